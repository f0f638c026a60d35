package kr.co.callalin.toy.android.ui.common.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import com.callalin.platform.ui.view.listener.NUITextViewChangeListener

/**
 * The SDK's text input: an edit field that tells its change listener (the layout's
 * textViewChangeListener) each new text.
 */
class NUICommonInputTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var textViewChangeListener: NUITextViewChangeListener? = null

    val editText: EditText = EditText(context).also { edit ->
        edit.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                textViewChangeListener?.onTextViewChanged(s ?: "")
            }
        })
        addView(edit)
    }

    fun setTextViewChangeListener(listener: NUITextViewChangeListener?) {
        textViewChangeListener = listener
    }
}
