package com.callalin.nxplay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.callalin.nxplay.NXPOptimizeActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

/**
 * The main screen with a stored session: it sets up its five tabs. The QR scanner closes by its
 * close; refused the camera for good, it asks for it in Settings, its coloured word a whole word.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMainTest {

    private NXPPrefCtl pref;
    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        String udid = NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication());
        server = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putBoolean("nexonPlayServiceTermAgree", true)
                .putInt("OPTIMIZE_VERSION", 1).commit();
        pref.setNexonComID("comid");
        pref.setNexonSN("12345");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private static NXPMainActivity open() {
        ActivityController<NXPMainActivity> c = Robolectric.buildActivity(NXPMainActivity.class, new Intent()).create();
        if (!c.get().isFinishing()) c.start().postCreate(null).resume().visible();
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    @Test
    public void storedSessionShowsFiveTabs() {
        NXPMainActivity a = open();
        assertFalse(a.isFinishing());
        assertEquals(5, a.mMainTabLayout.getTabCount());
        assertEquals(0, a.mMainViewPager.getCurrentItem());
    }

    @Test
    public void notYetOptimizedOpensOptimizeScreen() {
        pref.getPref().edit().remove("OPTIMIZE_VERSION").commit();
        NXPMainActivity a = open();
        assertTrue(a.isFinishing());
        assertEquals(NXPOptimizeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qrScannerClosesByItsClose() {
        NXPQRCodeScannerActivity a = Robolectric.buildActivity(NXPQRCodeScannerActivity.class).setup().get();
        a.findViewById(R.id.close_btn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void qrScannerRefusedTheCameraColoursAWholeWord() {
        NXPQRCodeScannerActivity a = Robolectric.buildActivity(NXPQRCodeScannerActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Spanned title = (Spanned) ((NXPAlertDialog) ShadowDialog.getLatestDialog()).sentenceTitleTextView.getText();
        ForegroundColorSpan blue = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("Allow", title.subSequence(title.getSpanStart(blue), title.getSpanEnd(blue)).toString());
    }

    @Test
    public void officialFriendListGoesBackByItsBack() {
        NXPOfficialFriendListActivity a = Robolectric.buildActivity(NXPOfficialFriendListActivity.class).setup().get();
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
    }
}
