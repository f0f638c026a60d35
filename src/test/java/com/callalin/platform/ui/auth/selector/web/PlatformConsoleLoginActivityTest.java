package com.callalin.platform.ui.auth.selector.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.callalin.platform.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlatformConsoleLoginActivityTest {

    @Test
    public void opensTheCustomTabAndReturnsTheRedirect() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, NUIConsoleLoginActivity.class)
                .putExtra(NUIConsoleLoginActivity.KEY_PACKAGE_NAME, "com.android.chrome")
                .putExtra(NUIConsoleLoginActivity.KEY_URL, "https://login.example/console?state=1");
        ActivityController<NUIConsoleLoginActivity> controller = Robolectric.buildActivity(NUIConsoleLoginActivity.class, start).setup();
        NUIConsoleLoginActivity activity = controller.get();

        Intent tab = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(Uri.parse("https://login.example/console?state=1"), tab.getData());

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("npaccount://console?code=abc")));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("npaccount://console?code=abc",
                shadowOf(activity).getResultIntent().getStringExtra(NUIConsoleLoginActivity.KEY_RESULT_URI));
    }

    @Test
    public void withoutTargetItAsksToRetryAndFinishesOnConfirm() {
        NUIConsoleLoginActivity activity = Robolectric.buildActivity(NUIConsoleLoginActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog.findViewById(R.id.alert_btn_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
