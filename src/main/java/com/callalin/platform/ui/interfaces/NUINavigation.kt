package com.callalin.platform.ui.interfaces

import android.app.Fragment

/**
 * What a navigation dialog offers the fragments it shows: its title, its back button, moving to
 * another fragment, going back and closing.
 */
interface NUINavigation {
    fun getNavigationTitle(): CharSequence
    fun setNavigationTitle(value: CharSequence)
    fun getBackButtonVisibility(): Int
    fun setBackButtonVisibility(value: Int)
    fun navigate(fragment: Fragment, addToBackStack: Boolean = true)
    fun back(sender: Fragment? = null)
    fun close(sender: Fragment? = null)
}
