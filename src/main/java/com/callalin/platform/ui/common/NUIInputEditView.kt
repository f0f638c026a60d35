/*
 * Wraps an EditText with a clear button and a message line, and forwards most setup calls straight
 * to the inner EditText. All four child views are lateinit fields filled by initView, so initView
 * must have run before any other method here is called. On every text change the internal watcher
 * shows or hides the clear button and then hands non-null text to the single registered
 * NUITextChangedListener.
 */
package com.callalin.platform.ui.common

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.callalin.platform.ui.R
import com.callalin.platform.ui.base.NUIRelativeLayout
import com.callalin.platform.ui.util.getAttributeResourceId

class NUIInputEditView(private val mContext: Context, attrs: AttributeSet?) :
    NUIRelativeLayout(mContext, attrs) {

    interface NUITextChangedListener {
        fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
    }

    private lateinit var editTextContainer: RelativeLayout
    private lateinit var rightButton: ImageButton
    private lateinit var messageAreaTextView: TextView
    private lateinit var editText: EditText

    /**
     * Built lazily on first access, which is in initView. It reads listener at each change, so
     * setListener takes effect on the next change whenever it is called.
     */
    private val textWatcherInput: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button is only shown while there is text to clear
                rightButton.visibility = if (s.isNullOrEmpty()) GONE else VISIBLE
                // The listener interface takes a non-null CharSequence, so a null change is not
                // forwarded.
                if (s != null) {
                    listener?.onTextChanged(s, start, before, count)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
    }

    /**
     * Holds at most one listener, and setListener replaces it. Extra watchers go through
     * addTextChangedListener instead.
     */
    private var listener: NUITextChangedListener? = null

    /**
     * Watchers added here run alongside the internal watcher and do not replace it.
     */
    fun addTextChangedListener(textWatcher: TextWatcher?) {
        editText.addTextChangedListener(textWatcher)
    }

    fun clearText() {
        editText.text?.clear()
    }

    fun getEditable(): Editable = editText.text

    fun getListener(): NUITextChangedListener? = listener

    /**
     * Returns a String snapshot, while getEditable returns the live Editable.
     */
    fun getText(): CharSequence = editText.text.toString()

    /**
     * Falls back to 0 when the EditText has no text.
     */
    fun getTextLength(): Int = editText.text?.length ?: 0

    fun hideSoftKeyBoard() {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    override fun initView() {
        editTextContainer = findViewById(R.id.edit_text_container)
        messageAreaTextView = findViewById(R.id.tvMessageArea)
        editText = findViewById<EditText>(R.id.common_edit_text).apply {
            addTextChangedListener(textWatcherInput)
        }

        // Starts hidden. Clearing the text also fires onTextChanged with empty text, which hides
        // the button again.
        rightButton = findViewById<ImageButton>(R.id.clear_btn).apply {
            visibility = GONE
            setOnClickListener {
                editText.text?.clear()
                visibility = GONE
            }
        }
    }

    /**
     * Only available from API 26, like setImportantForAutofill.
     */
    @RequiresApi(26)
    override fun setAutofillHints(vararg autofillHints: String) {
        editText.setAutofillHints(*autofillHints)
    }

    /**
     * The background is applied to the inner container, not to this view.
     */
    override fun setBackgroundResource(resid: Int) {
        // Setting a background resource can replace a view's padding with the drawable's padding,
        // so the current padding is saved here and restored afterwards.
        val paddingBottom = editTextContainer.paddingBottom
        val paddingTop = editTextContainer.paddingTop
        val paddingRight = editTextContainer.paddingRight
        val paddingLeft = editTextContainer.paddingLeft

        editTextContainer.setBackgroundResource(resid)
        editTextContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * Turns focus and clicks on or off together for the field and the clear button. In both cases
     * the button background is resolved from the toyActionCheckIcon theme attribute.
     */
    fun setEditable(isEditable: Boolean) {
        editText.isFocusable = isEditable
        editText.isFocusableInTouchMode = isEditable
        editText.isClickable = isEditable
        rightButton.isClickable = isEditable
        rightButton.setBackgroundResource(getAttributeResourceId(mContext, R.attr.toyActionCheckIcon))
    }

    fun setEditorActionListener(editorActionListener: TextView.OnEditorActionListener?) {
        editText.setOnEditorActionListener(editorActionListener)
    }

    /**
     * Passing null empties the message. Showing or hiding the message is done separately with
     * setMessageAreaTextViewVisibility.
     */
    fun setErrorMessage(message: String?) {
        messageAreaTextView.text = message
    }

    fun setFilters(filters: Array<InputFilter>) {
        editText.filters = filters
    }

    fun setFocus() {
        editText.requestFocus()
    }

    fun setHint(hint: String) {
        editText.hint = hint
    }

    fun setImeOption(imeOption: Int) {
        editText.imeOptions = imeOption
    }

    @RequiresApi(26)
    override fun setImportantForAutofill(mode: Int) {
        editText.importantForAutofill = mode
    }

    fun setInputType(inputType: Int) {
        editText.inputType = inputType
    }

    fun setKeyListener(keyListener: View.OnKeyListener?) {
        editText.setOnKeyListener(keyListener)
    }

    fun setListener(listener: NUITextChangedListener?) {
        this.listener = listener
    }

    fun setMessageAreaTextViewVisibility(visibility: Int) {
        messageAreaTextView.visibility = visibility
    }

    fun setPrivateImeOptions(privateImeOptions: String) {
        editText.privateImeOptions = privateImeOptions
    }

    /**
     * The index must lie between 0 and the text length, or EditText throws.
     */
    fun setSelection(index: Int) {
        editText.setSelection(index)
    }

    fun setText(text: CharSequence) {
        editText.setText(text)
    }

    fun setTextColorHint(textColor: Int) {
        editText.setHintTextColor(textColor)
    }

    /**
     * Masks the displayed characters only; the stored text is unchanged.
     */
    fun setTransformationMethod() {
        editText.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    /**
     * The keyboard usually opens only for a focused view, so call setFocus first.
     */
    fun showSoftKeyBoard() {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }
}
