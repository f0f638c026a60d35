package com.callalin.platform.ui.board

import android.view.View

/**
 * The event page's close button: the user closes the page, as with the back key (the listener
 * hears code "0" with no meta), and the dialog goes.
 */
internal class ControllerButtonClickListener(
    private val dialog: NUIEventBuilderDialog,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.listener.invoke("0", "", "", "", 0)
        dialog.dismiss()
    }
}
