/*
 * A deprecated input field that wraps an EditText together with a clear button and a message line
 * below it. initView looks up the child views, and most of the other methods dereference those
 * fields, so they need initView to have run first. The internal TextWatcher shows the clear button
 * only while the text is not empty and passes each change on to an optional TextChangedListener.
 * Most other methods forward straight to the inner EditText, and the padding getters report that
 * field's padding rather than this layout's.
 */
package com.callalin.platform.ui.legacy.view;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.base.NUIRelativeLayout;

@Deprecated
public class NXInputEditView extends NUIRelativeLayout {
    private RelativeLayout editTextContainer;
    protected ImageButton rightButton;
    public EditText editText;
    private TextView messageAreaTextView;
    Context mContext;

    TextChangedListener mListener = null;
    /**
     * This watcher stays registered for the life of the view; watchers added later through
     * addTextChangedListener run alongside it.
     */
    TextWatcher textWatcherInput = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The listener is told first, then the button is updated; a null listener only skips
            // forwarding.
            if (mListener != null) {
                mListener.onTextChanged(s, start, before, count);
            }

            if (s.length() > 0) {
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public NXInputEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {

        editTextContainer = findViewById(R.id.edit_text_container);
        editText = findViewById(R.id.common_edit_text);
        rightButton = (ImageButton) findViewById(R.id.clear_btn);
        // The button stays hidden until the watcher first sees a non-empty text.
        rightButton.setVisibility(GONE);
        messageAreaTextView = findViewById(R.id.tvMessageArea);

        rightButton.setOnClickListener((View v) -> {
            // Setting the text to empty also makes the watcher and the listener see a length of 0.
            editText.setText("");
            rightButton.setVisibility(GONE);
        });

        editText.addTextChangedListener(textWatcherInput);

    }

    public Editable getEditable() {
        return editText.getText();
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setFocus() {
        editText.requestFocus();
    }

    public interface TextChangedListener {
        public void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public void clearText() {

        // Clearing the Editable also notifies the watchers, so the clear button hides as well.
        editText.getText().clear();
    }

    public Editable getTextEditable() {
        return editText.getText();
    }

    public int getTextLength() {
        return editText.getText().length();
    }

    @Override
    public void setBackgroundResource(int resId) {

        // The container's padding is saved before the call and put back after it, so a background
        // drawable that carries its own padding does not change the inner spacing. For example, a
        // left padding of 16 stays 16.
        int paddingBottom = editTextContainer.getPaddingBottom();
        int paddingTop = editTextContainer.getPaddingTop();
        int paddingRight = editTextContainer.getPaddingRight();
        int paddingLeft = editTextContainer.getPaddingLeft();

        editTextContainer.setBackgroundResource(resId);
        editTextContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * This getter and the three below it return the inner EditText's padding, not this layout's
     * own.
     */
    @Override
    public int getPaddingLeft() {

        return editText.getPaddingLeft();
    }

    @Override
    public int getPaddingTop() {

        return editText.getPaddingTop();
    }

    @Override
    public int getPaddingRight() {

        return editText.getPaddingRight();
    }

    @Override
    public int getPaddingBottom() {

        return editText.getPaddingBottom();
    }

    public void setMessageAreaTextViewVisibility(int visibility) {
        messageAreaTextView.setVisibility(visibility);
    }

    public void setErrorMessage(String errorMessage) {
        messageAreaTextView.setText(errorMessage);
    }

    public void setHint(String hintMessage) {
        editText.setHint(hintMessage);
    }

    public void setTextColorHint(int color) {
        editText.setHintTextColor(color);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setImeOption(int option) {
        editText.setImeOptions(option);
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    public void setKeyListener(OnKeyListener listener) {
        editText.setOnKeyListener(listener);
    }

    public void setSelection(int selection) {
        editText.setSelection(selection);
    }

    public void setPrivateImeOptions(String options) {
        editText.setPrivateImeOptions(options);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /**
     * The same flags go to the field and the button, for true and false alike. The button's
     * background is set to the check drawable whichever value is passed, and its visibility is
     * left as it is.
     */
    public void setEditable(boolean isEnabled) {
        editText.setFocusable(isEnabled);
        editText.setFocusableInTouchMode(isEnabled);
        editText.setClickable(isEnabled);
        rightButton.setClickable(isEnabled);
        rightButton.setBackgroundResource(R.drawable.ic_check);
    }

    public void hideSoftKeyBoard() {
        // The keyboard is hidden by the field's window token, so the call only has an effect once
        // the field is attached to a window.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and null stops forwarding.
     */
    public void setListener(TextChangedListener listener) {
        mListener = listener;
    }

    public void setFilter(InputFilter[] filter) {
        editText.setFilters(filter);
    }

    public void setTransformationMethod() {
        // Masks the typed characters; nothing in this class switches the masking off again.
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    //region API Level 26
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void setAutofillHints(@Nullable String... autofillHints) {
        // The null check lets the two autofill setters run before initView has set editText, which
        // the other methods do not allow for.
        if (editText != null)
            editText.setAutofillHints(autofillHints);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void setImportantForAutofill(int mode) {
        if (editText != null) {
            editText.setImportantForAutofill(mode);
        }
    }
    //endregion
}
