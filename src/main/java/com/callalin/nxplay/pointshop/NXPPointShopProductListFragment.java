/*
 * Shows the products of one point-shop category in a list, with pull-to-refresh on both the list
 * and the empty view. The category code and product list come from arguments set in newInstance
 * and are read in onCreate. The owning activity pushes new data through refreshList and stops
 * spinners through hideSwipeRefresh. The content stays hidden until the first refreshList call, or
 * right away after a restore.
 */
package com.callalin.nxplay.pointshop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPSwipeRefreshLayout;

import java.util.ArrayList;

public class NXPPointShopProductListFragment extends NXPFragment {	

	private ListView lstViewItem;
	private View mContentLayout;
	private NXPSwipeRefreshLayout mEmptyLayout;
	private NXPSwipeRefreshLayout mSwipeRefreshLayout;
	private View mSwipeRefreshOverlay;
	private NXPPointShopProductListAdapter shopAdapter;
	private ArrayList mProductList = new ArrayList();
	private int	mMainCategory = 0;
	/**
	 * Set from saved state so that a recreated fragment shows its content without waiting for new
	 * data.
	 */
	private boolean isRestore = false;

	public static NXPPointShopProductListFragment newInstance(int mainCategory, ArrayList productList) {
		Bundle arguments = new Bundle();
		NXPPointShopProductListFragment fragment = new NXPPointShopProductListFragment();
		arguments.putInt("categoryCode", mainCategory);
		arguments.putParcelableArrayList("productList",productList);
		fragment.setArguments(arguments);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			isRestore = savedInstanceState.getBoolean("isRestore",false);
		}
		// This list object is also handed to the adapter in onViewCreated, and refreshList changes
		// it in place.
		mProductList = getArguments().getParcelableArrayList("productList");
		mMainCategory = getArguments().getInt("categoryCode",0);
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mContentLayout = view.findViewById( R.id.contentLayout );
		mContentLayout.setVisibility(View.GONE);
		mEmptyLayout = (NXPSwipeRefreshLayout) view.findViewById( R.id.emptyLayout );
		mEmptyLayout.setVisibility(View.GONE);

		mSwipeRefreshLayout = (NXPSwipeRefreshLayout) view.findViewById( R.id.swipeRefreshLayout );
		mSwipeRefreshOverlay = view.findViewById( R.id.swipeRefreshOverlay );
		// One listener serves the list and the empty view, so the user can pull even when there
		// are no products; the overlay stays visible until hideSwipeRefresh.
		final NXPSwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mSwipeRefreshOverlay.setVisibility(View.VISIBLE);
				// Only NXPPointShopProductListActivity can reload; in any other host the pull does
				// nothing and the overlay stays up.
				if(mActivity instanceof NXPPointShopProductListActivity) { 
					((NXPPointShopProductListActivity)mActivity).getProductList(true);
				}
			}
		};
		mSwipeRefreshLayout.setOnRefreshListener(listener);
		mEmptyLayout.setOnRefreshListener(listener);
		mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#873db6"));
		mEmptyLayout.setColorSchemeColors(Color.parseColor("#873db6"));
		lstViewItem = (ListView) view.findViewById(R.id.lv_item);
		shopAdapter = new NXPPointShopProductListAdapter(mActivity,mNXPPrefCtl,mProductList,mMainCategory);
		lstViewItem.setAdapter(shopAdapter);
		if(isRestore){
			mContentLayout.setVisibility(View.VISIBLE);
			isRestore = false;
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Always true, so any recreated instance skips the initial hidden state.
		outState.putBoolean("isRestore",true);
		super.onSaveInstanceState(outState);
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pointshop_list_layout, container, false); 
	}
	protected void hideSwipeRefresh() {
		mSwipeRefreshLayout.setRefreshing(false);
		mEmptyLayout.setRefreshing(false);
		mSwipeRefreshOverlay.setVisibility(View.GONE);
	}
	public void refreshList(ArrayList productList){
		// Clearing and refilling, rather than replacing the field, keeps the adapter pointing at
		// the same list, so notifyDataSetChanged shows the new items.
		mProductList.clear();
		mProductList.addAll(productList);
		shopAdapter.notifyDataSetChanged();
		// An empty result hides the list and shows the empty view, which can still be pulled to
		// refresh.
		if(!mProductList.isEmpty()){
			lstViewItem.setVisibility(View.VISIBLE);
			mEmptyLayout.setVisibility(View.GONE);
		}else{
			lstViewItem.setVisibility(View.GONE);
			mEmptyLayout.setVisibility(View.VISIBLE);
		}
		mContentLayout.setVisibility(View.VISIBLE);
		hideSwipeRefresh();
	}
}
