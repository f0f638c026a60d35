package com.callalin.platform.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.callalin.platform.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PlatformAlertDialogTest {

    @Test
    public void positiveButtonRunsTheListenerAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NUIAlertDialog dialog = new NUIAlertDialog(activity);
        AtomicInteger clicks = new AtomicInteger();
        AtomicInteger dismissed = new AtomicInteger();
        dialog.setTitle("Title");
        dialog.setMessage("Body text");
        dialog.setPositiveButton("OK", v -> clicks.incrementAndGet());
        dialog.setNegativeButtonText(null);
        dialog.setOnDismissListener(d -> dismissed.incrementAndGet());
        dialog.show();

        View root = dialog.getAlertView();
        assertEquals("Body text", ((TextView) root.findViewById(R.id.alert_text_contents)).getText().toString());
        // A null negative text becomes "" and hides the button.
        assertEquals(View.GONE, root.findViewById(R.id.alert_btn_negative).getVisibility());

        root.findViewById(R.id.alert_btn_positive).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, clicks.get());
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed.get());
    }

    @Test
    public void autoSizeLightVariantUsesItsOwnView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NUIAlertDialog dialog = new NUIAlertDialog(activity, true, true);
        assertTrue(dialog.getAlertView() instanceof NUIAutoSizeableButtonAlertView);
    }
}
