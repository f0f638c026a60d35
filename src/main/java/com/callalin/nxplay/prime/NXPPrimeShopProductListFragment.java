/*
 * Shows one page of the prime shop list. The full product list is kept in mProductList, and the
 * RecyclerView adapter gets a separate copy that category filtering rewrites. The filter tab opens
 * a dialog of mCategoryList names. Choosing one stores selectedCategoryCode, retitles the tab,
 * rebuilds the adapter list through filteredProductList and toggles the empty view.
 * Pull-to-refresh asks the hosting NXPPrimeShopProductListActivity to reload, and that activity
 * later stops mRefreshLayout's spinner.
 */
package com.callalin.nxplay.prime;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPPrimeShopProductListInfo;
import com.callalin.nxplay.pointshop.NXPPointShopCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class NXPPrimeShopProductListFragment extends NXPFragment {

    public RecyclerView mItemListView;
    public NXPPrimeShopProductListAdapter mAdapter;
    /**
     * Holds NXPPointShopCategoryInfo items when set. When null or empty, the filter dialog is
     * disabled and the empty-category title is shown.
     */
    public ArrayList mCategoryList;
    public TextView mFilterView;

    /**
     * 0 means no filter; any other value keeps only the products with that categoryCode.
     */
    public int selectedCategoryCode = 0;

    /**
     * Full, unfiltered list. The adapter always gets its own copy, so clearing the adapter list
     * during filtering never empties this one.
     */
    public final ArrayList mProductList = new ArrayList();

    public SwipeRefreshLayout mRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_prime_shop_list, container, false);
    }

    public View mEmptyView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEmptyView = view.findViewById(R.id.emptyView);

        mFilterView = view.findViewById(R.id.filterTab);

        mItemListView = (RecyclerView) view.findViewById(R.id.productList);

        // requireArguments throws if the fragment was created without arguments, so its creator
        // must supply them, including metaInfoResourceUrl for the row images.
        String metaInfoUrl = requireArguments().getString("metaInfoResourceUrl");

        NXPPrimeShopProductListAdapter adapter = new NXPPrimeShopProductListAdapter();
        adapter.mMetaInfoResourceUrl = metaInfoUrl;
        ArrayList arrList = adapter.arrData = new ArrayList();
        if (mProductList != null) {
            arrList.addAll(mProductList);
        }
        mAdapter = adapter;
        mItemListView.setAdapter(mAdapter);

        mRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRefreshLayout.setColorSchemeColors(Color.parseColor("#873db6"));

        // 데이터가 없는 경우
        if (mProductList.isEmpty()) {

            // At creation the empty view follows the full list, matching the unfiltered adapter
            // copy above.
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

        initFilter();

        // Reloads through the host activity without its overlay. The activity's hideSwipeRefresh
        // stops this spinner when the call ends.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (getActivity() instanceof NXPPrimeShopProductListActivity) {
                    ((NXPPrimeShopProductListActivity) getActivity()).getProductList(true);
                }
            }
        });

        mItemListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Sets the filter tab title and replaces its click listener. Returns early if the view has not
     * been created yet.
     */
    public void initFilter() {
        if (mFilterView == null) {
            return;
        }

        if (mCategoryList == null || mCategoryList.isEmpty()) {
            mFilterView.setText(R.string.primeshop_category_title_empty);
        } else {
            // The title starts as the first category's name and is replaced by the last category
            // whose code equals selectedCategoryCode. A blank result falls back to the generic
            // title.
            String inputTitle = ((com.callalin.nxplay.pointshop.NXPPointShopCategoryInfo) mCategoryList.get(0)).categoryName;

            for (com.callalin.nxplay.pointshop.NXPPointShopCategoryInfo info : ((List<com.callalin.nxplay.pointshop.NXPPointShopCategoryInfo>) mCategoryList)) {
                if (info.categoryCode == selectedCategoryCode) {
                    inputTitle = info.categoryName;
                }
            }

            if (TextUtils.isEmpty(inputTitle)) {
                inputTitle = getString(R.string.primeshop_category_title);
            }

            mFilterView.setText(inputTitle);
        }

        mFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCategoryList == null || mCategoryList.isEmpty()) {
                    return;
                }

                final List<NXPPointShopCategoryInfo> categories = (List<NXPPointShopCategoryInfo>) mCategoryList;
                String[] categoryNames = new String[categories.size()];
                for (int i = 0; i < categories.size(); i++) {
                    categoryNames[i] = categories.get(i).categoryName;
                }

                new AlertDialog.Builder(requireContext())
                        .setItems(categoryNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The title is refreshed first. Then the adapter's own list is
                                // cleared and refilled from filteredProductList, which may be
                                // mProductList itself; clearing is harmless because arrData is a
                                // separate list.
                                selectedCategoryCode = categories.get(which).categoryCode;
                                initFilter();

                                ArrayList filterList = filteredProductList();
                                mAdapter.arrData.clear();
                                mAdapter.arrData.addAll(filterList);
                                mAdapter.notifyDataSetChanged();
                                mEmptyView.setVisibility(filterList.isEmpty() ? View.VISIBLE : View.GONE);
                            }
                        }).show();
            }
        });
    }

    /**
     * Code 0 returns mProductList itself, not a copy, so callers must not change the result.
     * Otherwise a new list is built; for example, code 5 over products with codes 5, 7, 5 yields
     * the two code-5 products.
     */
    public ArrayList filteredProductList() {
        if (selectedCategoryCode == 0) {
            return mProductList;
        }

        ArrayList filterList = new ArrayList();
        for (NXPPrimeShopProductListInfo item : ((ArrayList<NXPPrimeShopProductListInfo>) mProductList)) {
            if (item.categoryCode == selectedCategoryCode) {
                filterList.add(item);
            }
        }

        return filterList;
    }


}
