package com.callalin.nxplay.pointzone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The main screen's point zone tab: page 0 earns points (NXPPointChargeFragment), page 1 spends
 * them (NXPPointShopFragment). The main screen turns mPagerPointZone to a page for its pushes.
 */
public class NXPPointZoneTabFragment extends NXPFragment {
    public ViewPager mPagerPointZone;
    public TabLayout mTabPointZone;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_point_zone_tab, container, false);
        mTabPointZone = root.findViewById(R.id.pointZoneTab);
        mPagerPointZone = root.findViewById(R.id.pointZonePager);
        final String[] titles = {getString(R.string.screens_point_zone_charge), getString(R.string.screens_point_zone_shop)};
        mPagerPointZone.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new NXPPointChargeFragment() : new NXPPointShopFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        mTabPointZone.setupWithViewPager(mPagerPointZone);
        return root;
    }
}
