package com.callalin.nxplay.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.nxplay.R;

/**
 * The sign-in and join screens' input field: an EditText (editText) with a clear button
 * (clearButton) that shows while there is text to clear. The screens listen to its text through a
 * TextWatcher (setTextWatcherListener) or the shorter OnTextChangedListener (setListener).
 */
public class NXPCommonEditTextView extends LinearLayout {

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public EditText editText;
    public ImageView clearButton;
    public TextWatcher mTextWatcherListener;
    public OnTextChangedListener mListener;

    public NXPCommonEditTextView(Context context) {
        super(context);
        init(context);
    }

    public NXPCommonEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.app_ui_view_common_edit_text, this, true);
        editText = findViewById(R.id.common_edit_text);
        clearButton = findViewById(R.id.common_edit_clear);
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(v -> {
            editText.setText("");
            clearButton.setVisibility(View.INVISIBLE);
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> updateClearButton());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mTextWatcherListener != null) {
                    mTextWatcherListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearButton();
                if (mTextWatcherListener != null) {
                    mTextWatcherListener.onTextChanged(s, start, before, count);
                }
                if (mListener != null) {
                    mListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mTextWatcherListener != null) {
                    mTextWatcherListener.afterTextChanged(s);
                }
            }
        });
    }

    private void updateClearButton() {
        boolean show = editText.isEnabled() && editText.hasFocus() && editText.getText().length() > 0;
        clearButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setHint(int hintId) {
        editText.setHint(hintId);
    }

    public void setTextWatcherListener(TextWatcher watcher) {
        this.mTextWatcherListener = watcher;
    }

    public void setListener(OnTextChangedListener listener) {
        this.mListener = listener;
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    /** The field and its clear button together; a disabled field shows no clear button. */
    public void setEnabledAll(boolean enabled) {
        setEnabled(enabled);
        editText.setEnabled(enabled);
        clearButton.setEnabled(enabled);
        updateClearButton();
    }

    public void requestEditFocus() {
        editText.requestFocus();
    }

    /** Focus with the soft keyboard up, for a field the user has to type into again. */
    public void focusInput() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
