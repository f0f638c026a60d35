package com.fsn.cauly.Y;

import android.app.Activity;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Merged short-name listener (release build) of a screen's promotion request (codes main, prime,
 * shop, point): once the account SDK has the promotion for the code, it is shown on the screen's
 * thread; a result with an error shows nothing.
 */
public final class i$a implements NPListener {

    public final Object account;
    public final Object activity;
    public final Object url;

    public i$a(NPAccount account, Activity activity, String code) {
        this.account = account;
        this.activity = activity;
        this.url = code;
    }

    @Override
    public void onResult(NXToyResult result) {
        ((Activity) activity).runOnUiThread(() -> {
            if (result.errorCode == 0) {
                // The show's own result needs no handling here.
                ((NPAccount) account).showPromotion((Activity) activity, (String) url, false, showResult -> { });
            }
        });
    }
}
