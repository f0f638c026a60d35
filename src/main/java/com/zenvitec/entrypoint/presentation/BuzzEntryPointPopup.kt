/*
 * Shows the controller's target entry item as a popup dialog, one at a time. init must run before
 * show because the controller is lateinit. The dialog's dismiss listener clears the reference so
 * that a later show can open a new dialog.
 */
package com.zenvitec.entrypoint.presentation

import android.content.Context
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.entrypoint.domain.model.EntryPointGroup

internal class BuzzEntryPointPopup {
    companion object {
        private const val TAG = "BuzzEntryPointPopup"
    }

    private lateinit var entryPointController: EntryPointController
    /**
     * Set by show and cleared on dismiss; a dialog whose show call threw stays here but is not
     * showing, so the next call tries again.
     */
    private var dialog: BuzzEntryPointDialog? = null

    fun init(
        entryPointGroup: EntryPointGroup,
        entryPointPreferences: EntryPointPreferences?,
    ) {
        entryPointController = EntryPointController(entryPointGroup, entryPointPreferences)
    }

    fun show(context: Context) {
        BuzzLog.d(TAG, "show")

        if (dialog?.isShowing == true) {
            BuzzLog.d(TAG, "Unable to show: dialog is already showing")
            return
        }

        val targetEntryPointItem = entryPointController.getTargetEntryPointItem()
        if (targetEntryPointItem == null) {
            BuzzLog.d(TAG, "Unable to show: $TAG targetEntryPointItem is null")
            return
        }

        // Any exception from building or showing the dialog is logged and swallowed.
        try {
            dialog =
                BuzzEntryPointDialog(
                    context = context,
                    targetEntryPointItem = targetEntryPointItem,
                    entryPointController = entryPointController,
                    dialogType = BuzzEntryPointDialog.DialogType.POPUP,
                ).apply {
                    // The qualified this is needed because inside apply, this refers to the
                    // dialog.
                    setOnDismissListener { this@BuzzEntryPointPopup.dialog = null }
                }
            dialog?.show()
            BuzzLog.d(TAG, "Dialog shown successfully")
        } catch (e: Exception) {
            BuzzLog.e(TAG, "Error showing dialog: ${e.message}")
        }
    }
}
