package com.callalin.platform.ui.board

import android.app.Activity
import android.net.Uri
import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiRequestManager
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.request.NXPGetUserConsentRequest
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.request.NXPSendUserConsentRequest
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.response.NXPUserConsentStateResponse
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.request.NXPGetConsentPopupRequest
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.response.NXPGetConsentPopupResponse
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The operation pages of the service, as NUIBatchNoticeDialog opens them: the batch
 * notice is the community server's page /sdk/batch_notice for the game (svcID). The user's
 * consents of a placement are read and sent on the sdk-api server (for the game's svcID and the
 * signed-in user's guid); the consent list shows them.
 */
object NUIOperate {
    private const val BATCH_NOTICE_PATH = "sdk/batch_notice"

    @JvmStatic
    fun getBatchNoticeUri(): Uri {
        val config = NXPApplicationConfigManager.getInstance()
        return Uri.parse(config.getServerURL(NXPApplicationConfigInterface.ServerType.Community)).buildUpon()
            .appendEncodedPath(BATCH_NOTICE_PATH)
            .appendQueryParameter("svcID", config.serviceId)
            .build()
    }

    @JvmStatic
    fun showUserConsentList(activity: Activity, title: String, jsonString: String) {
        NUIUserConsentListDialog.newInstance(activity, title, jsonString)
            .showDialog(activity, NUIUserConsentListDialog.TAG)
    }

    suspend fun getUserConsentState(placementCode: String): Result<NXPUserConsentStateResponse> =
        NXPSdkApiRequestManager().execute(
            NXPGetUserConsentRequest(gid(), guid(), placementCode),
            NXPUserConsentStateResponse::class.java
        )

    suspend fun setUserConsentState(placementCode: String, isConsent: Boolean): Result<NXPUserConsentStateResponse> =
        NXPSdkApiRequestManager().execute(
            NXPSendUserConsentRequest(gid(), guid(), placementCode, isConsent),
            NXPUserConsentStateResponse::class.java
        )

    /**
     * The consent popup of a placement: answered at once (status 1) when the user agreed before;
     * else the popup is shown, and a confirm sends the agreement of each of its placements and
     * answers status 1 (a send that fails answers the error once the popup is closed).
     */
    @JvmStatic
    fun showUserConsentPopup(activity: Activity, placementCode: String, onResult: (errorCode: Int, errorText: String?, agreementStatus: Int) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val popup = NXPSdkApiRequestManager().execute(
                NXPGetConsentPopupRequest(gid(), placementCode, guid(), null, NXToyCommonPreferenceController.getInstance().locale.orEmpty()),
                NXPGetConsentPopupResponse::class.java
            )
            popup.onFailure {
                val error = it as? com.callalin.core_ktx.core.networking.NXPError
                onResult(error?.errorCode ?: -1, error?.errorText ?: it.toString(), 0)
            }
            popup.onSuccess { response ->
                if (response.agreementStatus == 1 || response.result == null) {
                    onResult(0, null, response.agreementStatus)
                    return@onSuccess
                }
                val dialog = NUIUserConsentDialog.newInstance(activity, NXPJsonUtil.toJsonString(response.result).orEmpty())
                var failure: Throwable? = null
                dialog.userConsentStateCallback = { placementCodes, done ->
                    CoroutineScope(Dispatchers.Main).launch {
                        failure = placementCodes.map { setUserConsentState(it, true) }.firstOrNull { it.isFailure }?.exceptionOrNull()
                        if (failure == null) {
                            onResult(0, null, 1)
                        }
                        done(failure == null)
                    }
                }
                dialog.failedCallback = { onClosed ->
                    onClosed()
                    val error = failure as? com.callalin.core_ktx.core.networking.NXPError
                    onResult(error?.errorCode ?: -1, error?.errorText ?: failure.toString(), 0)
                }
                dialog.showDialog(activity, NUIUserConsentDialog.TAG)
            }
        }
    }

    private fun gid(): String = NXPApplicationConfigManager.getInstance().serviceId.orEmpty()

    private fun guid(): String = NXToySessionManager.getInstance().authRequestCredential.guid.orEmpty()
}
