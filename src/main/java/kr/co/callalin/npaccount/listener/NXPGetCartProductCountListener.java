package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.cart.result.NXPGetCartProductCountResult;

/** Hears how many products a cart holds. */
public interface NXPGetCartProductCountListener {
    void onResult(NXPGetCartProductCountResult result);
}
