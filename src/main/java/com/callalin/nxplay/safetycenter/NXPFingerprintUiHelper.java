/*
 * Reacts to FingerprintManager authentication callbacks by updating the prompt's icon and message
 * text, and records the latest outcome in mStatus. Failures and help hints show a message and then
 * post mResetErrorTextRunnable after 1600 ms. Hard errors keep their message, and they show
 * nothing at all when the owning fragment cancelled on purpose (mSelfCancelled). The fragment owns
 * the CancellationSignal lifecycle and writes mCancellationSignal and mSelfCancelled directly.
 */
package com.callalin.nxplay.safetycenter;

import android.content.res.Resources;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.nxplay.R;

public final class NXPFingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    public final ImageView mIcon;
    public final TextView mErrorTextView;
    public final TextView mCloseTextView;
    public final NXPFingerprintAuthenticationDialogFragment mCallback;
    public final FingerprintManager mFingerprintManager;

    public CancellationSignal 	mCancellationSignal;
    public boolean 			mSelfCancelled;
    public NXPFingerprintUiHelper$Status 				mStatus = NXPFingerprintUiHelper$Status.FINGERPRINT_DEFAULT;

    public NXPFingerprintUiHelper(FingerprintManager fingerprintManager, ImageView icon, TextView errorTextView,
                                  TextView closeTextView, NXPFingerprintAuthenticationDialogFragment callback){
        mFingerprintManager = fingerprintManager;
        mIcon = icon;
        mErrorTextView = errorTextView;
        mCloseTextView = closeTextView;
        mCallback = callback;

        mCloseTextView.setOnClickListener(new NXPLogoutActivity$4(this, 7));

    }

    @Override
    public final void onAuthenticationError(int errMsgId, CharSequence errString) {
        mStatus = NXPFingerprintUiHelper$Status.FINGERPRINT_ERROR;
        int errorColor = Color.parseColor("#F51C1C");
        mErrorTextView.setTextColor(errorColor);

        // Cancels made by the fragment arrive here too; the flag keeps them silent, while mStatus
        // still becomes FINGERPRINT_ERROR.
        if (!mSelfCancelled) {
            showError(errString);
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        mStatus = NXPFingerprintUiHelper$Status.FINGERPRINT_FAIL;
        int errorColor = Color.parseColor("#F51C1C");
        mErrorTextView.setTextColor(errorColor);
        Resources resources = mIcon.getResources();
        showError(resources.getString(R.string.bioauth_fingerprint_dialog_fail_desc));
    }

    @Override
    public final void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        mStatus = NXPFingerprintUiHelper$Status.FINGERPRINT_HELP;
        int helpColor = Color.parseColor("#4B45E5");
        mErrorTextView.setTextColor(helpColor);
        showError(helpString);
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Removing the pending runnable stops it from changing the text after success, and
        // disabling close blocks a close tap during the 30 ms before the posted step runs.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mCloseTextView.setEnabled(false);

        mIcon.postDelayed(new NXPFingerprintUiHelper$2(this, 0), 30);
    }

    public final void showError(CharSequence error) {
        mIcon.setImageResource(R.drawable.img_bio_finger_s_fail);
        mErrorTextView.setText(error);
        // Removing before re-posting restarts the delay instead of stacking runs: a failure at 0
        // ms and another at 1000 ms give a single run at 2600 ms.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);

        // 에러 상태가 아니면 일정 시간 후 안내 문구를 되돌린다
        if (mStatus != NXPFingerprintUiHelper$Status.FINGERPRINT_ERROR) {
            // Every callback sets mStatus before calling showError, so an error message is never
            // scheduled and stays until the next callback.
            mErrorTextView.postDelayed(mResetErrorTextRunnable, 1600);
        }
    }

    /**
     * Although declared last, this is set with the other field initializers before the constructor
     * body runs, so it is never null when a callback uses it.
     */
    public final NXPFingerprintUiHelper$2 mResetErrorTextRunnable = new NXPFingerprintUiHelper$2(this, 1);

}
