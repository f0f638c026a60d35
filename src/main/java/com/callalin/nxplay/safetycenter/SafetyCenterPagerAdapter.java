package com.callalin.nxplay.safetycenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callalin.nxplay.safetycenter.loginalarm.NXPLoginAlarmMainFragment;
import com.callalin.nxplay.safetycenter.pcbang.NXPPCbangLoginMainFragment;
import com.callalin.nxplay.safetycenter.playpass.NXPPlayPassMainFragment;

import java.util.ArrayList;

/**
 * The safety center's three pages in its tab order: 0 the PC room OTP login, 1 PlayPass, 2 the
 * login alarm; one page per title.
 */
public class SafetyCenterPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<String> titles;

    public SafetyCenterPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new NXPPCbangLoginMainFragment();
            case 1:
                return new NXPPlayPassMainFragment();
            default:
                return new NXPLoginAlarmMainFragment();
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
