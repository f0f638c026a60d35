package com.callalin.platform.ui.auth.accountmenu.interfaces

import android.view.View

/** An account menu view: its buttons report to one listener, its close button to another. */
interface NUIAccountMenuOnClickListener {
    fun setOnClickListener(listener: View.OnClickListener?)

    fun setCloseButtonClickListener(listener: View.OnClickListener?)
}
