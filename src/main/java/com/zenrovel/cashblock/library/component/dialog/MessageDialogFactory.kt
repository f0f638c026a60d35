package com.zenrovel.cashblock.library.component.dialog

import android.app.Activity
import androidx.annotation.StringRes
import com.zenrovel.cashblock.library.component.dialog.view.DialogMessageView

/**
 * The blocks' two message dialogs: confirm (one OK button) and determine (OK and cancel; cancel
 * only closes it).
 */
object MessageDialogFactory {
    fun confirm(context: Activity, @StringRes messageId: Int, actionOk: () -> Unit): DialogMessageView =
        DialogMessageView.create(context).apply {
            setMessage(messageId)
            setPositiveButton(android.R.string.ok, actionOk)
        }

    fun determine(
        context: Activity,
        @StringRes messageId: Int,
        @StringRes okStringId: Int,
        @StringRes cancelStringId: Int,
        actionOk: () -> Unit,
    ): DialogMessageView = DialogMessageView.create(context).apply {
        setMessage(messageId)
        setPositiveButton(okStringId, actionOk)
        setNegativeButton(cancelStringId) {}
    }
}
