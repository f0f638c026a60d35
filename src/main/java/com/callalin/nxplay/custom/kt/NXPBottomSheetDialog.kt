/*
 * Base bottom sheet that opens fully expanded and cannot be dragged, with a content area that
 * subclasses fill. onCreateView inflates a layout holding a buttons area and a content frame and
 * stores both in _binding. It then calls the makeContentView hook so a subclass can place its
 * content, and afterwards hides two buttons. A subclass whose isLossState is true is dismissed as
 * soon as it attaches. dismiss sets _userActionDismiss and onDismiss clears it before the
 * framework finishes the close.
 */
package com.callalin.nxplay.custom.kt

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.fsn.cauly.Y.i
import com.fsn.cauly.Y.`i$a`
import com.fsn.cauly.Y.m
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.NXPButton

open class NXPBottomSheetDialog : BottomSheetDialogFragment(), DialogInterface.OnKeyListener {

    /**
     * True only between a call to dismiss and the following onDismiss; a close by cancel or back
     * leaves it false.
     */
    var _userActionDismiss = false

    lateinit var _binding: m

    init {
        isCancelable = true
    }

    final override fun dismiss() {
        _userActionDismiss = true

        super.dismiss()
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)

        // Checked on attach, so the decision rests on state the subclass has before any of its
        // views exist.
        if (isLossState) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The same behaviour settings are applied twice: here once the dialog is shown, and below
        // right after the dialog is created.
        dialog.setOnShowListener {
            (dialog as? BottomSheetDialog)?.behavior?.apply {
                isDraggable = false
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        dialog.setOnKeyListener(this)

        if (dialog is BottomSheetDialog) {
            dialog.getBehavior()?.let {
                it.isDraggable = false
                it.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return dialog
    }

    final override fun getTheme(): Int = R.style.bottomsheet_theme

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_bottomsheet, container, false)

        // Holds the required view that failed: layout_buttons until it is found, then
        // layout_content. For example, a layout with buttons but no content frame throws naming
        // layout_content.
        var missingId = R.id.layout_buttons
        val buttonsView = ViewBindings.findChildViewById<View>(view, R.id.layout_buttons)
        if (buttonsView != null) {
            val layoutButtons = `i$a`.bind(buttonsView)
            val layoutContent = ViewBindings.findChildViewById<FrameLayout>(view, R.id.layout_content)
            if (layoutContent != null) {
                _binding = m(view as ConstraintLayout, layoutButtons, layoutContent)

                // Called after _binding is assigned and before the buttons are hidden, so a
                // subclass can already use the content frame here.
                makeContentView()

                (_binding.b as `i$a`).apply {
                    // A failed cast is swallowed, and the buttons then stay as they were inflated.
                    runCatching {
                        (c as NXPButton).visibility = View.GONE
                        (b as NXPButton).visibility = View.GONE
                    }
                }

                return _binding.a as ConstraintLayout
            }
            missingId = R.id.layout_content
        }

        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    final override fun onDismiss(dialog: DialogInterface) {
        // Resets the flag so the next close starts from false.
        if (_userActionDismiss) {
            _userActionDismiss = false

        }

        super.onDismiss(dialog)
    }

    /**
     * create dialog`s content
     */
    open fun makeContentView() {
    }

    open val isLossState: Boolean
        /**
         * check loss state warning
         * @return true when dismiss
         */
        get() = false

    /**
     * Returning false lets every key, back included, go on to the dialog's default handling.
     */
    final override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
