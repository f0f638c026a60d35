package com.callalin.platform.ui.policy.permission

import android.content.Context
import com.callalin.core.android.NXPApplicationManager
import com.callalin.platform.ui.R
import com.callalin.platform.ui.util.NUILocaleManager

/** The texts of the dialog that explains permissions before the system asks for them. */
internal object NUIPermissionManager {
    fun getRequestPermissionDialogInfo(): NUIPermissionDialogInfo? {
        val context: Context = NXPApplicationManager.getInstance().applicationContext ?: return null
        val localized = NUILocaleManager.localizedContext(context)
        return NUIPermissionDialogInfo(
            topMessage = localized.getString(R.string.npres_runtime_permission_confirm_title),
            bottomMessage = localized.getString(R.string.npres_runtime_permission_confirm_bottom),
            agreeButtonText = localized.getString(R.string.npres_runtime_permission_confirm_agree),
            disagreeButtonText = localized.getString(R.string.npres_runtime_permission_confirm_disagree)
        )
    }
}

/** The confirm dialog's texts; a dialog with no top message is not shown. */
internal data class NUIPermissionDialogInfo(
    val topMessage: String,
    val bottomMessage: String,
    val agreeButtonText: String,
    val disagreeButtonText: String
) {
    fun isNotUsed(): Boolean = topMessage.isEmpty()
}
