package com.callalin.platform.ui.policy.permission

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import com.callalin.platform.ui.databinding.NuiAlertDialogPermissionConfirmBinding

/**
 * Explains the requested permissions (each group's name and reason) before the system asks; the
 * answer is "granted" only when the user taps agree. Closing it any other way declines.
 */
internal class NUIPermissionConfirmDialog {
    class Result(val isGranted: Boolean)

    fun showPermissionConfirmDialog(
        activity: Activity,
        dialogInfo: NUIPermissionDialogInfo,
        permissionInfo: NUIRequestPermissionInfo,
        closeCallback: (Result) -> Unit
    ) {
        val binding = NuiAlertDialogPermissionConfirmBinding.inflate(LayoutInflater.from(activity))
        binding.permissionConfirmMessageTop.text = dialogInfo.topMessage
        binding.permissionConfirmMessage.text = permissionInfo.requestPermissionsHashMap.values
            .distinctBy { it.groupName }
            .joinToString("\n") { "${it.groupName}: ${it.description ?: ""}" }
        binding.permissionConfirmMessageBottom.text = dialogInfo.bottomMessage
        binding.permissionAgreeButton.text = dialogInfo.agreeButtonText
        binding.permissionDisagreeButton.text = dialogInfo.disagreeButtonText

        var granted = false
        val dialog = AlertDialog.Builder(activity)
            .setView(binding.root)
            .setOnDismissListener { closeCallback(Result(granted)) }
            .create()
        binding.permissionAgreeButton.setOnClickListener {
            granted = true
            dialog.dismiss()
        }
        binding.permissionDisagreeButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
