package com.callalin.nxplay.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

/**
 * The account screen: its login form, a server login the API refuses shows the error dialog, and
 * closing it answers OK to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAccountTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        String udid = NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication());
        server = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.setNexonComID("");
        pref.setNexonSN("");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void loginFormShowsAndRefusedServerLoginShowsErrorDialog() {
        NXAccountActivity a = Robolectric.buildActivity(NXAccountActivity.class, new Intent())
                .create().start().postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, a.mViewType);
        assertEquals(View.VISIBLE, a.logInLayout.getVisibility());
        assertEquals(View.VISIBLE, a.btnLogIn.getVisibility());
        assertEquals(View.VISIBLE, a.btnGoogleLogIn.getVisibility());

        a.NXPLogIn(1234L, "token", false);
        Dialog dialog = null;
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (dialog == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof NXPAlertDialog && d.isShowing()) dialog = d;
            Thread.yield();
        }
        assertNotNull("no error dialog", dialog);
        CharSequence msg = ((TextView) dialog.findViewById(com.callalin.nxplay.R.id.alertMessage)).getText();
        assertTrue(String.valueOf(msg), msg.toString().endsWith(")"));
    }

    @Test
    public void closingTheScreenAnswersOkToItsCaller() {
        NXAccountActivity a = Robolectric.buildActivity(NXAccountActivity.class, new Intent()).setup().get();
        a.findViewById(com.callalin.nxplay.R.id.ivClose).performClick();
        // finish hands the caller the result the screen holds at that moment
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
