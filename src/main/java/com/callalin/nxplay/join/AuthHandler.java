package com.callalin.nxplay.join;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.callalin.nxplay.R;

/**
 * Timers of the phone confirm screen (NXPAuthConfirmActivity), picked by classId: 0 confirms a
 * code filled in from the received SMS; 1 and 2 count down the wait before another code may be
 * asked for after an SMS (nSMSLimitSecond) or a call (nARSLimitSecond) was sent, one message a
 * second: the request button shows the seconds left and is enabled again at 0. A counter set to
 * -2 (the screen closed, a failure, or the other way was chosen) stops its countdown.
 */
public final class AuthHandler extends Handler {
    public final NXPAuthConfirmActivity activity;
    public final int classId;

    public AuthHandler(NXPAuthConfirmActivity activity, Looper looper, int classId) {
        super(looper);
        this.activity = activity;
        this.classId = classId;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        if (classId == 0) {
            if (activity.confirmBtn != null && activity.confirmBtn.isEnabled()) {
                activity.onConfirmBtnClick();
            }
            return;
        }
        int seconds = classId == 1 ? activity.nSMSLimitSecond : activity.nARSLimitSecond;
        if (seconds == -2) {
            return;
        }
        if (seconds > 0) {
            activity.retryBtn.setEnabled(false);
            activity.retryBtn.setText(activity.getString(R.string.auth_retry_wait_seconds, seconds));
            if (classId == 1) {
                activity.nSMSLimitSecond = seconds - 1;
            } else {
                activity.nARSLimitSecond = seconds - 1;
            }
            sendEmptyMessageDelayed(0, 1000);
            return;
        }
        activity.retryBtn.setEnabled(true);
        activity.retryBtn.setText(R.string.phone_validate_number_request_retry);
    }
}
