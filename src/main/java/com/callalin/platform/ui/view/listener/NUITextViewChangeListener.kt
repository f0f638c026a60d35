/*
 * Single-method text change callback, so callers can supply it as a lambda.
 */
package com.callalin.platform.ui.view.listener

fun interface NUITextViewChangeListener {
    fun onTextViewChanged(text: CharSequence)
}
