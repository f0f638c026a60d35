package com.callalin.nxplay.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPMultiBoxAlertDialog;
import com.callalin.nxplay.inventory.NXPInventoryActivity;
import com.callalin.nxplay.inventory.playbox.NXPInventoryBoxFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The box-open history page (the fragment form of the box-open history screen; nothing in the tree
 * hosts it, so the app's base screen does here): two boxes, one held and one bought in the shop,
 * opened at once in the inventory, are listed, and their prizes head the point history page; an
 * unreachable server gives the host's error alert, which closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBoxOpenHistoryFragmentTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        String udid = NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication());
        server = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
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

    private static NXPActivity showPage(Fragment page) {
        ActivityController<NXPActivity> controller = Robolectric.buildActivity(NXPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPActivity.class));
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        NXPActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    @Test
    public void boxesOpenedInTheInventoryListedWithTheirPrizes() {
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).setPlayLockPointBalance(300);
        Intent product = new Intent(RuntimeEnvironment.getApplication(), NXPPointShopProductInfoActivity.class).putExtra("productno", 2);
        NXPPointShopProductInfoActivity shop = Robolectric.buildActivity(NXPPointShopProductInfoActivity.class, product).setup().get();
        waitFor(() -> shop.mResult != null);
        shop.btn_productinfo_order.performClick();
        ((NXPAlertDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        waitFor(() -> NXPPrefCtl.getInstance(shop).getPlayLockPointBalance() == 100);

        NXPInventoryActivity inventory = Robolectric.buildActivity(NXPInventoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPInventoryActivity.class)).setup().get();
        Fragment[] boxPage = {null};
        waitFor(() -> (boxPage[0] = inventory.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NXPInventoryBoxFragment && f.getView() != null).findFirst().orElse(null)) != null);
        RecyclerView boxes = boxPage[0].getChildFragmentManager().findFragmentById(R.id.flFragmentLayout).getView().findViewById(R.id.rvList);
        waitFor(() -> boxes.getAdapter().getItemCount() > 0);
        boxes.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        boxes.layout(0, 0, 720, 1280);
        boxes.getChildAt(0).performClick();
        ((NXPMultiBoxAlertDialog) ShadowDialog.getLatestDialog()).multiPositiveButton.performClick();
        waitFor(() -> boxes.getAdapter().getItemCount() == 0);

        NXPBoxOpenHistoryFragment page = new NXPBoxOpenHistoryFragment();
        showPage(page);
        ListView list = page.getView().findViewById(R.id.listViewHistory);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());

        NXPPointHistoryFragment points = new NXPPointHistoryFragment();
        showPage(points);
        ListView history = points.getView().findViewById(R.id.point_history_lv);
        waitFor(() -> history.getAdapter() != null);
        View newest = history.getAdapter().getView(0, null, history);
        assertEquals("product 2 prize", ((TextView) newest.findViewById(R.id.playlock_pointhistory_listview_itemtitle_tv)).getText().toString());
        assertEquals("+100P", ((TextView) newest.findViewById(R.id.playlock_pointhistory_listview_point_tv)).getText().toString());
        assertEquals(6, history.getAdapter().getCount());
    }

    @Test
    public void unreachableServerShowsErrorAlert() {
        System.setProperty("nxplay.api.baseUrl", "http://127.0.0.1:1/");
        NXPBoxOpenHistoryFragment page = new NXPBoxOpenHistoryFragment();
        NXPActivity host = showPage(page);
        Dialog[] dialog = {null};
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof NXPAlertDialog && d.isShowing()) dialog[0] = d;
            return dialog[0] != null;
        });
        assertNotNull("no error alert", dialog[0]);
        ((NXPAlertDialog) dialog[0]).confirmButton.performClick();
        assertTrue(host.isFinishing());
    }
}
