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

import com.callalin.Finger;
import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.MessageDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.pointzone.NXPPointChargeFragment;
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
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The quest (CPQ) list page in the app's base screen: the server's quests of the contract, a quest
 * row opening the quest's detail page over it; its join button, with no advertising ID from the
 * device (no Google Play services), shows the opt-out notice and joins nothing; a contract the
 * server doesn't have gives the not-found message, whose confirm closes the page. The quest screens
 * opened from the Earn points list join their quests (an empty ad ID), and a repeated join says so.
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
                .putBoolean("nexonPlayServiceTermAgree", true).commit();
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

    private static NXPActivity host(Fragment page) {
        ActivityController<NXPActivity> controller = Robolectric.buildActivity(NXPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPActivity.class));
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        NXPActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).addToBackStack("cpqlist").commit();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static NXPActivity open(NXPChargeCPQFragment page, long contractNo) {
        Bundle args = new Bundle();
        args.putLong("contractNo", contractNo);
        args.putInt("adCategory", 109);
        args.putString("title", "quests");
        page.setArguments(args);
        return host(page);
    }

    // taps the Earn points row of the quest with this title and opens the screen it starts
    private static NXPChargeCPQActivity openQuest(NXPActivity host, NXPPointChargeFragment earn, String title) {
        ListView list = earn.chargeCPXListView;
        int position = list.getHeaderViewsCount();
        while (((NXPADInfo) earn.arrChargeCPX.get(position - list.getHeaderViewsCount())).cpqADInfo == null
                || !title.equals(((NXPADInfo) earn.arrChargeCPX.get(position - list.getHeaderViewsCount())).cpqADInfo.title)) {
            position++;
        }
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(list.getChildAt(position - list.getFirstVisiblePosition()));
        // the list clicks its row once the pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(title, started.getStringExtra("title"));
        NXPChargeCPQActivity screen = Robolectric.buildActivity(NXPChargeCPQActivity.class, started).setup().get();
        ListView quests = screen.findViewById(R.id.charge_cpq_listview);
        waitFor(() -> quests.getAdapter() != null);
        return screen;
    }

    @Test
    public void questsFromServerOpenDetailAndJoinWithoutAnAdIDShowsTheOptOutNotice() {
        NXPChargeCPQFragment page = new NXPChargeCPQFragment();
        NXPActivity host = open(page, 3001);
        ListView list = page.getView().findViewById(R.id.charge_cpq_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("notice 3001", ((TextView) page.getView().findViewById(R.id.header_notice_title)).getText().toString());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.notice_layout).getVisibility());

        page.getView().findViewById(R.id.notice_confirm_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NXPAdIDOptOutConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof NXPAdIDOptOutConfirmDialog);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.notice_layout).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = host.getSupportFragmentManager().getFragments();
        Fragment top = pages.get(pages.size() - 1);
        assertTrue(top instanceof NXPChargeCPQDetailFragment);
        assertEquals(30011, top.getArguments().getInt("cpqExecNo"));
        assertEquals("https://quest.example/30011", top.getArguments().getString("landingURI"));
    }

    @Test
    public void earnPointsQuestsJoinOnceEach() {
        NXPPointChargeFragment earn = new NXPPointChargeFragment();
        NXPActivity host = host(earn);
        waitFor(() -> earn.arrChargeCPX != null && earn.arrChargeCPX.size() > 1);
        for (String title : new String[] {"quest 1", "quest 2"}) {
            NXPChargeCPQActivity screen = openQuest(host, earn, title);
            View notice = screen.findViewById(R.id.notice_layout);
            Finger.tap(Finger.find(notice, screen.getString(R.string.playlock_cpq_notice_join_text)));
            waitFor(() -> notice.getVisibility() == View.GONE);
            assertEquals(View.GONE, notice.getVisibility());
            assertEquals(screen.getString(R.string.playlock_cpq_all_request_complete), ShadowToast.getTextOfLatestToast());
        }

        NXPChargeCPQActivity again = openQuest(host, earn, "quest 1");
        Finger.tap(Finger.find(again.findViewById(R.id.notice_layout), again.getString(R.string.playlock_cpq_notice_join_text)));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NXPAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        NXPAlertDialog joined = (NXPAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(again.getString(R.string.playlock_cpq_join_request_result_2), joined.messageTextView.getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.notice_layout).getVisibility());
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
