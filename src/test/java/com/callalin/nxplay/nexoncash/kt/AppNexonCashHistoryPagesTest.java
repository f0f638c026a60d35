package com.callalin.nxplay.nexoncash.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import com.callalin.nxplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The nexon cash history screen's pager: page 0 the charge history, page 1 the usage history, each built once. */
@RunWith(RobolectricTestRunner.class)
public class AppNexonCashHistoryPagesTest {

    @Test
    public void pagerHoldsTheChargeAndUsageHistoryPages() {
        NXPNexonCashHistoryActivity activity = Robolectric.buildActivity(NXPNexonCashHistoryActivity.class).create().get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        NXPNexonCashPagerAdapter adapter = (NXPNexonCashPagerAdapter) pager.getAdapter();

        assertEquals(2, adapter.getItemCount());
        assertTrue(adapter.createFragment(0) instanceof NXPNexonCashChargeHistoryFragment);
        assertTrue(adapter.createFragment(1) instanceof NXPNexonCashUsageHistroyFragment);
        assertSame(adapter.createFragment(0), adapter.createFragment(0));
    }
}
