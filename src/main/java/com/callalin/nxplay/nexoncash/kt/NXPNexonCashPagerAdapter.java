/*
 * Supplies a two-page ViewPager2 for the Nexon Cash history screen. Each page's fragment is held
 * in a kotlin Lazy set up in the constructor, and createFragment returns that Lazy's value cast to
 * the page's type.
 */
package com.callalin.nxplay.nexoncash.kt;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.fsn.cauly.Y.a2;
import com.callalin.datasdk.NXDAnalytics$$ExternalSyntheticLambda1;

import kotlin.Lazy;


public final class NXPNexonCashPagerAdapter extends FragmentStateAdapter {

    public final Lazy chargeHistoryFragment$delegate;
    public final Lazy usageHistoryFragment$delegate;

    public NXPNexonCashPagerAdapter(NXPNexonCashHistoryActivity fragmentActivity) {
        super(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getLifecycle());
        this.chargeHistoryFragment$delegate = a2.lazy(new NXDAnalytics$$ExternalSyntheticLambda1(6));
        this.usageHistoryFragment$delegate = a2.lazy(new NXDAnalytics$$ExternalSyntheticLambda1(7));
    }

    @Override
    public final Fragment createFragment(int i) {
        // Position 0 gets the charge history, and any other position gets the usage history; with
        // getItemCount at 2, that other position is 1.
        if (i == 0) {
            return (NXPNexonCashChargeHistoryFragment) this.chargeHistoryFragment$delegate.getValue();
        }
        return (NXPNexonCashUsageHistroyFragment) this.usageHistoryFragment$delegate.getValue();
    }

    @Override
    public final int getItemCount() {
        return 2;
    }
}
