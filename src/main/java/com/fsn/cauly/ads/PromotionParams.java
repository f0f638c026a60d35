package com.fsn.cauly.ads;

import android.app.Activity;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.fsn.cauly.Y.i$a;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The listener of a screen's promotion request (release build), the prime shop's form of
 * com.fsn.cauly.Y.i$a: once the account SDK has the promotion for the code (url holds the code),
 * it is shown on the screen's thread; a result with an error shows nothing.
 */
public final class PromotionParams implements NPListener {

    public final Object account;
    public final Object activity;
    public final Object url;

    public PromotionParams(NPAccount account, Activity activity, String url) {
        this.account = account;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onResult(NXToyResult result) {
        new i$a((NPAccount) account, (Activity) activity, (String) url).onResult(result);
    }
}
