/*
 * Shows the point-shop catalogue in a ListView that has one header row, a pull-to-refresh layout
 * and a refresh button, all of which reload it through getProductList. Each load asks for page 1
 * with up to 1000 items in one request. A successful non-empty response replaces mProductList,
 * records where items of typeCode 11 sit, and installs a freshly built adapter. Two group tabs
 * switch their bold styling, then jump to the top or to the first recorded group. onResume sends a
 * view log every time, but requests the promotion banner only on the first resume of an instance.
 */
package com.callalin.nxplay.pointzone;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fsn.cauly.Y.i$a;
import com.fsn.cauly.Y.r1$a;
import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.chat.NXPNoteActivity$6;
import com.callalin.nxplay.custom.NXPLv2TextView;
import com.callalin.nxplay.custom.NXPSwipeRefreshLayout;
import com.callalin.nxplay.entity.NXPShopProductListInfo;
import com.callalin.nxplay.entity.NXPShopProductListInfoResultList;
import com.callalin.nxplay.network.NXPFDNResponseHandler;
import com.callalin.nxplay.network.NXPHttpRequester;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.pointshop.NXPPointShopProductListAdapter;
import com.callalin.nxplay.util.NXPPrefCtl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.callalin.npaccount.NPAccount;

public class NXPPointShopFragment extends NXPFragment {

    public ListView pointShopListView;
    /**
     * Cleared after the first onResume, so the banner request happens once per fragment instance.
     */
    public boolean isShowPointShopBanner = true;

    public View contentLayout;
    public View emptyLayout;
    public View gradientView;
    public NXPSwipeRefreshLayout mLySwipeRefreshLayout;
    public View mLyRefreshOverlay;

    public NXPLv2TextView boxGroupName;
    public NXPLv2TextView couponGroupName;

    /**
     * Replaced only by a non-empty successful response; otherwise the previous items are shown
     * again after a reload.
     */
    public List mProductList = new ArrayList<NXPShopProductListInfo>();

    /**
     * Indices into mProductList, not ListView positions; the header count is added only when
     * scrolling.
     */
    public final ArrayList<Integer> groupIndexList = new ArrayList<Integer>();

    public TextView btnPointShopRefresh;

    public final r1$a mHandler = new r1$a(this, Looper.getMainLooper(), 7);

    /**
     * Pull-to-refresh uses mode 1, so a loading dialog covers the reload.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            getProductList(1);
        }
    }

    /**
     * type picks the action: 0 is the box tab, 1 is the coupon tab and 2 is the refresh button.
     */
    private class ClickListener implements View.OnClickListener {
        private final int type;

        ClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            switch (type) {
                case 0:
                    setGroupViewBoldText(2);
                    // Position 0 is the header view, so this scrolls to the very top.
                    pointShopListView.setSelection(0);
                    break;
                case 1:
                    setGroupViewBoldText(3);
                    if (!groupIndexList.isEmpty()) {
                        // ListView positions count header views, so with one header a group at
                        // data index 4 is selected at position 5. With no groups the tab still
                        // turns bold but nothing scrolls.
                        pointShopListView.setSelection(groupIndexList.get(0) + pointShopListView.getHeaderViewsCount());
                    }
                    break;
                case 2:
                    getProductList(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 베너 영역 노출
     */
    private void showPointShopBanner(){
        // Asks the account SDK for the promotion keyed "shop"; the callback is built with the same
        // account, activity and key.
        NPAccount npAccount = NPAccount.getInstance(mActivity);
        npAccount.getPromotion(mActivity, "shop"
                , new i$a(npAccount, mActivity, "shop"));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pointshop_layout, container, false);

        contentLayout   = view.findViewById(R.id.contentLayout);
        emptyLayout      = view.findViewById(R.id.emptyLayout);
        mLySwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mLyRefreshOverlay = view.findViewById(R.id.swipeRefreshOverlay);
        mLySwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#873db6"));
        pointShopListView = (ListView) view.findViewById(R.id.point_shop_listView);

        boxGroupName = (NXPLv2TextView) view.findViewById(R.id.boxGroupName);
        couponGroupName = (NXPLv2TextView) view.findViewById(R.id.couponGroupName);
        // The box tab starts highlighted, matching a list that opens at its top.
        setGroupViewBoldText(2);

        // The header is added before any adapter is set, and its presence is why tab jumps add
        // getHeaderViewsCount.
        LayoutInflater inflater_header = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater_header != null) {
            final View headerView = inflater_header.inflate(R.layout.pointshop_list_header_layout, null);
            pointShopListView.addHeaderView(headerView);
        }

        btnPointShopRefresh = view.findViewById(R.id.btnPointShopRefresh);
        gradientView = view.findViewById(R.id.gradientView);

        mLySwipeRefreshLayout.setOnRefreshListener(new RefreshListener());
        boxGroupName.setOnClickListener(new ClickListener(0));
        couponGroupName.setOnClickListener(new ClickListener(1));
        btnPointShopRefresh.setOnClickListener(new ClickListener(2));
        pointShopListView.setOnScrollListener(new NXPNoteActivity$6(this, 5));


        // Mode 0 shows no loading dialog; the response still hides the refresh overlay and
        // spinner.
        getProductList(0);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        PlayLog a2sLog = new PlayLog(this.mActivity);
        a2sLog.SendA2SViewLog("ShopList", null, null);

        if(isShowPointShopBanner) {
            showPointShopBanner();
            isShowPointShopBanner = false;
        }
    }

