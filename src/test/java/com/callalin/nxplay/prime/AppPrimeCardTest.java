package com.callalin.nxplay.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.callalin.Finger;
import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.main.NXPMainActivity;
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
import java.util.function.BooleanSupplier;

/**
 * The Prime card screen shows the member's card number and the end of the year's membership from
 * the server; its Copy button puts the number on the clipboard. A member reaches it from the game
 * tab's Prime lounge by a tap on the lounge's card.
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

    @Test
    public void gameTabsLoungeCardOpensThePrimeCardWhoseCopyCopiesTheNumber() {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putBoolean("nexonPlayServiceTermAgree", true).putInt("OPTIMIZE_VERSION", 1).commit();
        pref.setNexonComID("comid");
        pref.setNexonSN("12345");
        NXPMainActivity main = Robolectric.buildActivity(NXPMainActivity.class, new Intent()).setup().get();
        View tab = main.getWindow().getDecorView();
        waitFor(() -> Finger.find(tab, "Prime lounge") != null && Finger.find(tab, "Prime shop") != null);
        Finger.tap(Finger.find(tab, "Prime lounge"));
        NXPPrimeLoungeActivity lounge = Robolectric.buildActivity(NXPPrimeLoungeActivity.class, next(main, NXPPrimeLoungeActivity.class)).setup().get();
        Finger.tap(lounge.findViewById(R.id.ivCard));
        NXPPrimeCardActivity card = Robolectric.buildActivity(NXPPrimeCardActivity.class, next(lounge, NXPPrimeCardActivity.class)).setup().get();
        Finger.tap(Finger.find(card.getWindow().getDecorView(), "Copy"));
        ClipboardManager clipboard = (ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(card.mCardNoView.getText().toString().matches("\\d{4} \\d{4} \\d{4} \\d{4}"));
        assertEquals(card.mCardNoView.getText().toString().replace(" ", ""),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString().replace(" ", "").replace("-", ""));
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    // the screen of this class that `from` started
    private static Intent next(Activity from, Class<?> screen) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) next[0] = i;
            return next[0] != null;
        });
        assertTrue("no " + screen.getSimpleName() + " started", next[0] != null);
        return next[0];
    }
}
