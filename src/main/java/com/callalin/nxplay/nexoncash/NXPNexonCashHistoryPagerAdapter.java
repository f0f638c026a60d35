/*
 * Pager whose page count equals the size of the title list. It builds a charge fragment for
 * position 0, a usage fragment for position 1, and a charge fragment for any other position. Each
 * list is handed to its fragment only when getItem creates it, so setChargeList and setUsageList
 * must be called before the pages are built.
 */
package com.callalin.nxplay.nexoncash;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NXPNexonCashHistoryPagerAdapter extends FragmentStatePagerAdapter
{
    private ArrayList mTitleArray;
    private List mChargeList;
    private List mUsageList;

    public NXPNexonCashHistoryPagerAdapter(FragmentManager fragmentManager, ArrayList title)
    {
        super(fragmentManager);
        mTitleArray = title;

    }

    /**
     * Empty body. The superclass restoreState is never called, so fragment state saved by this
     * adapter is not restored.
     */
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1)
    {
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Each title entry is cast to CharSequence, so the title list must hold CharSequence items
        // such as String.
        return (CharSequence) mTitleArray.get(position);
    }

    @Override
    public int getCount()
    {
        return mTitleArray.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        Fragment frag;

        switch (position)
        {
        case 0:
            frag = new NXPNexonCashChargeListFragment();
            ((NXPNexonCashChargeListFragment) frag).setList(mChargeList);

            break;
        case 1:
            frag = new NXPNexonCashUsageListFragment();
            ((NXPNexonCashUsageListFragment) frag).setList(mUsageList);
            break;
        // Positions past 1 reuse the charge page. With three titles, position 2 shows a second
        // charge list.
        default:
            frag = new NXPNexonCashChargeListFragment();
            ((NXPNexonCashChargeListFragment) frag).setList(mChargeList);
    
            break;
        }
        return frag;
    }

    public void setChargeList(List list)
    {
        mChargeList = list;
    }

    public void setUsageList(List list)
    {
        mUsageList = list;
    }
}
