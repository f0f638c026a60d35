package com.callalin.nxplay.reserveproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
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

import java.nio.charset.StandardCharsets;

/**
 * The reservation screen: its share button shares the server's link for the reservation and the
 * sharer; a long description shows shortened with Show more, which shows it whole.
 */
@RunWith(RobolectricTestRunner.class)
public class AppReserveShareTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        String udid = NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication());
        server = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").commit();
        pref.setNexonSN("12345");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void shareSendsTheReservationsLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPReserveProductInfoActivity.class).putExtra("execNo", 7);
        NXPReserveProductInfoActivity a = Robolectric.buildActivity(NXPReserveProductInfoActivity.class, intent).setup().get();
        a.findViewById(R.id.buttonShare).performClick();
        Intent chooser = null;
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (chooser == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
            chooser = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull(chooser);
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("/reservation/7?from=12345"));
    }

    @Test
    public void showMoreShowsTheWholeDescription() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPReserveProductInfoActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("execNo", 4005).putExtra("reserveTitle", "reserve");
        NXPReserveProductInfoActivity a = Robolectric.buildActivity(NXPReserveProductInfoActivity.class, intent).setup().get();
        TextView desc = a.findViewById(R.id.tvProductDescDetail);
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (desc.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        String shortened = desc.getText().toString();
        assertTrue(shortened, shortened.startsWith("reserve 4005") && shortened.endsWith("..."));
        View more = a.findViewById(R.id.viewMoreContent);
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        String whole = desc.getText().toString();
        assertTrue(whole, whole.length() > shortened.length() && whole.startsWith(shortened.substring(0, shortened.length() - 3)));
        assertEquals(View.GONE, more.getVisibility());
    }
}