    /**
     * Index 2 makes the box tab bold and dark with the coupon tab regular and grey; any other
     * value (3 is used) swaps the two.
     */
    public final void setGroupViewBoldText(int index) {
        switch (index){
            case 2:
                boxGroupName.setCustomFontWeight(700);
                boxGroupName.setTextColor(Color.parseColor("#333333"));
                couponGroupName.setCustomFontWeight(400);
                couponGroupName.setTextColor(Color.parseColor("#747A86"));
                break;
            default:
                couponGroupName.setCustomFontWeight(700);
                couponGroupName.setTextColor(Color.parseColor("#333333"));
                boxGroupName.setCustomFontWeight(400);
                boxGroupName.setTextColor(Color.parseColor("#747A86"));
                break;
        }
    }

    /**
     * Mode 1 shows a loading dialog that the callback dismisses; mode 0 shows none, so the dialog
     * calls stay paired.
     */
    public final void getProductList(final int mode) {
        if(mode==1) {
            showLoadingDialog();
        }

        HashMap<String,Object> hashmaps = new HashMap<String, Object>();
        hashmaps.put("pageNo", 1);
        hashmaps.put("pageSize", 1000);

        NXRetrofitAPI<NXPShopProductListInfoResultList> retrofitAPI = new NXRetrofitAPI<>(mActivity, NXPShopProductListInfoResultList.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        retrofitAPI.request("/playlock/productalllist.nx", hashmaps, new NXPHttpRequester.NXPHttpRequestListener<NXPShopProductListInfoResultList>() {
            @Override
            public void onRequestFinished(boolean success, int returnCode, NXPShopProductListInfoResultList response) {
                // Runs on every outcome, success or not, matching the dialog shown for mode 1.
                if (mode == 1) {
                    dismissLoadingDialog();
                }
                mLyRefreshOverlay.setVisibility(View.GONE);
                mLySwipeRefreshLayout.setRefreshing(false);

                // New data needs the success code, a non-null response and a non-empty list; any
                // other case falls through with mProductList unchanged.
                if(returnCode == NXPFDNResponseHandler.NXP_RESPONSE_SUCCESS && response != null) {
                    if (response.result.list != null && response.result.list.size() > 0) {
                        if (mProductList != null) {
                            // The old list is emptied, then the field takes the response's own
                            // list object.
                            mProductList.clear();
                        }
                        mProductList = response.result.list;
                        if (groupIndexList != null) {
                            groupIndexList.clear();
                        }

                        // remember where each group header (type 11) starts
                        for (int i = 0; i < response.result.list.size(); i++) {
                            NXPShopProductListInfo shopProductListInfo = response.result.list.get(i);
                            int typeCode = shopProductListInfo.typeCode;
                            // For type codes [11, 1, 1, 11, 2] this records [0, 3].
                            if (typeCode == 11) {
                                groupIndexList.add(i);
                            }
                        }
                    }
                }

                // A new adapter is built for each response. Its fields are assigned before
                // setAdapter because the ListView reads getCount as soon as the adapter is set.
                NXPPointShopProductListAdapter adapter = new NXPPointShopProductListAdapter();
                adapter.arrData = mProductList;
                adapter.pref = NXPPrefCtl.getInstance(mActivity);
                adapter.mContext = mActivity;
                adapter.inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                pointShopListView.setAdapter(adapter);

                int arrDataSize = adapter.getCount();
                // On a failed first load mProductList is still the initial empty list, so the
                // empty layout is shown.
                if(arrDataSize == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }else {
                    emptyLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
