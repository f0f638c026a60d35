package com.callalin.platform.ui.auth.provider.arena.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.callalin.platform.ui.R;

/**
 * The Arena password change form: the current, new and confirm password fields (each shows its
 * error), the change button (enabled once all three are filled), the cancel button and the back
 * and close buttons.
 */
public class NUIArenaChangePasswordView extends LinearLayout {
    private EditText currentPasswordEditText;
    private EditText passwordEditText;
    private EditText confirmPasswordEditText;
    private Button resetPasswordButton;

    public NUIArenaChangePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        currentPasswordEditText = findViewById(R.id.arena_current_password_input);
        passwordEditText = findViewById(R.id.arena_new_password_input);
        confirmPasswordEditText = findViewById(R.id.arena_confirm_password_input);
        resetPasswordButton = findViewById(R.id.arena_change_password_btn);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setResetPasswordButtonEnabled(currentPasswordEditText.length() > 0
                        && passwordEditText.length() > 0 && confirmPasswordEditText.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        currentPasswordEditText.addTextChangedListener(watcher);
        passwordEditText.addTextChangedListener(watcher);
        confirmPasswordEditText.addTextChangedListener(watcher);
    }

    public int getCurrentPasswordLength() {
        return currentPasswordEditText.length();
    }

    public int getPasswordLength() {
        return passwordEditText.length();
    }

    public int getConfirmPasswordLength() {
        return confirmPasswordEditText.length();
    }

    public Editable getCurrentPasswordTextEditable() {
        return currentPasswordEditText.getText();
    }

    public Editable getPasswordTextEditable() {
        return passwordEditText.getText();
    }

    public Editable getConfirmPasswordTextViewTextEditable() {
        return confirmPasswordEditText.getText();
    }

    public void setCurrentPasswordErrorMessage(String message) {
        currentPasswordEditText.setError(message);
    }

    public void setPasswordErrorMessage(String message) {
        passwordEditText.setError(message);
    }

    public void setConfirmPasswordErrorMessage(String message) {
        confirmPasswordEditText.setError(message);
    }

    public void clearCurrentPasswordText() {
        currentPasswordEditText.getText().clear();
    }

    public void clearPasswordText() {
        passwordEditText.getText().clear();
    }

    public void clearConfirmPasswordText() {
        confirmPasswordEditText.getText().clear();
    }

    public void setResetPasswordButtonEnabled(boolean enabled) {
        resetPasswordButton.setEnabled(enabled);
    }

    public void setResetPasswordButtonListener(View.OnClickListener listener) {
        resetPasswordButton.setOnClickListener(listener);
    }

    public void setCancelButtonListener(View.OnClickListener listener) {
        findViewById(R.id.arena_change_password_cancel_btn).setOnClickListener(listener);
    }

    public void setCloseButtonListener(View.OnClickListener listener) {
        findViewById(R.id.arena_close_btn).setOnClickListener(listener);
    }

    public void setBackButtonListener(View.OnClickListener listener) {
        findViewById(R.id.arena_back_btn).setOnClickListener(listener);
    }
}
