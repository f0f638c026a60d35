package com.callalin.platform.ui.auth.msu;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/** The MSU e-mail verification page: its result comes back as a scheme URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class PlatformMsuEmailAuthTest {
    private Activity activity;
    private final AtomicReference<String> verified = new AtomicReference<>();
    private final AtomicReference<Integer> failed = new AtomicReference<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NUIMsuEmailAuth auth = new NUIMsuEmailAuth(userId -> {
            verified.set(userId);
            return Unit.INSTANCE;
        }, (code, message) -> {
            failed.set(code);
            return Unit.INSTANCE;
        });
        auth.showWebDialog(activity, "http://127.0.0.1:9/wallet", "web-token-1");
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
    }

    private NUIWebDialogBase dialog() {
        NUIWebDialogBase dialog = (NUIWebDialogBase) activity.getFragmentManager().findFragmentByTag("NUIMsuEmailAuth");
        assertNotNull("the verification page is not shown", dialog);
        return dialog;
    }

    @Test
    public void verifiedAddressGivesTheUser() {
        NUIWebDialogBase dialog = dialog();
        String loaded = shadowOf(dialog.getCurrentWebView().getWebView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:9/wallet/email-verification?webToken=web-token-1"));

        assertTrue(dialog.getCurrentWebView().getWebViewClient()
                .shouldOverrideUrlLoadingImpl(null, "gamescale://msu/email-verification?userId=user-7"));
        assertEquals("user-7", verified.get());
        assertNull(failed.get());
    }

    @Test
    public void cancelOnThePageIsACancel() {
        dialog().getCurrentWebView().getWebViewClient()
                .shouldOverrideUrlLoadingImpl(null, "gamescale://msu/email-verification?errorCode=core-aut-0007");
        assertEquals(AuthErrorCode.UserCancel.value, (int) failed.get());
    }

    @Test
    public void otherPageErrorFailsVerification() {
        dialog().getCurrentWebView().getWebViewClient()
                .shouldOverrideUrlLoadingImpl(null, "gamescale://msu/email-verification?errorCode=core-aut-0001");
        assertEquals(AuthErrorCode.MSUAuthenticationFailedByEmailVerificationPage.value, (int) failed.get());
    }

    @Test
    public void backKeyClosesAsCancel() {
        dialog().onBackPressed();
        assertEquals(AuthErrorCode.UserCancel.value, (int) failed.get());
        assertNull(verified.get());
    }
}
