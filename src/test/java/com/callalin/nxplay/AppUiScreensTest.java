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
import com.callalin.nxplay.custom.NXPCommonHeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The blank, external alert and licence screens, opened as the manifest declares them. */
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

    /** The version screen's licence button opens the licence list; its header's back closes it. */
    @Test
    public void licenceScreenShowsTheListAndClosesWithTheHeaderBack() {
        NXPLicenseInfoActivity activity = Robolectric.buildActivity(NXPLicenseInfoActivity.class).setup().get();
        NXPCommonHeaderView header = activity.findViewById(R.id.common_headerview);
        assertEquals(activity.getString(R.string.app_ui_license_title), header.titleTextView.getText().toString());
        String text = ((TextView) activity.findViewById(R.id.tvLicenseText)).getText().toString();
        assertTrue(text.contains("Apache License 2.0"));

        header.backLayout.performClick();
        assertTrue(activity.isFinishing());
    }
}
