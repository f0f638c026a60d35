package com.callalin.platform.ui.auth.provider.kr.deletion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.platform.ui.web.NUIWebDialogBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** The Nexon OTP page: its token and callback come back in a scheme URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class PlatformNexonOtpTest {
    private Activity activity;
    private final AtomicReference<NXPNexonOtpAuthenticationResult> completed = new AtomicReference<>();
    private final AtomicReference<Integer> failed = new AtomicReference<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new NXPNexonOtp().authenticateWithOtp(activity, "http://127.0.0.1:9/otp", new NXPNexonOtp.OtpCallback() {
            @Override
            public void onComplete(@NonNull NXPNexonOtpAuthenticationResult result) {
                completed.set(result);
            }

            @Override
            public void onFailure(int errorCode) {
                failed.set(errorCode);
            }
        });
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pageLoads(String url) {
        NUIWebDialogBase dialog = (NUIWebDialogBase) activity.getFragmentManager().findFragmentByTag("NXPNexonOtp");
        assertNotNull("the OTP page is not shown", dialog);
        dialog.getCurrentWebView().getWebViewClient().shouldOverrideUrlLoadingImpl(null, url);
    }

    @Test
    public void otpTokenGoesToThePageCallback() {
        pageLoads("nexonotp://success?token=otp-1&reqType=login&callBack=onOtp");
        assertEquals("otp-1", completed.get().token);
        assertEquals("login", completed.get().requestType);
        assertEquals("onOtp", completed.get().callbackFunctionName);
    }

    @Test
    public void answerMissingItsCallbackIsAParsingFailure() {
        pageLoads("nexonotp://success?token=otp-1&reqType=login");
        assertEquals(NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode(), (int) failed.get());
        assertNull(completed.get());
    }
}
