package com.callalin.nxplay.prime;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.callalin.nxplay.entity.NXPPrimeShopProductListInfo;
import com.callalin.nxplay.entity.NXPPrimeShopProductListInfoResultList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The two tab pages of the Prime shop list. Page 0 (products) takes the products with no use
 * place, page 1 (coupons) those that name where they are used. mMapFragment holds each page
 * created so far, keyed by position; setData hands every such page its part of a new list, and
 * a page created later takes its part of the last list set.
 */
public class NXPPrimeShopProductListPagerAdapter extends FragmentStateAdapter {
    public HashMap<Integer, NXPPrimeShopProductListFragment> mMapFragment = new HashMap<>();
    public String mMetaInfoResourceUrl;
    public NXPPrimeShopProductListInfoResultList mData;

    public NXPPrimeShopProductListPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        NXPPrimeShopProductListFragment fragment = new NXPPrimeShopProductListFragment();
        Bundle args = new Bundle();
        args.putString("metaInfoResourceUrl", mMetaInfoResourceUrl);
        fragment.setArguments(args);
        fragment.mProductList.addAll(productsOfPage(position));
        mMapFragment.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    public void setData(NXPPrimeShopProductListInfoResultList data) {
        mData = data;
        for (Integer position : mMapFragment.keySet()) {
            NXPPrimeShopProductListFragment fragment = mMapFragment.get(position);
            fragment.mProductList.clear();
            fragment.mProductList.addAll(productsOfPage(position));
            // A page whose view is not built yet copies mProductList when it is.
            if (fragment.mAdapter != null) {
                ArrayList shown = fragment.filteredProductList();
                fragment.mAdapter.arrData.clear();
                fragment.mAdapter.arrData.addAll(shown);
                fragment.mAdapter.notifyDataSetChanged();
                if (fragment.mEmptyView != null) {
                    fragment.mEmptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    public ArrayList<NXPPrimeShopProductListInfo> productsOfPage(int position) {
        ArrayList<NXPPrimeShopProductListInfo> products = new ArrayList<>();
        if (mData == null || mData.productList == null) {
            return products;
        }
        for (NXPPrimeShopProductListInfo info : mData.productList) {
            boolean hasUsePlace = info.usePlace != null && !info.usePlace.isEmpty();
            if (hasUsePlace == (position == 1)) {
                products.add(info);
            }
        }
        return products;
    }
}
