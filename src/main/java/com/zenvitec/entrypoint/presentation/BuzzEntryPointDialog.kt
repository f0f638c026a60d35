/*
 * Shows one entry point item's image in a full-screen transparent AlertDialog, using either a
 * bottom-sheet or a popup layout chosen by DialogType. onCreate picks the layout, image id,
 * close-button id and placeholder per type, wires the listeners, loads the image and records a
 * view with EntryPointTracker. Tapping the image records a click, hands the item to the
 * controller's handleClick and dismisses. Tapping the close button or the backdrop goes through
 * closeDialog, which first records "do not show today" on the controller when the checkbox is
 * checked.
 */
package com.zenvitec.entrypoint.presentation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import com.zenvitec.buzzad.benefit.R
import com.zenvitec.buzzbenefit.ImageOrLottieView
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.entrypoint.domain.model.EntryPointItem

internal class BuzzEntryPointDialog(
    context: Context,
    private val targetEntryPointItem: EntryPointItem,
    private val entryPointController: EntryPointController,
    private val dialogType: DialogType
): AlertDialog(context) {

    companion object {}

    enum class DialogType {
        BOTTOM_SHEET,
        POPUP
    }
    private var rootLayout: ViewGroup? = null
    private var imageView: ImageOrLottieView? = null
    private var closeButton: View? = null
    private var doNotShowTodayCheckBox: AppCompatCheckBox? = null

    /**
     * Shared close path for the close button and the backdrop. The checkbox is read only here, so
     * closing with the back key or by an image tap never calls doNotShowToday.
     */
    private fun closeDialog() {
        if (doNotShowTodayCheckBox?.isChecked == true) {
            BuzzLog.d("BuzzEntryPointDialog", "BuzzEntryPoint doNotShowToday")
            entryPointController.doNotShowToday(targetEntryPointItem.id)
        }
        this@BuzzEntryPointDialog.dismiss()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Configure window attributes
        window?.apply {
            // MATCH_PARENT plus a transparent background lets layoutRoot cover the whole screen,
            // so taps outside the content reach its click listener and close the dialog.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
            setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
        }
        
        // Enable back button
        setCancelable(true)
        
        // Each DialogType has its own layout, image id, close-button id and placeholder, so adding
        // a type means extending all four when blocks.
        val layoutId = when (dialogType) {
            DialogType.BOTTOM_SHEET -> R.layout.buzz_entry_point_bottom_sheet_default
            DialogType.POPUP -> R.layout.buzz_entry_point_popup_dialog_default
        }
        setContentView(layoutId)

        BuzzLog.d("BuzzEntryPointDialog", "BuzzEntryPoint show targetEntryPoint = $targetEntryPointItem")

        rootLayout = findViewById(R.id.layoutRoot)

        val imageViewId = when (dialogType) {
            DialogType.BOTTOM_SHEET -> R.id.imageBottomSheet
            DialogType.POPUP -> R.id.imagePopupDialog
        }
        imageView = findViewById(imageViewId)

        val closeButtonId = when (dialogType) {
            DialogType.BOTTOM_SHEET -> R.id.buttonBottomSheetClose
            DialogType.POPUP -> R.id.buttonPopupDialogClose
        }
        closeButton = findViewById(closeButtonId)

        // The same id is looked up in both layouts. If a layout lacks it, the field stays null and
        // closeDialog never records doNotShowToday.
        doNotShowTodayCheckBox = findViewById(R.id.checkDoNotShowToday)

        closeButton?.setOnClickListener {
            closeDialog()
        }

        imageView?.setOnClickListener {
            BuzzLog.d("BuzzEntryPointDialog", "BuzzEntryPoint click")
            EntryPointTracker.trackExternalEntryClick(targetEntryPointItem)
            entryPointController.handleClick(context, targetEntryPointItem)
            // Dismisses directly rather than through closeDialog, so a checked box has no effect
            // on this path.
            this@BuzzEntryPointDialog.dismiss()
        }

        rootLayout?.setOnClickListener {
            closeDialog()
        }

        // Image loading and view tracking share this try block. If setUrl throws, the view is not
        // tracked and the error is only logged.
        try {
            BuzzLog.d("BuzzEntryPointDialog", "BuzzEntryPoint show imageUrl = ${targetEntryPointItem.imageUrl}")
            
            val placeholderId = when (dialogType) {
                DialogType.BOTTOM_SHEET -> R.drawable.buzz_entry_point_bottom_sheet_empty
                DialogType.POPUP -> R.drawable.buzz_entry_point_popup_empty
            }
            
            imageView?.setUrl(targetEntryPointItem.imageUrl, placeholderId)

            EntryPointTracker.trackExternalEntryView(targetEntryPointItem)
        } catch (e: Exception) {
            BuzzLog.e("BuzzEntryPointDialog", "Error loading image: ${e.message}")
        }
    }
}
