/*
 * Pager adapter for the chat list tabs. The title list fixes both the page count and each tab's
 * label. getItem builds a new fragment per position: the official chat list for position 0 and the
 * SB chat list for every other position.
 */
package com.callalin.nxplay.main;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class NXPChatListPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList mTitleArray;

    public NXPChatListPagerAdapter(FragmentManager fm, ArrayList titleArray) {
        super(fm);
        mTitleArray = titleArray;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each element must be a CharSequence, or this cast throws ClassCastException.
        return (CharSequence)mTitleArray.get(position);
    }

    @Override
    public int getCount() {
        return mTitleArray.size();
    }

    @Override
    public Fragment getItem(int position) {
        switch(position){
            case 0:
                return new NXPOfficialChatListFragment();
            case 1:
                return new NXPSBChatListFragment();
            default:
                return new NXPSBChatListFragment();
        }
    }

    /**
     * This method is left empty, so saved fragment states handed back to the adapter are dropped
     * and pages are rebuilt through getItem.
     */
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

}
