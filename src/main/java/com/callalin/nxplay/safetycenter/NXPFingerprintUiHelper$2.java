package com.callalin.nxplay.safetycenter;

import android.graphics.Color;

import com.callalin.nxplay.R;

/**
 * Delayed steps of the fingerprint dialog (NXPFingerprintUiHelper), picked by classId: 0 after a
 * recognised finger: the dialog ends the way its close button does outside the error state, so
 * the request is approved and the dialog dismissed; 1 after a failure or help message: the icon,
 * colour and guide text come back.
 */
public final class NXPFingerprintUiHelper$2 implements Runnable {
    public final NXPFingerprintUiHelper this$0;
    public final int classId;

    public NXPFingerprintUiHelper$2(NXPFingerprintUiHelper helper, int classId) {
        this.this$0 = helper;
        this.classId = classId;
    }

    @Override
    public final void run() {
        NXPFingerprintUiHelper helper = this.this$0;
        if (classId == 0) {
            helper.mIcon.setImageResource(R.drawable.img_bio_finger_s);
            new NXPLogoutActivity$4(helper, 7).onClick(helper.mCloseTextView);
            return;
        }
        helper.mIcon.setImageResource(R.drawable.img_bio_finger_s);
        helper.mErrorTextView.setTextColor(Color.parseColor("#333333"));
        helper.mErrorTextView.setText(R.string.bioauth_fingerprint_dialog_guide);
    }
}
