/*
 * Shows a dimmed fingerprint prompt dialog for a pending authentication request, filling in the
 * request message and time that the caller stores in mAuthMessage and mRequestTime before the view
 * is built. An NXPFingerprintUiHelper is created with the dialog's icon, error text and close
 * button, and it acts as the FingerprintManager callback. Authentication runs only while the
 * fragment is resumed: onResume starts it on a fresh CancellationSignal, and onPause cancels it
 * and marks the cancel as self-made so the helper shows no error for it. If the device has no
 * sensor or no enrolled fingerprints, the dialog dismisses itself while its view is created.
 */
package com.callalin.nxplay.safetycenter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentDialog;
import androidx.fragment.app.DialogFragment;

import com.callalin.nxplay.NXPActivity$1;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.util.NXPUtil;

@TargetApi(Build.VERSION_CODES.M)
public class NXPFingerprintAuthenticationDialogFragment extends DialogFragment{
    public ImageView 							mIconImageView;
    public FingerprintManager.CryptoObject 	mCryptoObject;
    public NXPFingerprintUiHelper 				mFingerprintUiHelper;
    public TextView 							mBtnClose;
    public TextView 							mErrorTextView;

    public String 								mAuthMessage;
    public long 								mRequestTime;

    public NXPBioAuthMainActivity mActivity;


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to NXPBioAuthMainActivity, so attaching it to any other host
        // throws ClassCastException. mActivity later supplies the FingerprintManager in
        // onCreateView.
        mActivity = (NXPBioAuthMainActivity) getActivity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mAuthMessage, mRequestTime and mCryptoObject across
        // configuration changes, since they are plain fields and are never saved to a Bundle.
        setRetainInstance(true);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        // Dims the content behind the dialog to 70%, and below, outside touches are blocked so
        // that tapping around the dialog does not close it.
        param.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        param.dimAmount = 0.7f;
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setAttributes(param);
            dialog.setCanceledOnTouchOutside(false);
            // The back-press callback is bound to this fragment's lifecycle, so it is active only
            // while the fragment is at least started and is removed when it is destroyed.
            if (dialog instanceof ComponentDialog) {
                ((ComponentDialog) dialog).getOnBackPressedDispatcher().addCallback(NXPFingerprintAuthenticationDialogFragment.this, new NXPActivity$1(this, 3));
            }
        }

        View v = inflater.inflate(R.layout.fingerprint_dialog_layout, container, false);
        mBtnClose 				= (TextView) 	v.findViewById(R.id.close_btn);
        mErrorTextView 			= (TextView) 	v.findViewById(R.id.error_textview);
        mIconImageView 			= (ImageView) 	v.findViewById(R.id.img_fingerprint);




        mBtnClose.setOnClickListener(new NXPLogoutActivity$4(this, 6));


        // The helper keeps the views it updates and a reference to this fragment, and it is also
        // the listener passed to authenticate in onResume.
        mFingerprintUiHelper = new NXPFingerprintUiHelper(
                mActivity.getSystemService(FingerprintManager.class),
                mIconImageView,
                mErrorTextView,
                mBtnClose,
                this
        );

        FingerprintManager fingerprintManager = mFingerprintUiHelper.mFingerprintManager;

        // 지문 하드웨어가 없거나 등록된 지문이 없으면 인증을 중단하고 닫는다
        if(!fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()){

            // On a freshly created helper the signal is still null, so this cancel step only acts
            // if authentication was already running; after dismiss the view is still filled and
            // returned.
            NXPFingerprintUiHelper fingerprintUiHelper = mFingerprintUiHelper;
            CancellationSignal cancellationSignal = fingerprintUiHelper.mCancellationSignal;
            if(cancellationSignal != null){
                fingerprintUiHelper.mSelfCancelled = true;
                cancellationSignal.cancel();
                fingerprintUiHelper.mCancellationSignal = null;
            }
            // Exceptions from dismiss are only printed, so view creation carries on even when the
            // dismissal cannot happen in the current state.
            try {
                this.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }





        TextView text_auth_request_app_message = 	(TextView)	v.findViewById(R.id.txt_request_value);
        TextView text_auth_request_time = 			(TextView)	v.findViewById(R.id.txt_request_time_value);

        // Both request fields must be set before the view is created, because nothing here reloads
        // them; the time is formatted with the GMT-zero helper and the pattern shown.
        text_auth_request_app_message.setText(mAuthMessage);
        String strTime = NXPUtil.getDateTimeToFormatGMTZero( mRequestTime , "yyyy.MM.dd HH:mm:ss" );
        text_auth_request_time.setText(strTime);

        //생체 인증 화면 뷰로그 수집
        PlayLog mPlayLog = new PlayLog(this.getActivity());
        // A view log is sent every time the view is created, including when the view is recreated.
        mPlayLog.SendA2SViewLog("BiometricScreen", null, null);
        return v;
    }

    @Override
    public final void onPause() {
        super.onPause();
        NXPFingerprintUiHelper fingerprintUiHelper = mFingerprintUiHelper;
        // mSelfCancelled is set before cancel because cancelling makes the manager report an error
        // callback, and the helper uses the flag to keep that quiet; nulling the signal prevents a
        // second cancel.
        CancellationSignal cancellationSignal = fingerprintUiHelper.mCancellationSignal;
        if (cancellationSignal != null) {
            fingerprintUiHelper.mSelfCancelled = true;
            cancellationSignal.cancel();
            fingerprintUiHelper.mCancellationSignal = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        NXPFingerprintUiHelper fingerprintUiHelper = mFingerprintUiHelper;
        FingerprintManager.CryptoObject cryptoObject = mCryptoObject;
        FingerprintManager fingerprintManager = fingerprintUiHelper.mFingerprintManager;
        // Authentication starts only when a sensor and enrolled fingerprints exist; otherwise no
        // signal is created, and onPause finds none to cancel.
        if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
            CancellationSignal signal = fingerprintUiHelper.mCancellationSignal = new CancellationSignal();
            fingerprintUiHelper.mSelfCancelled = false;
            // A new signal is needed on every resume because onPause cancelled and discarded the
            // previous one; the null handler delivers callbacks on the main looper, where the
            // helper changes views.
            fingerprintUiHelper.mFingerprintManager.authenticate(cryptoObject, signal, 0, fingerprintUiHelper, null);
            fingerprintUiHelper.mIcon.setImageResource(R.drawable.img_bio_finger_s);
        }
    }
}
