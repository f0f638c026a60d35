package com.callalin.platform.ui.policy.permission

import android.content.pm.PackageManager
import com.callalin.core.android.NXPApplicationManager
import com.callalin.platform.ui.R
import com.callalin.platform.ui.util.NUILocaleManager

/**
 * The texts of the confirm dialog shown before the system's permission request. The game turns
 * the dialog off with the manifest meta-data "NPAccountPermissionConfirmDialog" = false.
 */
class NUIPermissionDialogInfo(
    val isUsed: Boolean,
    val topMessage: String,
    val bottomMessage: String
) {
    fun isNotUsed(): Boolean = !isUsed
}

object NUIPermissionManager {
    const val META_DATA_PERMISSION_CONFIRM_DIALOG = "NPAccountPermissionConfirmDialog"

    /** Null while the SDK knows no application. */
    suspend fun getRequestPermissionDialogInfo(): NUIPermissionDialogInfo? {
        val application = NXPApplicationManager.getInstance().application ?: return null
        val metaData = try {
            application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        val localizedContext = NUILocaleManager.localizedContext(application)
        return NUIPermissionDialogInfo(
            metaData?.getBoolean(META_DATA_PERMISSION_CONFIRM_DIALOG, true) ?: true,
            localizedContext.getString(R.string.npres_runtime_permission_confirm_top),
            localizedContext.getString(R.string.npres_runtime_permission_confirm_bottom)
        )
    }
}
