package com.callalin.platform.ui.community

import android.app.Activity
import android.content.Context
import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Community
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.community.NXPCommunityRequestManager
import com.callalin.core_ktx.core.networking.rpcs.community.request.NXPGetCommunityRequest
import com.callalin.core_ktx.core.networking.rpcs.community.request.NXPGetCommunityThreadsRequest
import com.callalin.core_ktx.core.networking.rpcs.community.response.NXPGetCommunityResponse
import com.callalin.core_ktx.core.networking.rpcs.community.response.NXPGetCommunityThreadsResponse
import com.callalin.platform.ui.R
import com.callalin.platform.ui.board.NUIWeb
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.community.models.NUICommunityInfo
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.web.NUIWebInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The account SDK's community, as NPCommunity, the base plate and the banner manager
 * use it: the game's community comes from the community server (NXPGetCommunityRequest)
 * and opens as NUICommunityDialog; a server error reaches onFailed, its restrict-country and
 * invalid-parameter codes as the client's COMMUNITY_* codes. The alarm info counts the community's
 * latest admin thread as new until the community has been shown with it.
 */
class NUICommunity {
    companion object {
        private const val PREFERENCES = "NUICommunity"
        private const val KEY_SEEN_ADMIN_THREAD = "seenAdminThreadId"
        internal const val DIALOG_TAG = "NUICommunityDialog"

        fun showCommunity(
            activity: Activity,
            meta: Map<String, String>,
            onBannerClick: (String) -> Unit,
            onClose: (String, Int) -> Unit,
            onFailed: (NXPError) -> Unit,
            onDialogShowed: ((Map<String, String>) -> Unit)?,
        ) {
            CoroutineScope(Dispatchers.Main).launch {
                val result = withContext(Dispatchers.IO) {
                    NXPCommunityRequestManager().execute(NXPGetCommunityRequest(), NXPGetCommunityResponse::class.java)
                }
                result.onFailure { e ->
                    ToyLog.e(Community.COMMUNITY, "showCommunity is failed : $e")
                    onFailed(toClientError(e))
                }.onSuccess { response ->
                    val info = NUICommunityInfo.from(response)
                    if (activity.isFinishing) {
                        return@onSuccess
                    }
                    NUICommunityDialog.newInstance(activity, info, meta).apply {
                        this.onBannerClick = onBannerClick
                        this.onClose = onClose
                    }.showDialog(activity, DIALOG_TAG)
                    saveSeenAdminThread(activity, info.lastAdminThreadId)
                    onDialogShowed?.invoke(meta)
                }
            }
        }

        fun getCommunityAlarmInfo(context: Context, callback: (Int, NXPError?) -> Unit) {
            CoroutineScope(Dispatchers.Main).launch {
                val result = withContext(Dispatchers.IO) {
                    NXPCommunityRequestManager().execute(NXPGetCommunityRequest(), NXPGetCommunityResponse::class.java)
                }
                result.onFailure { e ->
                    callback(0, toClientError(e))
                }.onSuccess { response ->
                    val adminThreadId = response.lastAdminThread?.threadId ?: 0L
                    val seen = preferences(context).getLong(KEY_SEEN_ADMIN_THREAD, 0L)
                    callback(if (adminThreadId != 0L && adminThreadId != seen) 1 else 0, null)
                }
            }
        }

        @JvmStatic
        fun showComingSoonPopup(activity: Activity, onDismiss: (() -> Unit)?) {
            showPopup(activity, R.string.npres_community_coming_soon, onDismiss)
        }

        @JvmStatic
        fun showUnavailablePopup(activity: Activity, onDismiss: (() -> Unit)?) {
            showPopup(activity, R.string.npres_community_unavailable, onDismiss)
        }

        /** The threads of a board, for a sub banner (tab); a failure gives an empty list. */
        internal fun fetchThreads(boardId: Long, callback: (NXPGetCommunityThreadsResponse) -> Unit) {
            val networkCallback = FetchThreadsCallback(callback)
            CoroutineScope(Dispatchers.Main).launch {
                val result = withContext(Dispatchers.IO) {
                    NXPCommunityRequestManager().execute(NXPGetCommunityThreadsRequest(boardId), NXPGetCommunityThreadsResponse::class.java)
                }
                result.onSuccess(networkCallback::onSuccess).onFailure { e ->
                    networkCallback.onFailure(e as? NXPError ?: NXPError(NXToyErrorCode.COMMUNITY_UNKNOWN_ERROR.code, e.message))
                }
            }
        }

        /** Opens a page of the community's web site over the activity. */
        internal fun openPage(activity: Activity, path: String, params: Map<String, Any>) {
            val base = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Community)
            val query = params.entries.joinToString("&") { "${it.key}=${it.value}" }
            NUIWeb.showWeb(activity, NUIWebInfo("$base$path$query"))
        }

        private fun showPopup(activity: Activity, message: Int, onDismiss: (() -> Unit)?) {
            val localized = NUILocaleManager.localizedContext(activity)
            NUIAlertDialog(activity).apply {
                setMessage(localized.getString(message))
                setPositiveButton(localized.getString(R.string.confirm), null)
                setOnDismissListener { onDismiss?.invoke() }
            }.show()
        }

        private fun toClientError(e: Throwable): NXPError {
            val error = e as? NXPError ?: return NXPError(NXToyErrorCode.COMMUNITY_UNKNOWN_ERROR.code, e.message)
            val code = when (error.errorCode) {
                NUICommunityErrorCode.RestrictCountry.value -> NXToyErrorCode.COMMUNITY_RESTRICT_COUNTRY.code
                NUICommunityErrorCode.InvalidParameter.value -> NXToyErrorCode.COMMUNITY_INVALID_PARAMETER.code
                else -> return error
            }
            return NXPError(code, error.uiMessage, error.debugMessage, error.detail)
        }

        private fun preferences(context: Context) =
            context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

        private fun saveSeenAdminThread(context: Context, adminThreadId: Long) {
            preferences(context).edit().putLong(KEY_SEEN_ADMIN_THREAD, adminThreadId).apply()
        }
    }
}
