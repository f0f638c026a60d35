package com.callalin.platform.ui.auth.provider.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPApplicationManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.NUIAlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The guest provider's sign-in, as the SDK runs it on the login screen's activity. */
@RunWith(RobolectricTestRunner.class)
public class PauthGuestSignInTest {
    private NXPProviderAuthenticationInfo success;
    private NXPAuthError failure;

    private final NXPProviderAuthenticationListener listener = new NXPProviderAuthenticationListener() {
        @Override
        public void onSuccess(@NonNull NXPProviderAuthenticationInfo authenticationInfo) {
            success = authenticationInfo;
        }

        @Override
        public void onFailure(@NonNull NXPAuthError error) {
            failure = error;
        }
    };

    @After
    public void resetEnvironment() {
        NXPService.INSTANCE.setAuthenticationEnvironment(NXPAuthenticationEnvironment.UNKNOWN);
    }

    @Test
    public void gamaniaGuestGetsOneIdThatTheNextSignInReuses() {
        NXPService.INSTANCE.setAuthenticationEnvironment(NXPAuthenticationEnvironment.GAMANIA);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NXPGuest guest = new NXPGuest(activity);

        guest.signIn(activity, listener);

        // No alert is configured, so sign-in succeeds at once with a persisted guest id.
        assertNull(failure);
        assertEquals(NXToyLoginType.LoginTypeGuest.getValue(), success.getLoginType());
        String id = success.getId();
        assertTrue(id, id.matches(".+-\\d+"));

        success = null;
        new NXPGuest(activity).signIn(activity, listener);
        assertEquals(id, success.getId());
    }

    @Test
    public void cancellingTheGuestAlertFailsWithUserCancel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        Bundle saved = info.metaData;
        info.metaData = new Bundle(saved);
        info.metaData.putBoolean("NPAccountGuestLoginAlert", true);
        NXPApplicationConfigManager.getInstance().initialize(NXPApplicationManager.getInstance());
        try {
            new NXPGuest(activity).signIn(activity, listener);
            ShadowLooper.idleMainLooper();

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof NUIAlertDialog);
            assertTrue(dialog.isShowing());
            assertNull(success);
            assertNull(failure);

            ((NUIAlertDialog) dialog).getAlertView().findViewById(R.id.alert_btn_negative).performClick();
            ShadowLooper.idleMainLooper();

            assertNull(success);
            assertNotNull(failure);
            assertEquals(AuthErrorCode.UserCancel.value, failure.errorCode);
            assertEquals(activity.getString(R.string.npres_logincancel), failure.errorText);
            assertFalse(dialog.isShowing());
        } finally {
            info.metaData = saved;
            NXPApplicationConfigManager.getInstance().initialize(NXPApplicationManager.getInstance());
        }
    }
}
