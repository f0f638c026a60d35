package com.callalin.platform.ui.auth.turnstile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.platform.ui.web.NUIWebDialogBase;
import com.callalin.platform.ui.web.NUIWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** The security check page (NUITurnstile): its answer arrives as a scheme URL the page loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class PlatformTurnstileTest {
    private Activity activity;
    private final AtomicReference<String> token = new AtomicReference<>();
    private final AtomicReference<Integer> failure = new AtomicReference<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new NUITurnstile().showTurnstileDialog(activity, token::set, (code, message) -> failure.set(code));
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
    }

    private NUIWebView page() {
        NUIWebDialogBase dialog = (NUIWebDialogBase) activity.getFragmentManager().findFragmentByTag("NUITurnstileDialog");
        assertNotNull("the check page is not shown", dialog);
        return dialog.getCurrentWebView();
    }

    private void pageLoads(String url) {
        assertTrue(page().getWebViewClient().shouldOverrideUrlLoadingImpl(null, url));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passedCheckGivesTheToken() {
        String loaded = shadowOf(page().getWebView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("/security-check/turnstile?gid="));

        pageLoads("insign://security-check/turnstile?success=true&turnstile_token=cf-1");
        assertEquals("cf-1", token.get());
        assertNull(failure.get());
    }

    @Test
    public void userCancelOnThePageIsReportedAsCancel() {
        pageLoads("insign://security-check/turnstile?success=false&error_code=" + AuthErrorCode.InsignTurnstileUserCancel.value);
        assertEquals(AuthErrorCode.UserCancel.value, (int) failure.get());
        assertNull(token.get());
    }

    @Test
    public void pageThatNeverAnswersTimesOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(AuthErrorCode.TurnstilePageTimeout.value, (int) failure.get());
    }
}
