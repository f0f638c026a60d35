package com.callalin.nxplay.pointshop;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.callalin.nxplay.entity.NXPShopProductListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The point shop list's category pages, one NXPPointShopProductListFragment per
 * NXPPointShopCategoryInfo in the given order. Code 0 (all) shows every product, code 1 (coupons)
 * the products that name where they are used, code 2 (boxes) the others, as the Prime shop's pages
 * split them. refreshFragment hands every page built so far its part of a new product list; a page
 * built later takes its part of the last list once its view is made (a page hides its list until
 * refreshList).
 */
public class NXPPointShopCategoryPagerAdapter extends FragmentStatePagerAdapter {

    public final ArrayList mCategoryInfoArray;
    public final HashMap<Integer, NXPPointShopProductListFragment> mFragments = new HashMap<>();
    public ArrayList mProductList = new ArrayList();
    private boolean mListArrived;
    private final HashSet<NXPPointShopProductListFragment> mShownPages = new HashSet<>();

    public NXPPointShopCategoryPagerAdapter(FragmentManager fm, ArrayList categoryInfoArray) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mCategoryInfoArray = categoryInfoArray;
    }

    private int codeOf(int position) {
        return ((NXPPointShopCategoryInfo) mCategoryInfoArray.get(position)).categoryCode;
    }

    public ArrayList productsOf(int categoryCode) {
        ArrayList products = new ArrayList();
        for (Object item : mProductList) {
            NXPShopProductListInfo info = (NXPShopProductListInfo) item;
            boolean coupon = info.usePlace != null && !info.usePlace.isEmpty();
            if (categoryCode == 0 || coupon == (categoryCode == 1)) {
                products.add(info);
            }
        }
        return products;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return NXPPointShopProductListFragment.newInstance(codeOf(position), productsOf(codeOf(position)));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        NXPPointShopProductListFragment fragment = (NXPPointShopProductListFragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mFragments.remove(position);
        mShownPages.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mCategoryInfoArray.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((NXPPointShopCategoryInfo) mCategoryInfoArray.get(position)).categoryName;
    }

    public void refreshFragment(ArrayList productList) {
        mProductList = productList == null ? new ArrayList() : productList;
        mListArrived = true;
        for (Integer position : mFragments.keySet()) {
            NXPPointShopProductListFragment fragment = mFragments.get(position);
            if (fragment.getView() != null) {
                fragment.refreshList(productsOf(codeOf(position)));
                mShownPages.add(fragment);
            }
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
        if (!mListArrived) {
            return;
        }
        for (Integer position : mFragments.keySet()) {
            NXPPointShopProductListFragment fragment = mFragments.get(position);
            if (fragment.getView() != null && mShownPages.add(fragment)) {
                fragment.refreshList(productsOf(codeOf(position)));
            }
        }
    }
}
