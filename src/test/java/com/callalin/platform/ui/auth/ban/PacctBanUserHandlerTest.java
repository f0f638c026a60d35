package com.callalin.platform.ui.auth.ban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.NUIAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult;
import kr.co.callalin.npaccount.auth.result.internal.model.NsrrsPenaltyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A sign-in result passing the ban handler, as the login select and account menu screens hand it on. */
@RunWith(RobolectricTestRunner.class)
public class PacctBanUserHandlerTest {
    private ActivityController<Activity> controller;
    private Activity activity;
    private final AtomicReference<Boolean> localHandling = new AtomicReference<>();
    private final AtomicReference<NXToyResult> handled = new AtomicReference<>();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        NXToyCommonPreferenceController.getInstance().setUseBanDialog(true);
    }

    private void handle(NXToyResult result) {
        new NXPBanUserHandler(activity, (NXPBanUserHandler.NXPBanUserCallback) (local, r) -> {
            localHandling.set(local);
            handled.set(r);
        }).onResult(result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void bannedUserSeesTheBanBeforeTheResultGoesOn() {
        ToyLoginResult banned = new ToyLoginResult(AuthErrorCode.AuthBannedUser.value, "Banned");

        handle(banned);

        assertNull("held back while the popup shows", handled.get());
        NUIAlertDialog popup = (NUIAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(showsText(popup.getAlertView(), "Banned(20106)"));
        popup.getAlertView().findViewById(R.id.alert_btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(banned, handled.get());
        assertTrue(localHandling.get());
    }

    @Test
    public void banWithoutTheServicesBanDialogAndOtherResultsPassStraightOn() {
        NXToyCommonPreferenceController.getInstance().setUseBanDialog(false);
        handle(new ToyLoginResult(AuthErrorCode.BanGamaniaLocktype1.value, "Locked"));
        assertEquals(AuthErrorCode.BanGamaniaLocktype1.value, handled.get().errorCode);
        assertFalse(localHandling.get());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void identityVerificationOpensThePageWithTheReleaseTokenThenHandsTheResultOn() {
        ToyLoginResult blocked = new ToyLoginResult(AuthErrorCode.NsrrsBlockIdentityVerification.value, "Verify your identity");
        blocked.result.nsrrsPenaltyInfo = new NsrrsPenaltyInfo();
        blocked.result.nsrrsPenaltyInfo.releaseToken = "a b&c";

        handle(blocked);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull(popup);
        ((NUIAlertDialog) popup).getAlertView().findViewById(R.id.alert_btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().endsWith("?token=a+b%26c"));
        assertNull("heard only once the user is back", handled.get());

        controller.pause().resume();
        assertSame(blocked, handled.get());
        assertTrue(localHandling.get());
    }
}
