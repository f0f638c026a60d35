package com.callalin.nxplay.myinfo;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the two inventory pages to the ViewPager: a box-list fragment and a coupon-list
 * fragment. Each is built from the lists last passed to the setters. The titles come from the list
 * the activity passed in, and the page count equals that list's size.
 */
public class NXPInventoryPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList mTitleArray;
    private List mInventoryList;
    private int mCouponCount;
    private List mShopLotteryList;

    public NXPInventoryPagerAdapter(FragmentManager fm, ArrayList titleArray) {
        super(fm);
        mTitleArray = titleArray;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence)mTitleArray.get(position);
    }

    @Override
    public int getCount() {
        return mTitleArray.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:     // 플레이박스 전체
                fragment = new NXPBoxListFragment();
                ((NXPBoxListFragment)fragment).setList(mShopLotteryList);
                break;
            case 1:     // 플레이박스 상품권
                fragment = new NXPCouponListFragment();
                ((NXPCouponListFragment)fragment).setList(mInventoryList, mCouponCount);
                break;
            default:    // 플레이박스 전체
                fragment = new NXPBoxListFragment();
                ((NXPBoxListFragment)fragment).setList(mShopLotteryList);
                break;
        }
        return fragment;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    public void setInventoryList(List list, int couponCount){
        mInventoryList = list;
        mCouponCount = couponCount;
    }

    public void setQList(List list){
        mShopLotteryList = list;
    }
}
