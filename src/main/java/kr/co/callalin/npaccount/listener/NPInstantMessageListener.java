package kr.co.callalin.npaccount.listener;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Hears the outcome of an instant message registration. */
public interface NPInstantMessageListener {
    void onResult(NXToyResult result);
}
