package com.callalin.platform.ui.auth;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.ui.auth.provider.guest.NXPGuest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.callalin.npaccount.auth.NXToyAuthManager;

/** The account SDK forgets the device's guest id: the next guest sign-in makes a new one. */
@RunWith(RobolectricTestRunner.class)
public class PauthGuestIdResetTest {
    private NXPProviderAuthenticationInfo success;

    private final NXPProviderAuthenticationListener listener = new NXPProviderAuthenticationListener() {
        @Override
        public void onSuccess(@NonNull NXPProviderAuthenticationInfo authenticationInfo) {
            success = authenticationInfo;
        }

        @Override
        public void onFailure(@NonNull NXPAuthError error) {
        }
    };

    @After
    public void resetEnvironment() {
        NXPService.INSTANCE.setAuthenticationEnvironment(NXPAuthenticationEnvironment.UNKNOWN);
    }

    @Test
    public void deletedGuestIdIsNotReused() throws InterruptedException {
        NXPService.INSTANCE.setAuthenticationEnvironment(NXPAuthenticationEnvironment.GAMANIA);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new NXPGuest(activity).signIn(activity, listener);
        String first = success.getId();

        NXToyAuthManager.getInstance().deleteGuestUserId();
        // A new id is the device's UUID and the second it was made in.
        Thread.sleep(1000);
        success = null;
        new NXPGuest(activity).signIn(activity, listener);

        assertNotNull(success);
        assertNotEquals(first, success.getId());
    }
}
