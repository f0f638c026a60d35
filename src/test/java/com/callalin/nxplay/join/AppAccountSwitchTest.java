package com.callalin.nxplay.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The app auth screen's account switch, opened as NXAppAuthActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class AppAccountSwitchTest {

    @Test
    public void anAccountNotSavedHereIsNotSwitchedTo() {
        Intent intent = SwitchingActivity.createIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), "no-such-user", 13, new ArrayList<>());
        SwitchingActivity activity = Robolectric.buildActivity(SwitchingActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
