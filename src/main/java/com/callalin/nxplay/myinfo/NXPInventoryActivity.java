/*
 * Shows the user's inventory as two pager tabs, one for boxes and one for coupons, with a combined
 * item count above them. Loading is a two-request chain: the coupon list is fetched first, and its
 * success handler fetches the box list, whose success handler calls setData. setData then pushes
 * both results into the pager adapter, rebinds the ViewPager, rewrites the tab titles and total,
 * and closes the loading dialog. It also stores the total in preferences and broadcasts
 * finish_balance_update. A receiver repeats the load when inventory is added or a coupon is
 * deleted, and onDestroy remembers the newest non-expired coupon if the coupon tab was opened.
 */
package com.callalin.nxplay.myinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.callalin.nxplay.NXPFragmentActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.PagerSlidingTabStrip;
import com.callalin.nxplay.entity.NXPInventoryListInfo;
import com.callalin.nxplay.entity.NXPInventoryListResult;
import com.callalin.nxplay.entity.NXPLotteryListResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NXPInventoryActivity extends NXPFragmentActivity{

    private FragmentManager mFragmentManager;
    private PagerSlidingTabStrip mTabs;
    private TextView txtTotalCount;
    private ViewPager mViewPager;
    private NXPInventoryPagerAdapter mInventoryPagerAdapter;

    /**
     * Selected page, where 1 is the coupon page in the adapter; it is restored from saved state,
     * can be overridden by the launch intent, and is reapplied each time setData runs.
     */
    private int mTabIDX = 0;
    private ArrayList mTitleArray;
    /**
     * Only page 1 is requested, so at most this many coupons are loaded while mCouponCount holds
     * the server's full total.
     */
    private int mPageSize = 15;


    /**
     * Filled by the box and coupon responses; setData adds them for the total, e.g. 3 boxes + 12
     * coupons shows 15.
     */
    private int mPlayBoxCount = 0;
    private List mShopLotteryList;
    private int mCouponCount = 0;

    private List mInventoryList;
    /**
     * Set whenever the coupon page is selected; onDestroy saves the newest coupon number only when
     * this is true.
     */
    private boolean mIsViewCouponList = false;

    private RefreshReceiver mRefreshReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_inventory_layout);

        mFragmentManager = getSupportFragmentManager();

        if (savedInstanceState != null) {
            if(savedInstanceState.containsKey("tabIdx")){
                mTabIDX = savedInstanceState.getInt("tabIdx");
            }
        }

        mRefreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY");
        intentFilter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_INVENTORY_DELETE_COUPON");
        // With RECEIVER_NOT_EXPORTED, only broadcasts sent from inside this app reach the
        // receiver.
        ContextCompat.registerReceiver(this, mRefreshReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        NXPCommonHeaderView headerViewLayout = (NXPCommonHeaderView)findViewById(R.id.common_headerview);
        headerViewLayout.setText(getString(R.string.playlock_main_inventory_menu_text));
        headerViewLayout.setVisibilityLine(View.GONE);

        mTabs = (PagerSlidingTabStrip)findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        txtTotalCount = (TextView) findViewById(R.id.txtTotalCount);
        // A negative cached count shows "-"; otherwise the count is shown with grouping, e.g.
        // 12345 becomes "12,345" where the locale uses commas.
        if (mPref.getNexonInventoryCount()<0){
            txtTotalCount.setText("-");
        }else{
            txtTotalCount.setText(String.format("%,d", mPref.getNexonInventoryCount()));
        }
        mTitleArray = new ArrayList();
        // Both titles start with a count of 0; setData overwrites the tab text once data arrives.
        mTitleArray.add(getString(R.string.playlock_tab_menu_coupon) + " (" + NumberFormat.getNumberInstance().format(mCouponCount) + ")");
        mTitleArray.add(getString(R.string.playlock_tab_menu_playbox) + " (" + NumberFormat.getNumberInstance().format(mPlayBoxCount) + ")");

        mInventoryPagerAdapter = new NXPInventoryPagerAdapter(mFragmentManager, mTitleArray);
        mTabs.setLayout(mTitleArray.size());

        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mTabIDX = position;
                // Logs the coupon-list view and sets the flag for onDestroy; setCurrentTab and
                // setData repeat this for tab index 1.
                if(mTabIDX == 1) {
                    PlayLog playLog = new PlayLog(NXPInventoryActivity.this);
                    playLog.SendA2SViewLog("CouponList", null);
                    mIsViewCouponList = true;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        Intent intent = getIntent();
        // This is read after the saved-state restore, so a launch extra takes priority over the
        // restored tab.
        if(intent != null && intent.hasExtra("pageSlideTabIndex")) {
            mTabIDX = intent.getIntExtra("pageSlideTabIndex",0);
        }

        // The true flag makes the coupon response go on to load the box list before anything is
        // drawn.
        getCouponList(true, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("tabIdx", mTabIDX);

        super.onSaveInstanceState(outState);
    }

    /*
     * tab변경
     */
    public void setCurrentTab(int tabIdx) {
        // Switches the pager and, for the coupon page, logs the view; the receiver calls this
        // before a coupon reload so setData reopens the same tab.
        mTabIDX = tabIdx;
        mViewPager.setCurrentItem(mTabIDX);
        if(mTabIDX == 1) {
            PlayLog playLog = new PlayLog(NXPInventoryActivity.this);
            playLog.SendA2SViewLog("CouponList", null);
            mIsViewCouponList = true;
        }
    }

    private void setData(boolean isSendA2SAtSetViewPager){
        // The adapter builds each page from the lists set here, so the setters must run before the
        // pager is rebound below.
        mInventoryPagerAdapter.setInventoryList(mInventoryList, mCouponCount);
        mInventoryPagerAdapter.setQList(mShopLotteryList);
        mInventoryPagerAdapter.notifyDataSetChanged();

        try {
            // An exception here is only printed, and the tab selection, counts and dialog steps
            // below still run.
            mViewPager.setAdapter(mInventoryPagerAdapter);
        } catch (Exception e){
            e.printStackTrace();
        }

        mViewPager.setCurrentItem(mTabIDX);
        if(mTabIDX == 1) {
            PlayLog playLog = new PlayLog(NXPInventoryActivity.this);
            playLog.SendA2SViewLog("CouponList", null);
            mIsViewCouponList = true;
        }

        //tab에 title추가하고 viewpager에 붙임
        mTabs.setViewPager(mViewPager, isSendA2SAtSetViewPager);
        // The header total is the sum of both server totals, not the size of the loaded lists.
        txtTotalCount.setText(NumberFormat.getNumberInstance().format(mPlayBoxCount+mCouponCount));

        mTabs.updateTabText(0, getString(R.string.playlock_tab_menu_playbox) + " (" + NumberFormat.getNumberInstance().format(mPlayBoxCount) + ")");
        mTabs.updateTabText(1, getString(R.string.playlock_tab_menu_coupon) + " (" + NumberFormat.getNumberInstance().format(mCouponCount) + ")");

        // ProgressDialog 종료
        dismissLoadingDialog();

        // Caches the total for the next onCreate and tells listening screens that the balance data
        // has been updated.
        mPref.setNexonInventoryCount(mPlayBoxCount+mCouponCount);
        NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.action.finish_balance_update");
    }

    /*
     * 플레이박스 가져옴
     */
    public void getBoxList(final boolean isCallCouponList, final boolean isSendA2SAtSetViewPager){
        // Shown only if not already up, so one dialog spans the whole coupon-then-box chain;
        // setData or onError closes it.
        if (!this.isShowingLoadingDialog()) {
            showLoadingDialog();
        }

        final NXRetrofitAPI nxAPI = new NXRetrofitAPI(NXPInventoryActivity.this, NXPLotteryListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        nxAPI.request("/svc/lotteryListShop.nx", null, new NXRetrofitAPI.NXAPIListener<NXPLotteryListResult>() {
            @Override
            public void onComplete(NXPLotteryListResult data) {
                mPlayBoxCount = data.getTotalQuantity();
                mShopLotteryList = data.getqList();

                // When true, the box response starts a coupon load that ends in setData, so the
                // screen is drawn only once.
                if (isCallCouponList){
                    getCouponList(false, true);
                }else{
                    setData(isSendA2SAtSetViewPager);
                }

                // Sent after setData or the follow-up coupon request has been started, with the
                // box total as its only value.
                Map<String, String> trackMap = new HashMap<>();
                trackMap.put("BoxCount",String.valueOf(mPlayBoxCount));

                PlayLog playLog = new PlayLog(NXPInventoryActivity.this);
                playLog.SendA2SViewLog("BoxList", trackMap);
            }

            @Override
            public void onError(int errorCode, String errorMsg, NXPLotteryListResult result, Exception e) {
                dismissLoadingDialog();
                // A failure ends the chain, so setData is not reached and the pager keeps any
                // earlier data.
                showErrorAlertMessage(errorCode, errorMsg, null, true, false);
            }
        });
    }

    /*
     * 큐폰 가져옴
     */
    public void getCouponList(final boolean isCallBoxList, final boolean isSendA2SAtSetViewPager){
        if (!this.isShowingLoadingDialog()) {
            showLoadingDialog();
        }

        HashMap<String, Object> bodys = new HashMap<String, Object>();
        // Always the first page; page size comes from mPageSize.
        bodys.put("pageNo", 1);     // 처음 페이지 정보이기 때문에 1
        bodys.put("pageSize", mPageSize);
        final NXRetrofitAPI nxAPI = new NXRetrofitAPI(NXPInventoryActivity.this, NXPInventoryListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        nxAPI.request("/svc/inventoryListShop.nx", bodys, new NXRetrofitAPI.NXAPIListener<NXPInventoryListResult>() {
            @Override
            public void onComplete(NXPInventoryListResult data) {
                mCouponCount = data.getTotalCount();
                mInventoryList = data.getInventoryList();

                if (isCallBoxList){
                    // The box call always passes true, so isSendA2SAtSetViewPager reaches setData
                    // only when the coupon list loads alone.
                    getBoxList(false, true);
                }else {
                    setData(isSendA2SAtSetViewPager);
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg, NXPInventoryListResult result, Exception e) {
                dismissLoadingDialog();
                showErrorAlertMessage(errorCode, errorMsg, null, true, false);
            }
        });
    }

    @Override
    protected void onDestroy() {

        // The first list entry is cast to NXPInventoryListInfo and its number is saved only if it
        // has not expired.
        if (mIsViewCouponList){
            if (mInventoryList != null && mInventoryList.size()>0){
                NXPInventoryListInfo inventoryInfo = (NXPInventoryListInfo)mInventoryList.get(0);
                if (inventoryInfo != null){
                    if (!inventoryInfo.isExpired){
                        mPref.setRctInventoryListNo(inventoryInfo.inventoryNo);
                    }
                }
            }
        }

        if (mRefreshReceiver != null){
            // Unregistered before super.onDestroy to match the registration made in onCreate.
            unregisterReceiver(mRefreshReceiver);
        }

        super.onDestroy();
    }

    protected class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // New inventory reloads both lists, while a deleted coupon reloads only the coupon
            // list and keeps the current box data.
            if (action.equals("com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY")) {
                getCouponList(true, false);
            } else if (action.equals("com.callalin.nxplay.playlock.action.PLAYLOCK_INVENTORY_DELETE_COUPON")){
                setCurrentTab(1);   // 큐폰탭으로 이동
                getCouponList(false, false);
            }
        }
    }
}
