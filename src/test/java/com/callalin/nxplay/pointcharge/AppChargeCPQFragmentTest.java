package com.callalin.nxplay.pointcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The quest (CPQ) list page in the app's base screen: the server's quests of the contract, a quest
 * row opening the quest's detail page over it, the join button joining all quests; a contract the
 * server doesn't have gives the not-found message, whose confirm closes the page. The quest screen
 * opened from the point charge list joins all quests from its join button as well.
 */
@RunWith(RobolectricTestRunner.class)
public class AppChargeCPQFragmentTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().putString("ACCESSTOKEN", "token")
                .putString("GoogleAdID", "ad-1").putBoolean("IsAgreeGoogleAdID", true).commit();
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

    private static NXPActivity open(NXPChargeCPQFragment page, long contractNo) {
        Bundle args = new Bundle();
        args.putLong("contractNo", contractNo);
        args.putInt("adCategory", 109);
        args.putString("title", "quests");
        page.setArguments(args);
        ActivityController<NXPActivity> controller = Robolectric.buildActivity(NXPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPActivity.class));
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        NXPActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).addToBackStack("cpqlist").commit();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void questsFromServerOpenDetailAndJoin() {
        NXPChargeCPQFragment page = new NXPChargeCPQFragment();
        NXPActivity host = open(page, 3001);
        ListView list = page.getView().findViewById(R.id.charge_cpq_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("notice 3001", ((TextView) page.getView().findViewById(R.id.header_notice_title)).getText().toString());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.notice_layout).getVisibility());

        page.getView().findViewById(R.id.notice_confirm_btn).performClick();
        waitFor(() -> page.getView().findViewById(R.id.notice_layout).getVisibility() == View.GONE);
        assertEquals(View.GONE, page.getView().findViewById(R.id.notice_layout).getVisibility());

        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = host.getSupportFragmentManager().getFragments();
        Fragment top = pages.get(pages.size() - 1);
        assertTrue(top instanceof NXPChargeCPQDetailFragment);
        assertEquals(30011, top.getArguments().getInt("cpqExecNo"));
        assertEquals("https://quest.example/30011", top.getArguments().getString("landingURI"));
    }

    @Test
    public void questScreenJoinsAllQuests() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPChargeCPQActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("contractNo", 3002L).putExtra("adCategory", 109)
                .putExtra("title", "quests");
        NXPChargeCPQActivity screen = Robolectric.buildActivity(NXPChargeCPQActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.charge_cpq_listview);
        waitFor(() -> list.getAdapter() != null);
        View notice = screen.findViewById(R.id.notice_layout);
        assertEquals(View.VISIBLE, notice.getVisibility());

        screen.findViewById(R.id.notice_confirm_btn).performClick();
        waitFor(() -> notice.getVisibility() == View.GONE);
        assertEquals(View.GONE, notice.getVisibility());
        assertEquals(screen.getString(R.string.playlock_cpq_all_request_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownContractShowsNotFoundAndCloses() {
        NXPChargeCPQFragment page = new NXPChargeCPQFragment();
        NXPActivity host = open(page, 77);
        Dialog[] dialog = {null};
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof MessageDialog && d.isShowing()) dialog[0] = d;
            return dialog[0] != null;
        });
        assertEquals(host.getString(R.string.landing_cpx_product_not_found),
                ((TextView) dialog[0].findViewById(R.id.alertMessage)).getText().toString());
        ((MessageDialog) dialog[0]).positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
    }
}
