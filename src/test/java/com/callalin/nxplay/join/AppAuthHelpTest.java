package com.callalin.nxplay.join;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The phone confirm screen's help, opened as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class AppAuthHelpTest {

    @Test
    public void helpShowsAndClosesWithItsButton() {
        NXPAuthHelpActivity activity = Robolectric.buildActivity(NXPAuthHelpActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        activity.findViewById(com.callalin.nxplay.R.id.authHelpClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
