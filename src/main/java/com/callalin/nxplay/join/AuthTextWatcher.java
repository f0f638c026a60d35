package com.callalin.nxplay.join;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher of the phone confirm screen (NXPAuthConfirmActivity), picked by classId: 0 the
 * code field: confirm is enabled while it holds a code, and a code filled in from the received
 * SMS (bSMSReceived) is confirmed on its own shortly after (mDelayHandler); 1 the phone number
 * field: the request button is enabled once it holds at least 10 digits and no code request is
 * pending (the number field is locked then).
 */
public final class AuthTextWatcher implements TextWatcher {
    public final NXPAuthConfirmActivity activity;
    public final int classId;

    public AuthTextWatcher(NXPAuthConfirmActivity activity, int classId) {
        this.activity = activity;
        this.classId = classId;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s == null ? "" : s.toString().trim();
        if (classId == 0) {
            if (activity.confirmBtn == null) {
                return;
            }
            activity.confirmBtn.setEnabled(text.length() > 0);
            if (activity.bSMSReceived && text.length() > 0) {
                activity.bSMSReceived = false;
                activity.mDelayHandler.removeMessages(0);
                activity.mDelayHandler.sendEmptyMessageDelayed(0, 500);
            }
            return;
        }
        if (activity.retryBtn == null) {
            return;
        }
        int digits = text.replace("-", "").replace(" ", "").length();
        activity.retryBtn.setEnabled(digits >= 10 && activity.isFirstValidateNumberRequest);
    }
}
