/*
 * Data binding adapter that passes the layout's textViewChangeListener attribute to the input text
 * view, including a null listener, without checking it.
 */
package com.callalin.platform.ui.view.bindingadapter

import androidx.databinding.BindingAdapter

import com.callalin.platform.ui.view.listener.NUITextViewChangeListener

import kr.co.callalin.toy.android.ui.common.view.NUICommonInputTextView

@BindingAdapter("textViewChangeListener")
fun setInputTextChangeListener(inputText: NUICommonInputTextView, listener: NUITextViewChangeListener?) {
    inputText.setTextViewChangeListener(listener)
}
