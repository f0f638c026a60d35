package com.callalin.platform.ui.auth.provider.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.ui.web.NUIWebDialogBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nexon Japan sign-in: the login page's success scheme carries the member number and email. */
@RunWith(RobolectricTestRunner.class)
public class PauthNexonJapanSignInTest {
    private NXPProviderAuthenticationInfo success;
    private NXPAuthError failure;

    @Test
    public void loginPageSuccessSignsIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new NXPNexonJapan(activity).signIn(activity, new NXPProviderAuthenticationListener() {
            @Override
            public void onSuccess(@NonNull NXPProviderAuthenticationInfo authenticationInfo) {
                success = authenticationInfo;
            }

            @Override
            public void onFailure(@NonNull NXPAuthError error) {
                failure = error;
            }
        });
        activity.getFragmentManager().executePendingTransactions();
        NUIWebDialogBase dialog = (NUIWebDialogBase) activity.getFragmentManager().findFragmentByTag("NUIWebDialog");
        dialog.getCurrentWebView().getWebViewClient().shouldOverrideUrlLoadingImpl(null,
                "nxptoy://toylogin.example/authsuccess?memberSN=7788&email=jp@example.com");

        assertNull(failure);
        assertEquals(NXToyLoginType.LoginTypeNXJapan.getValue(), success.getLoginType());
        assertEquals("7788", success.getId());
        assertEquals("jp@example.com", success.getEmail());
    }
}
