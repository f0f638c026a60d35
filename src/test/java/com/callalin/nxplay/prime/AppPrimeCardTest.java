package com.callalin.nxplay.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.callalin.Finger;
import com.callalin.WaitDeadline;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The Prime card screen shows the member's card number and the end of the year's membership from
 * the server; its Copy button puts the number on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPrimeCardTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        String udid = NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication());
        server = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().putString("ACCESSTOKEN", "token").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void cardShowsTheMembersNumberAndEnd() {
        NXPPrimeCardActivity a = Robolectric.buildActivity(NXPPrimeCardActivity.class).setup().get();
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (a.mCardNoView.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(a.mCardNoView.getText().toString(), a.mCardNoView.getText().toString().matches("\\d{4} \\d{4} \\d{4} \\d{4}"));
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        assertEquals("EXP " + new SimpleDateFormat("yyyyMMdd", Locale.US).format(nextYear.getTime()), a.mCardDateView.getText().toString());
    }

    @Test
    public void copyPutsTheCardNumberOnTheClipboard() {
        NXPPrimeCardActivity a = Robolectric.buildActivity(NXPPrimeCardActivity.class).setup().get();
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (a.mCardNoView.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        Finger.tap(Finger.find(a.getWindow().getDecorView(), "Copy"));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(a.mCardNoView.getText().toString().replace(" ", ""),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString().replace(" ", "").replace("-", ""));
    }
}


