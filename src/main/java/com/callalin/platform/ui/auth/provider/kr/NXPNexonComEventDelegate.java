package com.callalin.platform.ui.auth.provider.kr;

import android.app.Activity;

import androidx.annotation.NonNull;

import kr.co.callalin.android.sns.NPAuthListener;

/**
 * What the Nexon.com sign-in dialog asks of its provider: the sign-up pages (full or simple) and
 * the id and password search.
 */
public interface NXPNexonComEventDelegate {
    void onSignUpNXCom(Activity activity, @NonNull NPAuthListener listener);

    void onSimpleSignUp(Activity activity, @NonNull NPAuthListener listener);

    void onSearchID(Activity activity);

    void onSearchPassword(Activity activity);
}
