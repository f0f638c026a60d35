package com.fsn.cauly.Y;

import android.app.Activity;

import kr.co.callalin.npaccount.NPAccount;

/**
 * Merged short-name helper (release build). a: the promotion listener of a screen's promotion
 * request (com.fsn.cauly.Y.i$a), as the main screen's init listener asks for it.
 */
public final class i {

    private i() {
    }

    public static i$a a(NPAccount account, Activity activity, String code) {
        return new i$a(account, activity, code);
    }
}
