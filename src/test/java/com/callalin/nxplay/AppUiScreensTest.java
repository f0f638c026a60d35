package com.callalin.nxplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.callalin.nxplay.custom.NXPAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The app-ui part's own screens, opened as the manifest declares them. */
@RunWith(RobolectricTestRunner.class)
public class AppUiScreensTest {

    /** A stale launcher shortcut lands on the blank screen, which closes at once. */
    @Test
    public void blankScreenClosesAtOnce() {
        BlankActivity activity = Robolectric.buildActivity(BlankActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    /** The external alert shows its message and closes with it. */
    @Test
    public void externalAlertShowsItsMessageAndClosesOnConfirm() {
        Intent intent = new Intent().putExtra("message", "Session ended");
        ActivityController<NXExternalAlertActivity> controller =
                Robolectric.buildActivity(NXExternalAlertActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NXPAlertDialog alert = (NXPAlertDialog) dialog;
        assertEquals("Session ended", ((TextView) alert.messageTextView).getText().toString());
        assertFalse(controller.get().isFinishing());

        alert.confirmButton.performClick();
        assertFalse(alert.isShowing());
        assertTrue(controller.get().isFinishing());
    }
}
