package com.callalin.nxplay.nexoncash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A payment page's "applink": its app scheme opens when given, else the store page. */
@RunWith(RobolectricTestRunner.class)
public class AppNexonCashAppLinkTest {

    @Test
    public void schemeOpensItsAppAndAnEmptySchemeFallsBackToTheStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppSchemeUtil util = new AppSchemeUtil();

        util.callAppscheme(activity, "payapp://pay?order=7", "https://store.example/app");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("payapp://pay?order=7", opened.getDataString());

        util.callAppscheme(activity, "", "https://store.example/app");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/app", store.getDataString());
    }
}
