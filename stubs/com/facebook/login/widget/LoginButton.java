package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.login.LoginManager;

/*
 * Stand-in for the Facebook SDK's LoginButton (see com.facebook.CallbackManager): a plain button
 * whose click starts the stand-in's sign-in, which reports onError (it never signs in).
 */
public class LoginButton extends Button {

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> LoginManager.a().logIn());
    }

    public void setReadPermissions(String... permissions) {
    }
}
