package com.callalin.nxplay.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.callalin.Finger;
import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPMultiBoxAlertDialog;
import com.callalin.nxplay.inventory.playbox.NXPInventoryBoxAvailableFragment;
import com.callalin.nxplay.inventory.playbox.NXPInventoryBoxExpireFragment;
import com.callalin.nxplay.inventory.playbox.NXPInventoryBoxFragment;
import com.callalin.nxplay.inventory.playbox.NXPInventoryBoxHistoryFragment;
import com.callalin.nxplay.pointshop.NXPPointShopProductInfoActivity;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The inventory's play box page: its sub-menu swaps in the expired and the opened box lists, each
 * filled with the server's first page; after the user opens two boxes (one held, one bought in the
 * shop) the opened list holds those two, each row with the prize won. The available list, its
 * request failing, offers a Refresh that loads it once the server answers; a box of play points
 * refreshes the stored balance, which the product screen then shows. A box opened plays its
 * animation and shows its prize when the animation ends, or at once by Skip.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPlayBoxListsTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putBoolean("nexonPlayServiceTermAgree", true).commit();
        pref.setNexonSN("12345");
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

    // waits while the main looper's clock runs on, so that animations play to their end (and the
    // frame that a paused choreographer holds back lets the answers behind it through)
    private static void waitPlaying(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.yield();
        }
    }

    private static RecyclerView list(NXPInventoryBoxFragment page, int tab, Class<? extends Fragment> type) {
        page.getView().findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = page.getChildFragmentManager().findFragmentById(R.id.flFragmentLayout);
        assertTrue(type.isInstance(shown));
        RecyclerView rv = shown.getView().findViewById(R.id.rvList);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    private static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
    }

    @Test
    public void subMenuShowsExpiredAndTheBoxesOpened() {
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).setPlayLockPointBalance(300);
        Intent product = new Intent(RuntimeEnvironment.getApplication(), NXPPointShopProductInfoActivity.class).putExtra("productno", 2);
        NXPPointShopProductInfoActivity shop = Robolectric.buildActivity(NXPPointShopProductInfoActivity.class, product).setup().get();
        waitFor(() -> shop.mResult != null);
        shop.btn_productinfo_order.performClick();
        ((NXPAlertDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        waitFor(() -> NXPPrefCtl.getInstance(shop).getPlayLockPointBalance() == 100);

        NXPInventoryActivity a = Robolectric.buildActivity(NXPInventoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPInventoryActivity.class)).setup().get();
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NXPInventoryBoxFragment && f.getView() != null));
        NXPInventoryBoxFragment page = (NXPInventoryBoxFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NXPInventoryBoxFragment).findFirst().get();
        RecyclerView held = page.getChildFragmentManager().findFragmentById(R.id.flFragmentLayout).getView().findViewById(R.id.rvList);
        waitFor(() -> held.getAdapter().getItemCount() > 0);
        layOut(held);
        held.getChildAt(0).performClick();
        ((NXPMultiBoxAlertDialog) ShadowDialog.getLatestDialog()).multiPositiveButton.performClick();
        waitFor(() -> held.getAdapter().getItemCount() == 0);

        RecyclerView expired = list(page, R.id.tvExpire, NXPInventoryBoxExpireFragment.class);
        assertEquals(3, expired.getAdapter().getItemCount());

        RecyclerView opened = list(page, R.id.tvHistory, NXPInventoryBoxHistoryFragment.class);
        assertEquals(2, opened.getAdapter().getItemCount());
        layOut(opened);
        for (int i = 0; i < 2; i++) {
            View row = opened.getChildAt(i);
            assertEquals("product 2", ((TextView) row.findViewById(R.id.tv_lottery_itemtitle)).getText().toString());
            assertEquals("100P", ((TextView) row.findViewById(R.id.tvResult)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.tvExpiredDate).getVisibility());
        }
    }

    @Test
    public void failedAvailableListReloadsByItsRefresh() {
        System.setProperty("nxplay.api.baseUrl", "http://127.0.0.1:1/");
        NXPInventoryActivity a = Robolectric.buildActivity(NXPInventoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPInventoryActivity.class)).setup().get();
        Fragment[] shown = {null};
        waitFor(() -> (shown[0] = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NXPInventoryBoxFragment)
                .map(f -> f.getChildFragmentManager().findFragmentById(R.id.flFragmentLayout)).filter(f -> f != null && f.getView() != null)
                .findFirst().orElse(null)) != null && shown[0].getView().findViewById(R.id.llErrorLayout).isShown());
        assertTrue(shown[0] instanceof NXPInventoryBoxAvailableFragment);
        TextView refresh = shown[0].getView().findViewById(R.id.tvRefresh);
        assertTrue(refresh.isShown());
        assertEquals("Refresh", refresh.getText().toString());
        assertTrue(refresh.getHeight() >= 48 * refresh.getResources().getDisplayMetrics().density);

        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        refresh.performClick();
        RecyclerView rv = shown[0].getView().findViewById(R.id.rvList);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, shown[0].getView().findViewById(R.id.llErrorLayout).getVisibility());
    }

    // the user orders the shop's box of play points and taps "open now": the box screen's intent
    private static Intent orderABoxAndOpenItNow(NXPPointShopProductInfoActivity shop) {
        waitFor(() -> shop.mResult != null);
        shop.btn_productinfo_order.performClick();
        NXPAlertDialog order = (NXPAlertDialog) ShadowDialog.getLatestDialog();
        order.positiveButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != order && ShadowDialog.getLatestDialog() instanceof NXPAlertDialog);
        ((NXPAlertDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        waitFor(() -> shadowOf(shop).peekNextStartedActivityForResult() != null);
        Intent opened = shadowOf(shop).getNextStartedActivityForResult().intent;
        return opened;
    }

    @Test
    public void boxOfPlayPointsRefreshesTheStoredBalance() {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.setPlayLockPointBalance(300);
        Intent product = new Intent(RuntimeEnvironment.getApplication(), NXPPointShopProductInfoActivity.class).putExtra("productno", 2);
        NXPPointShopProductInfoActivity shop = Robolectric.buildActivity(NXPPointShopProductInfoActivity.class, product).setup().get();
        Intent opened = orderABoxAndOpenItNow(shop);

        ShadowChoreographer.setPaused(true);
        NXPUsePlayBoxActivity box = Robolectric.buildActivity(NXPUsePlayBoxActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View prize = box.findViewById(R.id.result_main_text);
        assertFalse(prize.isShown());
        Finger.tap(Finger.find(box.getWindow().getDecorView(), "Skip"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(prize.isShown() && ((LottieAnimationView) box.findViewById(R.id.lottieView)).getProgress() < 0.5f);
        ShadowChoreographer.setPaused(false);
        waitPlaying(() -> pref.getPlayLockPointBalance() == 200);
        assertEquals(200, pref.getPlayLockPointBalance());
        for (int id : new int[]{R.id.confirm_btn, R.id.one_more_btn}) {
            TextView button = box.findViewById(id);
            assertTrue(button.isShown() && button.getHeight() >= 48 * button.getResources().getDisplayMetrics().density && button.length() > 0);
        }
        box.findViewById(R.id.confirm_btn).performClick();
        shadowOf(shop).receiveResult(opened, Activity.RESULT_CANCELED, null);
        waitFor(() -> "200P".equals(shop.tv_productinfo_playpoint.getText().toString()));
        assertEquals("200P", shop.tv_productinfo_playpoint.getText().toString());
    }

    @Test
    public void boxesOpenedNowAndOneMoreShowTheirPrizeOnceTheAnimationEnds() {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.setPlayLockPointBalance(300);
        Intent product = new Intent(RuntimeEnvironment.getApplication(), NXPPointShopProductInfoActivity.class).putExtra("productno", 2);
        NXPPointShopProductInfoActivity shop = Robolectric.buildActivity(NXPPointShopProductInfoActivity.class, product).setup().get();
        Intent opened = orderABoxAndOpenItNow(shop);

        // the screen's frames come as the test moves the clock on, so the animation is seen playing
        ShadowChoreographer.setPaused(true);
        NXPUsePlayBoxActivity box = Robolectric.buildActivity(NXPUsePlayBoxActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View root = box.getWindow().getDecorView();
        LottieAnimationView animation = box.findViewById(R.id.lottieView);
        TextView prize = box.findViewById(R.id.result_main_text);
        int[] ends = {0};
        boolean[] playedAlone = {true};
        animation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator played) {
                playedAlone[0] &= animation.isShown() && !prize.isShown() && Finger.find(root, "OK") == null;
            }

            @Override
            public void onAnimationEnd(Animator played) {
                ends[0]++;
            }
        });
        assertTrue(animation.isShown() && animation.getWidth() > 0 && Finger.find(root, "Skip") != null);
        assertTrue(!prize.isShown() && Finger.find(root, "OK") == null && Finger.find(root, "Open one more") == null);
        for (int boxes = 1; boxes <= 2; boxes++) {
            if (boxes == 2) {
                waitFor(() -> pref.getPlayLockPointBalance() == 200);
                Finger.tap(Finger.find(root, "Open one more"));
            }
            int count = boxes;
            waitPlaying(() -> ends[0] == count && prize.isShown());
            assertEquals(1, animation.getComposition().getLayers().size());
            assertEquals("플레이포인트", prize.getText().toString());
            assertTrue(prize.isShown() && !animation.isShown() && playedAlone[0]);
        }
        waitFor(() -> pref.getPlayLockPointBalance() == 300);
        assertEquals(300, pref.getPlayLockPointBalance());
        Finger.tap(Finger.find(root, "OK"));
        assertTrue(box.isFinishing());
        ShadowChoreographer.setPaused(false);

        shadowOf(shop).receiveResult(opened, Activity.RESULT_CANCELED, null);
        waitFor(() -> "300P".equals(shop.tv_productinfo_playpoint.getText().toString()));
        Object shown = ShadowDialog.getLatestDialog();
        shop.btn_productinfo_order.performClick();
        NXPAlertDialog next = (NXPAlertDialog) ShadowDialog.getLatestDialog();
        assertNotEquals(shown, next);
        next.positiveButton.performClick();
        waitPlaying(() -> ShadowDialog.getLatestDialog() != next && ShadowDialog.getLatestDialog() instanceof NXPAlertDialog);
        assertEquals(box.getString(R.string.playlock_order_product_box_success),
                ((NXPAlertDialog) ShadowDialog.getLatestDialog()).messageTextView.getText().toString());
    }
}



