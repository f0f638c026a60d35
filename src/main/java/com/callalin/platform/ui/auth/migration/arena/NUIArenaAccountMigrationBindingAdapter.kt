package com.callalin.platform.ui.auth.migration.arena

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter

/** The error line of the Arena account screens: the message, hidden while there is none when asked. */
@BindingAdapter(value = ["errorMessage", "hideWhenEmpty"])
fun setErrorMessage(view: TextView, message: String?, hideWhenEmpty: Boolean) {
    view.text = message
    view.visibility = if (hideWhenEmpty && message.isNullOrEmpty()) View.GONE else View.VISIBLE
}
