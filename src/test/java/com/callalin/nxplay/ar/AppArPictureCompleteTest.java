package com.callalin.nxplay.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPArCompleteDialog;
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
import java.util.function.BooleanSupplier;

/** A spot's picture completes it; the same spot shot again is told it is already completed and closes as completed. */
@RunWith(RobolectricTestRunner.class)
public class AppArPictureCompleteTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putString("playID", "player1").commit();
        pref.setNexonSN("12345");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().clear().commit();
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static NXARPictureCompleteActivity shoot(Class<?> answer) {
        ShadowDialog.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXARPictureCompleteActivity.class)
                .putExtra("contractNo", 3L).putExtra("execNo", 31).putExtra("photoBottomMsg", "Take a picture.");
        NXARPictureCompleteActivity a = Robolectric.buildActivity(NXARPictureCompleteActivity.class, intent).setup().get();
        waitFor(() -> answer.isInstance(ShadowDialog.getLatestDialog()));
        return a;
    }

    @Test
    public void spotShotAgainIsToldItIsAlreadyCompleted() {
        shoot(NXPArCompleteDialog.class);
        NXARPictureCompleteActivity again = shoot(NXPAlertDialog.class);
        NXPAlertDialog d = (NXPAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(again.getString(R.string.ar_notifycomplete_return_5_msg), d.messageTextView.getText().toString());
        d.positiveButton.performClick();
        assertTrue(again.isFinishing());
        assertEquals(NXARPictureCompleteActivity.RESULT_ARRESULT_COMPLETE_FROM_CAMERA, shadowOf(again).getResultCode());
    }

    @Test
    public void doneReturnsToTheMap() {
        NXARPictureCompleteActivity a = shoot(NXPArCompleteDialog.class);
        a.findViewById(R.id.arCameraBtn).performClick();
        assertTrue(a.isFinishing());
        assertEquals(NXARPictureCompleteActivity.RESULT_ARRESULT_FINISH_CAMERA, shadowOf(a).getResultCode());
    }

    @Test
    public void backAsksBeforeLeavingTheCamera() {
        NXARPictureCompleteActivity a = shoot(NXPArCompleteDialog.class);
        a.findViewById(R.id.backBtn).performClick();
        NXPAlertDialog ask = (NXPAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.ar_camera_exit_dialog_msg), ask.messageTextView.getText().toString());
        ask.positiveButton.performClick();
        assertTrue(a.isFinishing());
    }
}
