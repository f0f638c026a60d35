package kr.co.callalin.android.sns;

import android.os.Bundle;

/** Hears the end of a sign-in provider's call: the error code (0 on success), its text and the data. */
public interface NPAuthListener {
    void onResult(int errorCode, String errorText, Bundle data);
}
