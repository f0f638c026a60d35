package com.callalin.nxplay.custom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sign-in screens' input field: its clear button shows once the focused field has text, and
 * clears it; a disabled field shows no clear button.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUiCommonEditTextViewTest {

    @Test
    public void clearButtonFollowsTheTextAndClearsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NXPCommonEditTextView field = new NXPCommonEditTextView(activity);
        activity.setContentView(field);
        final int[] changes = {0};
        field.setListener((s, start, before, count) -> changes[0]++);

        field.requestEditFocus();
        field.setText("user@example.com");
        assertEquals(View.VISIBLE, field.clearButton.getVisibility());
        assertEquals("user@example.com", field.getText());

        field.clearButton.performClick();
        assertEquals("", field.getText());
        assertEquals(View.INVISIBLE, field.clearButton.getVisibility());
        assertEquals(2, changes[0]);

        field.setText("again");
        field.setEnabledAll(false);
        assertEquals(View.INVISIBLE, field.clearButton.getVisibility());
    }
}
