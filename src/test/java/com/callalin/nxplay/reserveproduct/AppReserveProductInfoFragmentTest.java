package com.callalin.nxplay.reserveproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.MessageDialog;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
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
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The reservable product page as the point charge list opens it: the server's product, and the
 * reserve button of a user who has the official friend reserving it (a user with no stored record
 * of it adds it first); a product the server doesn't have gives the not-found message, whose
 * confirm closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppReserveProductInfoFragmentTest {

    private static final String OFFICIAL_FRIEND = "a802f88ea243103e66ee86291e331153";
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
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().clear().commit();
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    private static NXPActivity open(NXPReserveProductInfoFragment page, int execNo) {
        Bundle args = new Bundle();
        args.putInt("execNo", execNo);
        args.putString("reserveTitle", "reserve");
        page.setArguments(args);
        ActivityController<NXPActivity> controller = Robolectric.buildActivity(NXPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPActivity.class));
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        NXPActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).addToBackStack("reserve").commit();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void productFromServerAndReserve() {
        NXPOfficialFriendInfo friend = new NXPOfficialFriendInfo();
        friend.setPlayID(OFFICIAL_FRIEND);
        friend.setConfig(NXPOfficialFriendUtil.setConfigBitPosition(NXPOfficialFriendUtil.setConfigBitPosition(0, 10, true), 0, true));
        NXPOfficialFriendUtil.initOfficialFriendList(RuntimeEnvironment.getApplication(), 7, Collections.singletonList(friend));

        NXPReserveProductInfoFragment page = new NXPReserveProductInfoFragment();
        NXPActivity host = open(page, 4001);
        ListView list = page.getView().findViewById(R.id.contentViewList);
        waitFor(() -> list.getAdapter() != null);
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("coming soon 4001", ((TextView) header.findViewById(R.id.tvDesc)).getText().toString());
        assertEquals(String.format("%,d", 1000), ((TextView) header.findViewById(R.id.tvTotalCount)).getText().toString());
        Button reserve = header.findViewById(R.id.buttonReserve);
        assertTrue(reserve.isEnabled());

        reserve.performClick();
        waitFor(() -> !reserve.isEnabled());
        assertFalse(reserve.isEnabled());
        assertEquals(host.getString(R.string.reserve_apply_end), reserve.getText().toString());
    }

    @Test
    public void reserveWithoutAStoredOfficialFriendAddsItAndReserves() {
        NXPReserveProductInfoFragment page = new NXPReserveProductInfoFragment();
        NXPActivity host = open(page, 4001);
        ListView list = page.getView().findViewById(R.id.contentViewList);
        waitFor(() -> list.getAdapter() != null);
        Button reserve = list.getAdapter().getView(0, null, list).findViewById(R.id.buttonReserve);

        reserve.performClick();
        waitFor(() -> !reserve.isEnabled());
        assertEquals(host.getString(R.string.reserve_apply_end), reserve.getText().toString());
    }

    @Test
    public void unknownProductShowsNotFoundAndCloses() {
        NXPReserveProductInfoFragment page = new NXPReserveProductInfoFragment();
        NXPActivity host = open(page, 12);
        Dialog[] dialog = {null};
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof MessageDialog && d.isShowing()) dialog[0] = d;
            return dialog[0] != null;
        });
        ((MessageDialog) dialog[0]).positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
    }
}
