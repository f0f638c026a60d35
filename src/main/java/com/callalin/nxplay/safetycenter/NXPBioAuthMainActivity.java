/*
 * Screen that lets a signed-in user approve a pending login request with a fingerprint, either in
 * the plain easy-auth flow or for a QR-code token passed in the launching intent. On creation and
 * on the request button, it first checks the device for a sensor, an enrolled fingerprint and a
 * secure lock screen. It then generates an EC signing key in the Android keystore under the alias
 * my_key and sends the public key to the matching is-request endpoint. The reply callbacks
 * initialise a signature over the private key and open a fingerprint dialog, and outcomes are
 * reported through qrcodeApprove or easyAuthApprove. Each network step shows the shared
 * mLoadingDialog and its callbacks dismiss it, while onResume redraws a status banner that links
 * to system settings when the device is not ready.
 */
package com.callalin.nxplay.safetycenter;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.View;

import com.callalin.nxplay.main.NXPQRCodeScannerActivity;
import com.callalin.nxplay.NXEdgeToEdgeLifecycleCallback;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPButton;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPBioAuthResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;

public class NXPBioAuthMainActivity extends NXPActivity
{
    /**
     * Set from the launching intent; chooses the QR-code endpoints over the easy-auth ones in
     * onCreate, on the request button and in onBioAuthFail.
     */
    public boolean isAccessFromQRCode = false;
    /**
     * Token from the bioAuthToken extra, sent with both QR-code calls; stays null when the intent
     * lacks the isAccessFromQRCode extra.
     */
    public String mQRCodeToken;

    public View mBackBtnLayout;
    public NXPButton mBtnTutorial;
    public NXPTextView mTextNexonID;
    public View mQRScannerBtn;
    public View mRctHistoryBtn;
    public View mBtnMakeShortCut;

    public View mAuthConfirmLayout;
    public View mDeviceStatusLayout;
    public NXPTextView mTextInvalidDeviceStatus;
    public NXPTextView mBtnRequestAuth;

    /**
     * mKeyStore and mSignature are filled by initSignature or the QR-code reply callback;
     * mSignature must be initialised before it is wrapped in the fingerprint dialog's
     * CryptoObject.
     */
    public KeyStore mKeyStore;
    public KeyPairGenerator mKeyPairGenerator;
    public Signature mSignature;

    /**
     * Shared spinner: each request method shows it, and each callback, including the separate
     * listener classes, dismisses it only while it is still showing.
     */
    public LoadingDialog mLoadingDialog;

    public NXPBioAuthMainActivity()
    {
        super();
    }

    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle()
    {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_bioauth_main_layout);

        Intent intent = getIntent();

        // The token is read only when the flag extra is present, so a token sent without the flag
        // is ignored.
        if (intent != null && intent.hasExtra("isAccessFromQRCode"))
        {
            isAccessFromQRCode = intent.getBooleanExtra("isAccessFromQRCode", false);
            mQRCodeToken = intent.getStringExtra("bioAuthToken");
        }

        mBackBtnLayout = findViewById(R.id.back_btn_layout);
        mBtnTutorial = findViewById(R.id.btn_tutorial);
        mTextNexonID = findViewById(R.id.txt_nexon_id);
        mQRScannerBtn = findViewById(R.id.qr_scan_btn_layout);
        mRctHistoryBtn = findViewById(R.id.rct_history_btn_layout);

        mAuthConfirmLayout = findViewById(R.id.layoutAuthConfirm);
        mDeviceStatusLayout = findViewById(R.id.layoutDeviceStatus);
        mBtnMakeShortCut = findViewById(R.id.btn_make_shortcut);

        mTextInvalidDeviceStatus = findViewById(R.id.txtInvalidDeviceStatus);
        mBtnRequestAuth = findViewById(R.id.btnRequestAuth);

        // Must exist before the automatic request at the end of onCreate, which shows it.
        mLoadingDialog = LoadingDialog.getDialog(this, 1);

        mBackBtnLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        mBtnTutorial.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(NXPBioAuthMainActivity.this, NXPBioAuthTutorialActivity.class);
                startActivity(intent);
            }
        });

        mRctHistoryBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(NXPBioAuthMainActivity.this, NXPBioAuthHistoryActivity.class);
                startActivity(intent);
            }
        });

        mQRScannerBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(NXPBioAuthMainActivity.this, NXPQRCodeScannerActivity.class);
                startActivity(intent);
            }
        });

        mBtnMakeShortCut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                createShortCut();
            }
        });

        mBtnRequestAuth.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    // Passing true makes each failed device check, and later a missing request,
                    // visible to the user.
                    boolean isSuccess = checkNAlertDeviceStatus(true);

                    if (isSuccess)
                    {
                        // A fresh key pair is generated before each request, so the public key
                        // sent matches the private key that the reply's signature will use.
                        createKeyPair();

                        if (isAccessFromQRCode)
                        {
                            qrcodeIsRequest();
                        }
                        else
                        {
                            easyAuthIsRequest(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mTextNexonID.setText(pref.getNexonComID());

        // A2S 로그 전송
        HashMap<String, Object> mapA2sParam = new HashMap<>();
        // Bio starts as 0 and stays 0 if an exception escapes the checks below; 1 marks a device
        // that failed the status check.
        mapA2sParam.put("Bio", "0");

        try {
            // QR-code launches check with alerts on and request at once; plain launches check
            // silently and pass false on, so no missing-request alert appears.
            if (isAccessFromQRCode)
            {
                boolean isSuccess = checkNAlertDeviceStatus(true);

                if (isSuccess)
                {
                    createKeyPair();
                    qrcodeIsRequest();
                    mapA2sParam.put("Bio", "0");
                }
                else
                {
                    mapA2sParam.put("Bio", "1");
                }
            }
            else
            {
                boolean isSuccess = checkNAlertDeviceStatus(false);

                if (isSuccess)
                {
                    createKeyPair();
                    easyAuthIsRequest(false);
                    mapA2sParam.put("Bio", "0");
                }
                else
                {
                    mapA2sParam.put("Bio", "1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        PlayLog a2sLog = new PlayLog(this);
        a2sLog.SendA2SViewLog("BioAuth", null, mapA2sParam);
    }

    /**
     * Adds a home-screen shortcut whose intent fires the ENTER_BIOAUTH_HOME action with
     * bioAuthHome set. Below API 26, and on launchers that refuse pinned shortcuts, it sends the
     * legacy install-shortcut broadcast with duplicate set to false. Otherwise it asks
     * ShortcutManager to pin the shortcut. Any exception is only printed.
     */
    private void createShortCut()
    {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            {
                Intent shortcutIntent = new Intent("com.callalin.nxplay.intent.action.ENTER_BIOAUTH_HOME");
                // SINGLE_TOP with CLEAR_TOP brings an existing instance of the target back to the
                // top instead of stacking another one.
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shortcutIntent.putExtra("bioAuthHome", true);
                Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.ico_bio);
                Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                installIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
                installIntent.putExtra("android.intent.extra.shortcut.NAME", getString(R.string.shortcut_title_bioauth));
                installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
                installIntent.putExtra("duplicate", false);
                sendBroadcast(installIntent);
                return;
            }

            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

            if (shortcutManager.isRequestPinShortcutSupported())
            {
                Intent shortcutIntent = new Intent("com.callalin.nxplay.intent.action.ENTER_BIOAUTH_HOME");
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shortcutIntent.putExtra("bioAuthHome", true);
                // The pinned shortcut id comes from a string resource, so repeated pin requests
                // reuse the same id.
                String shortcutId = getString(R.string.shortcut_title_bioauth_new);
                shortcutManager.requestPinShortcut(new ShortcutInfo.Builder(this, shortcutId)
                        .setIcon(Icon.createWithResource(this, R.drawable.ico_bio))
                        .setShortLabel(getString(R.string.shortcut_title_bioauth))
                        .setIntent(shortcutIntent)
                        .build(), null);
                return;
            }

            // Pinned shortcuts not supported: fall back to the launcher broadcast
            Intent shortcutIntent = new Intent("com.callalin.nxplay.intent.action.ENTER_BIOAUTH_HOME");
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            shortcutIntent.putExtra("bioAuthHome", true);
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.ico_bio);
            Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            installIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
            installIntent.putExtra("android.intent.extra.shortcut.NAME", getString(R.string.shortcut_title_bioauth));
            installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
            installIntent.putExtra("duplicate", false);
            sendBroadcast(installIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the private key stored under my_key and initialises mSignature for SHA256withECDSA
     * signing with it. Returns false on any exception, and callers must check the result before
     * wrapping mSignature in a CryptoObject.
     */
    final boolean initSignature()
    {
        try {
            mSignature = Signature.getInstance("SHA256withECDSA");
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            mKeyStore.load(null);
            PrivateKey privateKey = (PrivateKey) mKeyStore.getKey("my_key", null);

            mSignature.initSign(privateKey);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 인증 결과 팝업창을 띄워준다.
    final void showBioAuthResultPopup(int reasonCode, long time, String failReason, String authMessage)
    {
        // Reason 100 opens nothing; 0 and 101 from the approve callbacks open the popup, with
        // failReason empty for 0 and holding the server message for 101.
        if (reasonCode != 100)
        {
            Intent intent = new Intent();
            intent.setClass(this, NXPBioAuthResultPopupActivity.class);
            intent.putExtra("reasonCode", reasonCode);
            intent.putExtra("authMessage", authMessage);
            intent.putExtra("time", time);
            intent.putExtra("failReason", failReason);
            // CLEAR_TOP closes any activities above an existing popup instance, so the popup does
            // not stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Returns true only when a fingerprint sensor exists, a fingerprint is enrolled and the lock
     * screen is secure. Checks are reported in that order, so a device with no sensor and no lock
     * shows only the no-sensor alert. Alerts appear only when isCalledFromBtnClick is true, and
     * any exception, such as a missing KeyguardManager, yields false.
     */
    public final boolean checkNAlertDeviceStatus(boolean isCalledFromBtnClick)
    {
        try {
            boolean bRet = false;
            boolean isKeyguardSecure = false;
            boolean isFingerprintSensorExists = false;
            boolean hasEnrolledFingerprint = false;

            KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
            FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);

            // 1. Check whether device keyguard is secure
            isKeyguardSecure = keyguardManager.isKeyguardSecure();

            // 2. Check whether device supports fingerprint sensor
            isFingerprintSensorExists = fingerprintManager != null ? fingerprintManager.isHardwareDetected() : false;

            // 3. Check whether there is any fingerprint enrolled
            hasEnrolledFingerprint = fingerprintManager != null ? fingerprintManager.hasEnrolledFingerprints() : false;

            if (!isFingerprintSensorExists)
            {
                if (isCalledFromBtnClick)
                {
                    try {
                        NXPAlertDialog dialog = new NXPAlertDialog(this);
                        dialog.setMessage(getString(R.string.bioauth_fingerprint_alert_nosensor));
                        dialog.setConfirmButton(getString(R.string.confirm), new NXPLogoutActivity.LogoutAlertDlgListener(dialog, 9));
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else if (!hasEnrolledFingerprint)
            {
                if (isCalledFromBtnClick)
                {
                    try {
                        NXPAlertDialog dialog = new NXPAlertDialog(this);
                        dialog.setMessage(getString(R.string.bioauth_fingerprint_alert_notenrollfingerprint));
                        dialog.setConfirmButton(getString(R.string.confirm), new NXPLogoutActivity.LogoutAlertDlgListener(dialog, 10));
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else if (!isKeyguardSecure)
            {
                if (isCalledFromBtnClick)
                {
                    try {
                        NXPAlertDialog dialog = new NXPAlertDialog(this);
                        dialog.setMessage(getString(R.string.bioauth_fingerprint_alert_keyguard));
                        dialog.setConfirmButton(getString(R.string.confirm), new NXPLogoutActivity.LogoutAlertDlgListener(dialog, 11));
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                bRet = true;
            }

            return bRet;
        } catch(Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Generates a P-256 EC key pair in the Android keystore under my_key, usable only for SHA-256
     * signing and only after user authentication, replacing any earlier entry with that alias.
     * Failures are printed, not thrown, so later reads of my_key may find an older key or none.
     */
    public final void createKeyPair()
    {
        try {
            mKeyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");

            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constrains (purposes) in the constructor of the Builder
            mKeyPairGenerator.initialize(new KeyGenParameterSpec.Builder(
                    "my_key",
                    KeyProperties.PURPOSE_SIGN)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                    .setUserAuthenticationRequired(true)
                    .build());

            mKeyPairGenerator.generateKeyPair();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the spinner, reads the my_key public key from the keystore and posts it,
     * Base64-encoded, as authKey to the easy-auth is-request endpoint. NXPBioAuthMainActivity$15
     * handles the reply, and the flag decides whether it alerts.
     */
    public final void easyAuthIsRequest(final boolean isCalledFromBtnClick)
    {
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            PublicKey publicKey = keyStore.getCertificate("my_key").getPublicKey();
            // The regenerated key's getEncoded gives the X.509 SubjectPublicKeyInfo bytes that are
            // Base64-encoded below.
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKey.getEncoded());
            KeyFactory keyFactory = KeyFactory.getInstance(publicKey.getAlgorithm());
            PublicKey pubKey = keyFactory.generatePublic(x509EncodedKeySpec);

            // Base64.DEFAULT wraps lines: a 91-byte P-256 key becomes 124 characters, split after
            // 76 and ending in a newline.
            String encodedKey = Base64.encodeToString(pubKey.getEncoded(), Base64.DEFAULT);

            String url =  "/easyauth/isrequest.nx";

            HashMap<String, Object> params = new HashMap<>();
            params.put("authKey", encodedKey);

            new NXRetrofitAPI<NXPBioAuthResult>(this, NXPBioAuthResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request(url, params, new NXPBioAuthMainActivity$15(this, isCalledFromBtnClick));
        } catch (Exception e) {
            // Reached when no certificate exists under my_key or the call cannot be built; no
            // callback will run, so the spinner is dismissed here.
            e.printStackTrace();

            try {
                if ( (mLoadingDialog != null) && (mLoadingDialog.isShowing()) ) {
                    mLoadingDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reports a failed fingerprint attempt to the approve endpoint that matches the launch mode,
     * with reason 101, an empty hash and message, and zero times. The approve callbacks then close
     * the spinner without a popup for that reason.
     */
    public final void onBioAuthFail()
    {
        if (isAccessFromQRCode)
        {
            qrcodeApprove(0, "", "",0, 101);
        }
        else
        {
            easyAuthApprove(0, "", "",0, 101);
        }
    }

    /**
     * Exports the key the same way as easyAuthIsRequest but posts to the QR-code endpoint along
     * with the stored token. Its inline listener does not check getIsRequest, so a successful
     * reply opens the fingerprint dialog once the signature initialises.
     */
    public final void qrcodeIsRequest()
    {
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            PublicKey publicKey = keyStore.getCertificate("my_key").getPublicKey();
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKey.getEncoded());
            KeyFactory keyFactory = KeyFactory.getInstance(publicKey.getAlgorithm());
            PublicKey pubKey = keyFactory.generatePublic(x509EncodedKeySpec);

            String encodedKey = Base64.encodeToString(pubKey.getEncoded(), Base64.DEFAULT);

            String url = "/qrcode/isrequest.nx";
            HashMap<String, Object> params = new HashMap<>();
            params.put("authKey", encodedKey);
            params.put("token", mQRCodeToken);

            new NXRetrofitAPI<NXPBioAuthResult>(this, NXPBioAuthResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request(url, params, new NXRetrofitAPI.NXAPIListener<NXPBioAuthResult>()
            {
                @Override
                public void onComplete(NXPBioAuthResult result)
                {
                    String authMessage = result.getAuthMessage();
                    long time = result.getTime();

                    // Set up the crypto object for later.
                    // The object will be authenticated by use
                    // of the fingerprint.
                    boolean init = false;

                    // Does the same work as initSignature inline; init stays false on failure, so
                    // no dialog appears.
                    try {
                        mSignature = Signature.getInstance("SHA256withECDSA");
                        mKeyStore = KeyStore.getInstance("AndroidKeyStore");
                        mKeyStore.load(null);
                        PrivateKey privateKey = (PrivateKey)mKeyStore.getKey("my_key", null);

                        mSignature.initSign(privateKey);
                        init = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (init)
                    {
                        NXPFingerprintAuthenticationDialogFragment dialogFragment = new NXPFingerprintAuthenticationDialogFragment();
                        dialogFragment.mAuthMessage = authMessage;
                        dialogFragment.mRequestTime = time;
                        dialogFragment.mCryptoObject = new FingerprintManager.CryptoObject(mSignature);
                        dialogFragment.show(getSupportFragmentManager(), "fingerprintDialog");
                    }

                    try {
                        if ( (mLoadingDialog != null) && (mLoadingDialog.isShowing()) ) {
                            mLoadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int nCode, String strMsg, NXPBioAuthResult result, Exception e)
                {
                    // There is no button flag here, so errors are shown even for the automatic
                    // request from onCreate.
                    showErrorAlertMessage(nCode, strMsg, null, false);

                    try {
                        if ( (mLoadingDialog != null) && (mLoadingDialog.isShowing()) ) {
                            mLoadingDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            try {
                if ( (mLoadingDialog != null) && (mLoadingDialog.isShowing()) ) {
                    mLoadingDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sends the QR-code outcome to the server: reasonCode, the stored token, the signed hash as
     * enc, and the request time. authMessage and authTime are not sent; they only reach
     * NXPBioAuthMainActivity$16 for its popup.
     */
    public final void qrcodeApprove(final long requestTime, final String authHashCode, final String authMessage, final long authTime, final int reasonCode)
    {
        // 서버로 인증완료 또는 취소/실패를 전송한다.
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String uri = "/qrcode/approve.nx";

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("reasonCode", reasonCode);
        params.put("token", mQRCodeToken);
        params.put("enc", authHashCode);
        params.put("time", requestTime);

        new NXRetrofitAPI<NXPBioAuthResult>(this, NXPBioAuthResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request(uri, params, new NXPBioAuthMainActivity$16(this, authTime, authMessage, reasonCode));
    }

    /**
     * Sends the easy-auth outcome with the same fields as qrcodeApprove except the token.
     * authMessage and authTime go only to NXPBioAuthMainActivity$17.
     */
    public final void easyAuthApprove(final long requestTime, final String authHashCode, final String authMessage, final long authTime, final int reasonCode)
    {
        // 서버로 인증완료 또는 취소/실패를 전송한다.
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String uri = "/easyauth/approve.nx";

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("reasonCode", reasonCode);
        params.put("enc", authHashCode);
        params.put("time", requestTime);

        new NXRetrofitAPI<NXPBioAuthResult>(this, NXPBioAuthResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request(uri, params, new NXPBioAuthMainActivity$17(this, authTime, authMessage, reasonCode));
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        try {
            // Runs on every resume, so the banner reflects changes the user made in the system
            // settings screens opened from it.
            showHideDeviceStatusTextOnResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses between the status banner and the confirm layout using the same three checks as
     * checkNAlertDeviceStatus, but here every combination gets its own state. No sensor shows a
     * plain message. A missing fingerprint or an insecure lock shows an underlined message whose
     * tap opens a settings screen.
     */
    public final void showHideDeviceStatusTextOnResume()
    {
        try {
            boolean isKeyguardSecure = false;
            boolean isFingerprintSensorExists = false;
            boolean hasEnrolledFingerprint = false;

            KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
            FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);

            // 1. Check whether device keyguard is secure
            isKeyguardSecure = keyguardManager.isKeyguardSecure();

            // 2. Check whether device supports fingerprint sensor
            isFingerprintSensorExists = fingerprintManager != null ? fingerprintManager.isHardwareDetected() : false;

            // 3. Check whether there is any fingerprint enrolled
            hasEnrolledFingerprint = fingerprintManager != null ? fingerprintManager.hasEnrolledFingerprints() : false;

            if (!isFingerprintSensorExists)
            {
                mTextInvalidDeviceStatus.setText(getString(R.string.bioauth_check_device_nosensor_msg));
                mDeviceStatusLayout.setVisibility(View.VISIBLE);
                mAuthConfirmLayout.setVisibility(View.GONE);
                mDeviceStatusLayout.setClickable(false);
            }
            else if (!hasEnrolledFingerprint)
            {
                if (!isKeyguardSecure)
                {
                    SpannableString content = new SpannableString(getString(R.string.bioauth_check_device_fingerOff_keyguardOff_msg));
                    // The message resource must be at least seven characters long, since the
                    // underline starts seven characters before the end.
                    content.setSpan(new UnderlineSpan(), content.length() - 7, content.length(), 0);
                    mTextInvalidDeviceStatus.setText(content);
                    mDeviceStatusLayout.setVisibility(View.VISIBLE);
                    mAuthConfirmLayout.setVisibility(View.GONE);
                    mDeviceStatusLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // With neither a fingerprint nor a secure lock, the tap opens security
                            // settings.
                            Intent panel = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                            overridePendingTransition(R.anim.anim_up_in, R.anim.anim_null);
                            startActivity(panel);
                        }
                    });
                }
                else
                {
                    SpannableString content = new SpannableString(getString(R.string.bioauth_check_device_fingerOff_keyguardOn_msg));
                    content.setSpan(new UnderlineSpan(), content.length() - 7, content.length(), 0);
                    mTextInvalidDeviceStatus.setText(content);
                    mDeviceStatusLayout.setVisibility(View.VISIBLE);
                    mAuthConfirmLayout.setVisibility(View.GONE);
                    mDeviceStatusLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The lock is secure but no fingerprint is enrolled, so the tap goes
                            // straight to fingerprint enrollment.
                            Intent panel = new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
                            overridePendingTransition(R.anim.anim_up_in, R.anim.anim_null);
                            startActivity(panel);
                        }
                    });
                }
            }
            else
            {
                if (!isKeyguardSecure)
                {
                    SpannableString content = new SpannableString(getString(R.string.bioauth_check_device_fingerOn_keyguardOff_msg));
                    content.setSpan(new UnderlineSpan(), content.length() - 7, content.length(), 0);
                    mTextInvalidDeviceStatus.setText(content);
                    mDeviceStatusLayout.setVisibility(View.VISIBLE);
                    mAuthConfirmLayout.setVisibility(View.GONE);
                    mDeviceStatusLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // A fingerprint is enrolled but the lock screen is not secure, so the
                            // tap opens security settings.
                            Intent panel = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                            overridePendingTransition(R.anim.anim_up_in, R.anim.anim_null);
                            startActivity(panel);
                        }
                    });
                }
                else
                {
                    mTextInvalidDeviceStatus.setText("");
                    mDeviceStatusLayout.setVisibility(View.GONE);
                    mAuthConfirmLayout.setVisibility(View.VISIBLE);
                    // setOnClickListener from an earlier resume left the banner clickable, so
                    // clicking is switched off again once the device is ready.
                    mDeviceStatusLayout.setClickable(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
