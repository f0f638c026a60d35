package com.callalin.nxplay.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.inventory.playbox.NXPInventoryBoxExpireFragment;
import com.callalin.nxplay.inventory.playbox.NXPInventoryBoxFragment;
import com.callalin.nxplay.inventory.playbox.NXPInventoryBoxHistoryFragment;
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
import java.util.function.BooleanSupplier;

/**
 * The inventory's play box page: its sub-menu swaps in the expired and the opened box lists, each
 * filled with the server's first page; an opened box's row shows the item won.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPlayBoxListsTest {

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
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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

    @Test
    public void subMenuShowsExpiredAndOpenedBoxes() {
        NXPInventoryActivity a = Robolectric.buildActivity(NXPInventoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPInventoryActivity.class)).setup().get();
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NXPInventoryBoxFragment && f.getView() != null));
        NXPInventoryBoxFragment page = (NXPInventoryBoxFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NXPInventoryBoxFragment).findFirst().get();

        RecyclerView expired = list(page, R.id.tvExpire, NXPInventoryBoxExpireFragment.class);
        assertEquals(3, expired.getAdapter().getItemCount());

        RecyclerView opened = list(page, R.id.tvHistory, NXPInventoryBoxHistoryFragment.class);
        assertEquals(20, opened.getAdapter().getItemCount());
        opened.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        opened.layout(0, 0, 720, 1280);
        View row = opened.getChildAt(0);
        assertEquals("box 1", ((TextView) row.findViewById(R.id.tv_lottery_itemtitle)).getText().toString());
        assertEquals("item 1", ((TextView) row.findViewById(R.id.tvResult)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvExpiredDate).getVisibility());
    }
}
