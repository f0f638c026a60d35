package com.callalin.nxplay.pointcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.supersonic.NXPSupersonicActivity;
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

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The point charge list page in the app's base screen: the server's offer ads under the bonus row;
 * the bonus row opens the bonus offer wall, an offer ad opens its detail page over the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPointChargeMainFragmentTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().putString("ACCESSTOKEN", "token")
                .commit();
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

    @Test
    public void offerAdsFromServerOpenBonusWallAndDetail() {
        ActivityController<NXPActivity> controller = Robolectric.buildActivity(NXPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPActivity.class));
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        NXPActivity host = controller.setup().get();
        NXPPointChargeMainFragment page = new NXPPointChargeMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = page.getView().findViewById(R.id.charge_cpx_listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.contentLayout).getVisibility());
        int offerOne = -1;
        List<?> rows = ((NXPChargeCPXAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).arrData;
        for (int i = 1; i < rows.size() && offerOne < 0; i++) {
            Object row = rows.get(i);
            if (row instanceof NXPADInfo && "com.callalin.offer.one".equals(((NXPADInfo) row).appID)) offerOne = i + 1;
        }
        assertTrue("offer ad not listed", offerOne > 0);

        list.performItemClick(null, 1, 1);
        assertEquals(NXPSupersonicActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        list.performItemClick(null, offerOne, offerOne);
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = host.getSupportFragmentManager().getFragments();
        assertTrue(pages.get(pages.size() - 1) instanceof NXPChargeCPXDetailFragment);
        assertEquals("com.callalin.offer.one", page.getSelectedAdInfo().appID);
    }
}
