/*
 * Bridges NUICommunity's function callbacks to the account module's listener interfaces through
 * static state in the companion object. showCommunity and getCommunityAlarmInfo store the caller's
 * listeners in fields, then give NUICommunity fixed callback objects that forward to whatever
 * listeners are stored when they fire. Because these fields are shared, a new call replaces
 * listeners from an earlier one that has not finished. A close or a failure clears the banner,
 * close and failed listeners, and the alarm listener is cleared after its first result.
 */
package kr.co.callalin.npaccount.community

import android.app.Activity
import android.content.Context
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.platform.ui.R
import com.callalin.platform.ui.community.NUICommunity
import com.callalin.platform.ui.util.NUILocaleManager
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult
import kr.co.callalin.npaccount.board.result.NXPCommunityAlarmInfoResult
import kr.co.callalin.npaccount.listener.NPBannerClickListener
import kr.co.callalin.npaccount.listener.NPCloseListener
import kr.co.callalin.npaccount.listener.NXPCommunityAlarmInfoListener
import kr.co.callalin.toy.listener.NPListener

class NPCommunity {

    companion object {
        private var alarmInfoListener: NXPCommunityAlarmInfoListener? = null
        private var bannerClickListener: NPBannerClickListener? = null
        private var closeListener: NPCloseListener? = null
        private var failedListener: NPListener? = null

        /**
         * These are single fixed objects that read the listener fields when invoked, not when the
         * callback is registered.
         */
        private val bannerClickCallback : Function1<String, Unit> = object : Function1<String, Unit> {
            override fun invoke(meta: String) {
                onBannerClick(meta)
            }
        }

        private val closeCallback : Function2<String,Int, Unit> = object : Function2<String, Int, Unit> {
            override fun invoke(screenName: String, requestTag : Int) {
                onClose(screenName, requestTag)
            }
        }

        private val alarmInfoCallback : Function2<Int, NXPError?, Unit> = object : Function2<Int, NXPError?, Unit> {
            override fun invoke(newRecordNum: Int, error: NXPError?) {
                onAlarmInfo(newRecordNum, error)
            }
        }

        /**
         * An error takes precedence: its code, text and detail fill the result and newRecordNum is
         * ignored; otherwise a default result carries only newRecordNum. Dropping the listener
         * afterwards means later callbacks reach no one until a new request is made.
         */
        private fun onAlarmInfo(newRecordNum: Int, e: NXPError?) {
            val result = e?.run {
                NXPCommunityAlarmInfoResult(errorCode, errorText, errorDetail)
            } ?: NXPCommunityAlarmInfoResult().apply {
                this.result.newRecordNum = newRecordNum
            }

            alarmInfoListener?.onResult(result)
            alarmInfoListener = null
        }

        /**
         * Not cleared here, so banner clicks can be reported repeatedly until a close or a
         * failure.
         */
        private fun onBannerClick(meta: String) {
            bannerClickListener?.onClickBanner(meta)
        }

        private fun onClose(screenName: String, requestTag : Int) {
            closeListener?.onClose(
                NXToyCloseResult().also {
                    it.screenName = screenName
                    it.requestTag = requestTag
                }
            )

            // alarmInfoListener is left in place, so a pending alarm request still gets its
            // result.
            clearListeners()
        }

        private fun clearListeners() {
            bannerClickListener = null
            closeListener = null
            failedListener = null
        }

        // Codes below 100 are offset into the community error range
        private fun convertForClientErrorCode(nxpError: NXPError) : Int {
            // For example, errorCode 3 becomes COMMUNITY_NOT_AVAILABLE.code plus 3, while 100 or
            // above passes through unchanged; negative codes are also below 100 and get offset.
            return if (nxpError.errorCode < 100) {
                NXToyErrorCode.COMMUNITY_NOT_AVAILABLE.code + nxpError.errorCode
            } else {
                nxpError.errorCode
            }
        }

        /**
         * Captures the context given, which showCommunity passes as the application context, so
         * the error text can be localized when the failure arrives.
         */
        private fun failedCallback(context : Context) : Function1<NXPError, Unit> = { nxpError->
            onFailed(context, nxpError)
        }

        private fun onFailed(context : Context, nxpError: NXPError) {
            failedListener?.onResult(
                NXToyResult().also {
                    it.errorCode = convertForClientErrorCode(nxpError)
                    it.errorText = getErrorText(context, nxpError)
                    it.errorDetail = nxpError.errorDetail ?: ""
                    // This is always ShowCommunity because failedCallback is only registered by
                    // showCommunity.
                    it.requestTag = NXToyRequestTag.ShowCommunity.value
                }
            )

            clearListeners()
        }

        private fun getErrorText(
            context: Context,
            nxpError: NXPError
        ): String = when (nxpError.errorCode) {
            // For an invalid-auth error, the server text is replaced by the localized user-info
            // failure message; every other code passes errorText through.
            NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.code -> {
                NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail)!!
            }
            else -> {
                nxpError.errorText.toString()
            }
        }

        fun getCommunityAlarmInfo(context: Context, listener: NXPCommunityAlarmInfoListener) {
            alarmInfoListener = listener

            NUICommunity.getCommunityAlarmInfo(
                context.applicationContext,
                alarmInfoCallback
            )
        }

        /**
         * JvmOverloads gives Java callers a version without onDialogShowed, which then stays null.
         */
        @JvmOverloads
        fun showCommunity(activity: Activity, meta: Map<String, String>,
            bannerClickListener: NPBannerClickListener?,
            closeListener: NPCloseListener?,
            failedListener: NPListener?, onDialogShowed : Function1<Map<String, String>,Unit>? = null) {
            // Stored before the NUICommunity call, so callbacks fired during showing already find
            // them.
            this.bannerClickListener = bannerClickListener
            this.closeListener = closeListener
            this.failedListener = failedListener

            NUICommunity.showCommunity(
                activity,
                meta,
                bannerClickCallback,
                closeCallback,
                failedCallback(activity.applicationContext),
                onDialogShowed
            )
        }

        fun showCommunity(activity: Activity,
            bannerClickListener: NPBannerClickListener?,
            closeListener: NPCloseListener?,
            failedListener: NPListener?) {
            // Shorthand with empty meta and no onDialogShowed.
            showCommunity(activity, emptyMap(), bannerClickListener, closeListener, failedListener)
        }

    }
}
