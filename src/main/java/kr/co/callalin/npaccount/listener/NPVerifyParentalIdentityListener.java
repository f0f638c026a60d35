package kr.co.callalin.npaccount.listener;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Hears the outcome of a parent's identity verification. */
public interface NPVerifyParentalIdentityListener {
    void onResult(NXToyResult result);
}
