package com.callalin.platform.ui.auth.insign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.platform.ui.web.NUIWebDialogBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The simple sign-up page (NUIInSign): the new account comes back in a scheme URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class PlatformInSignTest {
    private Activity activity;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new NUIInSign().showSimpleSignUpPage(activity, new NUIInSign.SimpleSignUpCallback() {
            @Override
            public void onSuccess(@NonNull String id, @NonNull String password) {
                results.add("ok:" + id + "/" + password);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                results.add("fail:" + errorCode);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
    }

    private boolean pageLoads(String url) {
        NUIWebDialogBase dialog = (NUIWebDialogBase) activity.getFragmentManager().findFragmentByTag("NUIWebDialog");
        assertNotNull("the sign-up page is not shown", dialog);
        return dialog.getCurrentWebView().getWebViewClient().shouldOverrideUrlLoadingImpl(null, url);
    }

    @Test
    public void signedUpAccountIsGiven() {
        assertTrue(pageLoads("insign://signin/success?id=new-user&pw=secret"));
        assertEquals("ok:new-user/secret", results.get(0));
    }

    @Test
    public void answerWithoutPasswordIsRefused() {
        pageLoads("insign://signin/success?id=new-user");
        assertEquals("fail:" + AuthErrorCode.InvalidSignUpCredentials.value, results.get(0));
        assertEquals(1, results.size());
    }
}
