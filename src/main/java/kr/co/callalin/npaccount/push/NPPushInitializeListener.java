package kr.co.callalin.npaccount.push;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Hears the end of the push set-up: the token registered with the push server, or the error. */
public interface NPPushInitializeListener {
    void onResult(NXToyResult result);
}
