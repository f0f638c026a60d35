/*
 * Shows the user's inventory as two tabs, a play box list and a coupon list, in a ViewPager whose
 * tab titles carry item counts. Creating the view shows a loading dialog and starts a chain of two
 * API calls: each stores its count and list in fields and then either starts the other call or, as
 * the second step, calls refreshView. The boolean "request the other one too" argument keeps the
 * chain to exactly two calls. refreshView hands the lists to the pager adapter, sets the counts,
 * dismisses the dialog, caches the total and broadcasts that the update finished. currentTab and
 * couponTabVisited are shared with onDetach, which records the newest coupon item once the coupon
 * tab has been seen.
 */
package com.callalin.nxplay.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callalin.nxplay.NXPExternalLinkActivity;
import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.PagerSlidingTabStrip;
import com.callalin.nxplay.entity.NXPInventoryListInfo;
import com.callalin.nxplay.entity.NXPShopLotteryEntity;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.util.BroadcastUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class NXPInventoryFragment extends NXPFragment {

    private Activity activity;
    private FragmentManager fragmentManager;
    private LoadingDialog loadingDialog;
    private PagerSlidingTabStrip tabStrip;
    private NXPInventoryPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Tab index, where 0 is the box tab and 1 is the coupon tab, matching the order given to
     * setTabs and setTabTitle.
     */
    private int currentTab = 0;
    /**
     * Number of items requested from the first inventory page; only page 1 is ever fetched here.
     */
    private int pageSize = 15;
    private int playBoxCount = 0;
    private int couponCount = 0;
    /**
     * Set whenever tab 1 is shown, whether by swipe or on first display, and read in onDetach.
     */
    private boolean couponTabVisited = false;
    private TextView totalCountText;
    private ArrayList<String> tabTitles;

    private List<NXPInventoryListInfo> inventoryList;
    private List<NXPShopLotteryEntity> lotteryList;

    /**
     * Runs only at the end of a request chain, once both lists and counts are set; isBackStack is
     * passed through unchanged to the tab strip setup.
     */
    private void refreshView(boolean isBackStack) {
        pagerAdapter.setInventoryList(inventoryList, couponCount);
        pagerAdapter.setQList(lotteryList);
        pagerAdapter.notifyDataSetChanged();
        try {
            viewPager.setAdapter(pagerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tab is selected after the adapter is attached, so an index from arguments or from
        // onActivityResult takes effect; opening straight onto tab 1 also counts as a visit.
        viewPager.setCurrentItem(currentTab);
        if (currentTab == 1) {
            couponTabVisited = true;
        }
        tabStrip.setupWithViewPager(viewPager, isBackStack);
        // Shows the total with locale grouping; for example 1,200 boxes plus 34 coupons is shown
        // as "1,234".
        totalCountText.setText(NumberFormat.getNumberInstance().format(playBoxCount + couponCount));
        tabStrip.setTabTitle(0, activity.getString(R.string.playlock_tab_menu_playbox) + " (" + NumberFormat.getNumberInstance().format(playBoxCount) + ")");
        tabStrip.setTabTitle(1, activity.getString(R.string.playlock_tab_menu_coupon) + " (" + NumberFormat.getNumberInstance().format(couponCount) + ")");
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cached so that the next onCreateView can show the total before any request returns.
        pref.setNexonInventoryCount((long) (playBoxCount + couponCount));
        BroadcastUtil.sendBroadcast(activity, "com.callalin.nxplay.action.finish_balance_update");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = getActivity();
        // The activity is captured before super.onCreate, so it is already available to the
        // restore branch below.
        fragmentManager = getActivity().getSupportFragmentManager();
        super.onCreate(savedInstanceState);

        // When restored from saved state, reopen the inventory through the external link activity
        if (savedInstanceState != null) {
            Intent myinfoIntent = new Intent(activity, NXPExternalLinkActivity.class);
            myinfoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myinfoIntent.putExtra("appLandingType", 1);
            myinfoIntent.putExtra("pushType", 1011);
            activity.startActivity(myinfoIntent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_inventory_layout, container, false);

        loadingDialog = LoadingDialog.create(activity, false, 1);
        loadingDialog.show();

        NXPCommonHeaderView headerView = (NXPCommonHeaderView) inflatedView.findViewById(R.id.common_headerview);

        headerView.setText(activity.getString(R.string.playlock_main_inventory_menu_text));
        headerView.setVisibilityLine(View.GONE);
        headerView.setBackButtonTag("NXPInventoryFragment");

        tabStrip = (PagerSlidingTabStrip) inflatedView.findViewById(R.id.tabs);

        ArrayList<String> titleArr = new ArrayList<String>();
        titleArr.add("Box");
        titleArr.add("Coupon");

        ArrayList<String> classArr = new ArrayList<String>();
        classArr.add("NXPBoxListFragment");
        classArr.add("NXPCouponListFragment");

        tabStrip.setTabs("NXPInventoryFragment", "NXP_INVENTORY_MENU", titleArr, classArr);

        viewPager = (ViewPager) inflatedView.findViewById(R.id.pager);

        totalCountText = (TextView) inflatedView.findViewById(R.id.txtTotalCount);

        // A negative cached count is shown as "-"; otherwise "%,d" groups digits, so 12345 becomes
        // "12,345".
        if (pref.getNexonInventoryCount() < 0) {
            totalCountText.setText("-");
        } else {
            totalCountText.setText(String.format("%,d", pref.getNexonInventoryCount()));
        }

        // These titles are built before any response arrives, so both show a count of 0.
        // refreshView later overwrites tab 0 and tab 1 with the real counts. The list size of 2
        // sets the tab strip layout.
        tabTitles = new ArrayList<>();
        tabTitles.add(activity.getString(R.string.playlock_tab_menu_coupon) + " (" + NumberFormat.getNumberInstance().format(couponCount) + ")");
        tabTitles.add(activity.getString(R.string.playlock_tab_menu_playbox) + " (" + NumberFormat.getNumberInstance().format(playBoxCount) + ")");

        pagerAdapter = new NXPInventoryPagerAdapter(fragmentManager, tabTitles);
        tabStrip.setLayout(tabTitles.size());
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {

                currentTab = pos;
                if (currentTab == 1) {
                    couponTabVisited = true;
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // The optional "pageSlideTabIndex" argument picks the starting tab, default 0; it is
        // applied in refreshView, not here.
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentTab = bundle.getInt("pageSlideTabIndex", 0);
        }

        // Starts the chain: inventory first, then requestLotteries(false, true), which ends in
        // refreshView.
        requestInventory(true, true);
        return inflatedView;
    }

    /**
     * Depends on viewPager, which is assigned in onCreateView, so calling this earlier would fail.
     */
    public void selectTab(int pos) {

        currentTab = pos;
        viewPager.setCurrentItem(currentTab);
    }

    /**
     * On success playBoxCount comes from totalQuantity. When isRequestInventory is true the
     * inventory request follows with isBackStack forced to true; otherwise the view refreshes with
     * the given isBackStack.
     */
    public void requestLotteries(final boolean isRequestInventory, final boolean isBackStack) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        NXPAPI api = new NXPAPI(activity, null);
        api.lotteryListShop(new NXPAPI.NXPAPIListener() {

            @Override
            public void onError(int requestCode, String requestMessage, int errorCode, NXPAPIResultSet errorRS, Exception exception) {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On failure the chain stops and refreshView is not called, so the tabs keep their
                // previous lists and counts.
                handleApiError(requestCode, requestMessage, errorRS, true);
            }

            @Override
            public void onComplete(NXPAPIResultSet rs) {
                playBoxCount = rs.totalQuantity;
                lotteryList = rs.qList;

                if (isRequestInventory) {
                    requestInventory(false, true);
                } else {
                    refreshView(isBackStack);
                }
            }
        });
    }

    /**
     * Mirror of requestLotteries: it fetches page 1 of coupons, up to pageSize items, and
     * couponCount comes from totalCount rather than from the list size.
     */
    public void requestInventory(final boolean isRequestLottery, final boolean isBackStack) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        NXPAPI api = new NXPAPI(activity, null);

        api.inventoryListShop(1, pageSize, new NXPAPI.NXPAPIListener() {

            @Override
            public void onError(int requestCode, String requestMessage, int errorCode, NXPAPIResultSet errorRS, Exception exception) {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handleApiError(requestCode, requestMessage, errorRS, true);
            }

            @Override
            public void onComplete(NXPAPIResultSet rs) {
                couponCount = rs.totalCount;
                inventoryList = rs.inventoryList;
                if (isRequestLottery) {
                    requestLotteries(false, true);
                } else {
                    refreshView(isBackStack);
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 24 with RESULT_OK switches to the box tab and reloads both lists, this
            // time fetching lotteries first.
            case 24:
                if (resultCode == Activity.RESULT_OK) {
                    selectTab(0);
                    requestLotteries(true, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        // Mark the first non-expired inventory item as viewed
        if (couponTabVisited && inventoryList != null && inventoryList.size() > 0) {
            // Only the first item in the list is considered; if it is expired or null, nothing is
            // stored.
            NXPInventoryListInfo info = inventoryList.get(0);
            if (info != null) {
                if (!info.expired) {
                    pref.setRctInventoryListNo(info.inventoryNo);
                }
            }
        }

        // The preference is written before super.onDetach, while the fragment still holds its
        // state.
        super.onDetach();
    }
}
