package com.callalin.nxplay.playrock;

import static org.junit.Assert.assertTrue;

import com.callalin.nxplay.R;
import com.callalin.nxplay.playrock.screen.NXPLockScreenActivity;
import com.callalin.nxplay.playrock.ui.NXPAdIDConfirmPopupDialog;
import com.callalin.nxplay.playrock.ui.NXPLockScreenTutorialActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

/** The lock screen: its tutorial closes by its close; a drop on the landing asks for the advertising ID first. */
@RunWith(RobolectricTestRunner.class)
public class AppPlayLockScreenTest {

    private NXPApiStubServer server;
    private NXPPrefCtl pref;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
        pref.getPref().edit().clear().commit();
    }

    @Test
    public void tutorialClosesByItsClose() {
        NXPLockScreenTutorialActivity a = Robolectric.buildActivity(NXPLockScreenTutorialActivity.class).setup().get();
        a.findViewById(R.id.iv_lockscreen_tutorial_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void landingDropAsksForTheAdIdAndAgreeLands() {
        pref.setPlayLockOn(true);
        NXPLockScreenActivity a = Robolectric.buildActivity(NXPLockScreenActivity.class).setup().get();
        a.leftimpression.onDrop();
        NXPAdIDConfirmPopupDialog ask = (NXPAdIDConfirmPopupDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_agree).performClick();
        assertTrue(pref.getPref().getBoolean("IsAgreeGoogleAdID", false));
        assertTrue(a.isFinishing());
    }
}
