package com.callalin.nxplay.pointcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.MessageDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The quest (CPQ) detail page, put on the back stack of the app's base screen as the quest list
 * opens it: the server's quest in progress, its join button opening the quest's landing address;
 * a quest the server no longer has gives the not-found message, whose confirm goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppChargeCPQDetailTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().putString("ACCESSTOKEN", "token").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    private static NXPActivity open(NXPChargeCPQDetailFragment page, int execNo) {
        Bundle args = new Bundle();
        args.putInt("cpqExecNo", execNo);
        args.putString("cpqTitle", " quest ");
        args.putInt("adCategory", 108);
        page.setArguments(args);
        ActivityController<NXPActivity> controller = Robolectric.buildActivity(NXPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPActivity.class));
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        NXPActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).addToBackStack("cpq").commit();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void questInProgressFromServerAndJoinOpensLanding() {
        NXPChargeCPQDetailFragment page = new NXPChargeCPQDetailFragment();
        NXPActivity host = open(page, 2001);
        TextView title = page.getView().findViewById(R.id.cpq_title_text);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("quest 2001 title", title.getText().toString());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ly_quest_ing).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.ly_quest_complete).getVisibility());

        page.getView().findViewById(R.id.btn_join_ing).performClick();
        Intent landing = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals("https://quest.example/2001", landing.getDataString());
    }

    @Test
    public void unknownQuestShowsNotFoundAndGoesBack() {
        NXPChargeCPQDetailFragment page = new NXPChargeCPQDetailFragment();
        NXPActivity host = open(page, 9999);
        Dialog[] dialog = {null};
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof MessageDialog && d.isShowing()) dialog[0] = d;
            return dialog[0] != null;
        });
        assertNotNull("no not-found message", dialog[0]);
        ((MessageDialog) dialog[0]).positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog[0].isShowing());
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
    }
}
