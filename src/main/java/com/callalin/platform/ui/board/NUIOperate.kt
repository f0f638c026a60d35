package com.callalin.platform.ui.board

import android.net.Uri
import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager

/**
 * The operation pages of the service (written from NUIBatchNoticeDialog): the batch
 * notice is the community server's page /sdk/batch_notice for the game (svcID). Still to write:
 * the user consent state calls and list (getUserConsentState, setUserConsentState,
 * showUserConsentList), which wait on the user consent dialogs.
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
}
