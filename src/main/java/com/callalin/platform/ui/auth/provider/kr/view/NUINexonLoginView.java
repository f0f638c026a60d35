package com.callalin.platform.ui.auth.provider.kr.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.legacy.view.NXInputEditView;

/**
 * The Nexon.com sign-in form: id and password fields with their hints, the error line under the
 * password, the sign-in button (enabled by the dialog), the sign-up, id search and password
 * search buttons and the close button.
 */
public class NUINexonLoginView extends LinearLayout {
    private EditText idEditText;
    private EditText passwordEditText;
    private TextView errorTextView;
    private Button loginButton;

    public NUINexonLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        idEditText = findViewById(R.id.nexon_login_id_input);
        passwordEditText = findViewById(R.id.nexon_login_password_input);
        errorTextView = findViewById(R.id.nexon_login_error_message);
        loginButton = findViewById(R.id.nexon_login_btn);
    }

    private static TextWatcher watcher(NXInputEditView.TextChangedListener listener) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    public void setIdEditHint(String hint) {
        idEditText.setHint(hint);
    }

    public void setPasswordEditHint(String hint) {
        passwordEditText.setHint(hint);
    }

    public void setIdTextChangeListener(NXInputEditView.TextChangedListener listener) {
        idEditText.addTextChangedListener(watcher(listener));
    }

    public void setPasswordTextChangeListener(NXInputEditView.TextChangedListener listener) {
        passwordEditText.addTextChangedListener(watcher(listener));
    }

    public String getIdText() {
        return idEditText.getText().toString();
    }

    public void setIdText(String text) {
        idEditText.setText(text);
    }

    public String getPasswordText() {
        return passwordEditText.getText().toString();
    }

    public Editable getPasswordTextEditable() {
        return passwordEditText.getText();
    }

    public void clearPasswordText() {
        passwordEditText.getText().clear();
    }

    /** An empty message hides the error line. */
    public void setErrorMessage(String message) {
        errorTextView.setText(message);
        errorTextView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setLoginButton(String text, View.OnClickListener listener) {
        loginButton.setText(text);
        loginButton.setOnClickListener(listener);
    }

    public void setLoginButtonEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
    }

    public void setSignUpButton(String text, View.OnClickListener listener) {
        TextView signUp = findViewById(R.id.nexon_login_join_btn);
        signUp.setText(text);
        signUp.setOnClickListener(listener);
    }

    public void setSignUpVisibility(int visibility) {
        findViewById(R.id.nexon_login_join_btn).setVisibility(visibility);
    }

    public void setSearchIdButton(String text, View.OnClickListener listener) {
        TextView button = findViewById(R.id.nexon_login_searchid_btn);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    public void setSearchPwButton(String text, View.OnClickListener listener) {
        TextView button = findViewById(R.id.nexon_login_searchpw_btn);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    public void setOnCloseButtonClickListener(View.OnClickListener listener) {
        findViewById(R.id.nexon_login_close_btn).setOnClickListener(listener);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
