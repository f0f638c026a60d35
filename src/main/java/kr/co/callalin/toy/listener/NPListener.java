package kr.co.callalin.toy.listener;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Hears the result of an account SDK call. */
public interface NPListener {
    void onResult(NXToyResult result);
}
