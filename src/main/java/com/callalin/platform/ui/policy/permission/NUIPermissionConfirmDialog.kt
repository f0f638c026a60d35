package com.callalin.platform.ui.policy.permission

import android.app.Activity
import android.app.Dialog
import com.callalin.platform.ui.R
import com.callalin.platform.ui.databinding.NuiAlertDialogPermissionConfirmBinding
import com.callalin.platform.ui.util.NUILocaleManager

/**
 * Explains a permission request before the system asks: the dialog info's top and bottom texts
 * around one line per permission ("group: description"). Agree or disagree closes it and tells
 * closeCallback; backing out counts as disagreeing.
 */
class NUIPermissionConfirmDialog {
    class Result(val isGranted: Boolean)

    fun showPermissionConfirmDialog(
        activity: Activity,
        dialogInfo: NUIPermissionDialogInfo,
        permissionInfo: NUIRequestPermissionInfo,
        closeCallback: (Result) -> Unit
    ): Dialog {
        val binding = NuiAlertDialogPermissionConfirmBinding.inflate(activity.layoutInflater)
        val localizedContext = NUILocaleManager.localizedContext(activity)
        binding.permissionConfirmMessageTop.text = dialogInfo.topMessage
        binding.permissionConfirmMessage.text = permissionInfo.requestPermissionsHashMap.values
            .distinctBy { it.groupName to it.description }
            .joinToString("\n") { permission ->
                listOfNotNull(permission.groupName?.takeIf { it.isNotEmpty() }, permission.description?.takeIf { it.isNotEmpty() })
                    .joinToString(": ")
            }
        binding.permissionConfirmMessageBottom.text = dialogInfo.bottomMessage
        binding.permissionAgreeButton.text = localizedContext.getString(R.string.npres_runtime_permission_confirm_agree)
        binding.permissionDisagreeButton.text = localizedContext.getString(R.string.npres_runtime_permission_confirm_disagree)

        val dialog = Dialog(activity, R.style.ToyDialogTheme)
        dialog.setContentView(binding.root)
        var answered = false
        fun close(granted: Boolean) {
            if (answered) return
            answered = true
            dialog.dismiss()
            closeCallback(Result(granted))
        }
        binding.permissionAgreeButton.setOnClickListener { close(true) }
        binding.permissionDisagreeButton.setOnClickListener { close(false) }
        dialog.setOnCancelListener { close(false) }
        dialog.show()
        return dialog
    }
}
