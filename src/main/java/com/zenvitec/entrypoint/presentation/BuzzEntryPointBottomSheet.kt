/*
 * Shows the controller's target entry point in a bottom-sheet dialog and keeps at most one live
 * dialog reference at a time. init builds the EntryPointController from a group and optional
 * preferences. show reads that controller and hands both it and the target item to
 * BuzzEntryPointDialog, so init must run first.
 */
package com.zenvitec.entrypoint.presentation

import android.content.Context
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.entrypoint.domain.model.EntryPointGroup

internal class BuzzEntryPointBottomSheet() {
    companion object

    private var dialog: BuzzEntryPointDialog? = null

    /**
     * Set only by init. Because it is lateinit, calling show before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var entryPointController: EntryPointController

    fun init(entryPointGroup: EntryPointGroup, entryPointPreferences: EntryPointPreferences?) {
        this.entryPointController = EntryPointController(entryPointGroup, entryPointPreferences)
    }

    fun show(context: Context) {
        BuzzLog.d("BuzzEntryPointBottomSheet", "show")
        
        // Check if dialog is already showing
        if (dialog?.isShowing == true) {
            BuzzLog.d("BuzzEntryPointBottomSheet", "Unable to show: dialog is already showing")
            return
        }
        
        // A null target means there is nothing to display, so show returns without creating a
        // dialog.
        val targetEntryPoint = entryPointController.getTargetEntryPointItem()
        if (targetEntryPoint == null) {
            BuzzLog.d("BuzzEntryPointBottomSheet", "Unable to show: BuzzEntryPointBottomSheet targetEntryPointItem is null")
            return
        }
        
        try {
            // Dialog에는 targetEntryPoint와 entryPointController를 전달
            dialog = BuzzEntryPointDialog(context, targetEntryPoint, entryPointController, BuzzEntryPointDialog.DialogType.BOTTOM_SHEET)
            // Clearing the field on dismiss drops the finished dialog, so the next show builds a
            // new one.
            dialog?.setOnDismissListener {
                // Release the reference once the dialog is dismissed
                dialog = null
            }
            dialog?.show()
            BuzzLog.d("BuzzEntryPointBottomSheet", "Dialog shown successfully")
        } catch (e: Exception) {
            // Failures while building or showing the dialog are only logged, so show never throws
            // to its caller.
            BuzzLog.e("BuzzEntryPointBottomSheet", "Error showing dialog: ${e.message}")
        }
    }
}
