package com.callalin.nxplay.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The AR map marks a target done only for the exact user, contract, exec and event index stored. */
@RunWith(RobolectricTestRunner.class)
public class AppArEventTest {

    @Test
    public void aTargetCountsAsDoneOnlyForItsOwnRow() {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put("nexon_sn", 7L);
        values.put("contract_no", 3L);
        values.put("exec_no", 11);
        values.put("event_index", 2);
        context.getContentResolver().insert(NXPSettings.ArEventInfo.CONTENT_URI, values);

        assertTrue(ArEventInfoUtil.isCompleteArEvent(context, 7L, 3L, 11, 2));
        assertFalse(ArEventInfoUtil.isCompleteArEvent(context, 7L, 3L, 11, 3));
        assertFalse(ArEventInfoUtil.isCompleteArEvent(context, 8L, 3L, 11, 2));
    }

    @Test
    public void tutorialClosesByItsClose() {
        NXARTutorialActivity a = Robolectric.buildActivity(NXARTutorialActivity.class).setup().get();
        a.findViewById(R.id.ivClose).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void myLocationBeforeTheFirstFixKeepsTheMapOpen() {
        NXArMapActivity a = Robolectric.buildActivity(NXArMapActivity.class).setup().get();
        a.findViewById(R.id.btnMyLocation).performClick();
        assertFalse(a.isFinishing());
    }

    @Test
    public void mapsBackAsksThenLeaves() {
        NXArMapActivity a = Robolectric.buildActivity(NXArMapActivity.class).setup().get();
        a.findViewById(R.id.btnBack).performClick();
        NXPAlertDialog ask = (NXPAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.ar_event_exit_dialog_msg), ask.messageTextView.getText().toString());
        ask.positiveButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancellingTheExitKeepsTheLocationUpdates() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        NXArMapActivity a = Robolectric.buildActivity(NXArMapActivity.class).setup().get();
        a.findViewById(R.id.btnBack).performClick();
        NXPAlertDialog ask = (NXPAlertDialog) ShadowDialog.getLatestDialog();
        // the updates stop while the question is open
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (a.mFusedLocationClient != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        ask.negativeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        assertNotNull("location updates not restarted", a.mFusedLocationClient);
    }
}
