package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.cart.result.NXPInitCartResult;

/** Hears the cart id issued for a shop. */
public interface NXPInitCartListener {
    void onResult(NXPInitCartResult result);
}
