package com.callalin.platform.ui.auth.accountmenu.interfaces

import android.view.View
import com.callalin.platform.ui.auth.accountmenu.NUIAccountMenuDialog

/** One screen of the account menu: builds its view for the dialog and takes its back key. */
internal interface NUIAccountMenuState {
    fun createView(dialog: NUIAccountMenuDialog): View

    fun onBackPressed(dialog: NUIAccountMenuDialog)

    fun setCloseButtonClickListener(listener: View.OnClickListener)
}
