package com.callalin.platform.ui.auth.provider.arena.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.callalin.platform.ui.R;

/**
 * The Arena sign-in form: e-mail and password fields, the sign-in button (enabled by the dialog),
 * the create-account and forgot-password buttons and the back and close buttons.
 */
public class NUIArenaLoginView extends LinearLayout {
    private EditText idEditText;
    private EditText passwordEditText;
    private Button loginButton;

    public NUIArenaLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        idEditText = findViewById(R.id.arena_login_id_input);
        passwordEditText = findViewById(R.id.arena_login_password_input);
        loginButton = findViewById(R.id.arena_login_btn);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLoginButtonEnabled(idEditText.length() > 0 && passwordEditText.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        idEditText.addTextChangedListener(watcher);
        passwordEditText.addTextChangedListener(watcher);
    }

    public String getIdText() {
        return idEditText.getText().toString();
    }

    public void setIdText(String text) {
        idEditText.setText(text);
    }

    public Editable getPasswordTextEditable() {
        return passwordEditText.getText();
    }

    public void clearPasswordText() {
        passwordEditText.getText().clear();
    }

    public void setLoginButtonEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public void setLoginButtonListener(View.OnClickListener listener) {
        loginButton.setOnClickListener(listener);
    }

    public void setCreateAccountButtonListener(View.OnClickListener listener) {
        findViewById(R.id.arena_create_account_btn).setOnClickListener(listener);
    }

    public void setForgotPasswordButtonListener(View.OnClickListener listener) {
        findViewById(R.id.arena_forgot_password_btn).setOnClickListener(listener);
    }

    public void setCloseButtonListener(View.OnClickListener listener) {
        findViewById(R.id.arena_close_btn).setOnClickListener(listener);
    }

    public void setBackButtonListener(View.OnClickListener listener) {
        findViewById(R.id.arena_back_btn).setOnClickListener(listener);
    }
}
