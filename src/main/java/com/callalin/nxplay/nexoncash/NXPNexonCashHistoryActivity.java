/*
 * Shows the user's cash charge history and usage history in two pager tabs, along with the current
 * balance. Each tab has its own query period: week, month, or a custom range chosen in a separate
 * activity. onCreate works out the yyyyMMdd bounds for week, month and today, loads one tab's
 * history and chains a request for the other; only the last response calls setData, which hands
 * both lists to the pager adapter and refreshes the period line. Each tab keeps its displayed
 * range (dotted yyyy.MM.dd) and its selected button index; onSaveInstanceState stores the ranges
 * without dots so initRestoreActivity can reload the same ranges. The balance text is read from
 * preferences and refreshed by a user-info request, whose completion broadcast reaches this
 * activity's own receiver.
 */
package com.callalin.nxplay.nexoncash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.callalin.nxplay.NXPFragmentActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.PagerSlidingTabStrip;
import com.callalin.nxplay.entity.NXPCashChargeHistoryEntity;
import com.callalin.nxplay.entity.NXPCashUsageHistoryEntity;
import com.callalin.nxplay.entity.NXPUserInfoResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPStringUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NXPNexonCashHistoryActivity extends NXPFragmentActivity {

    /**
     * True only when onCreate received a saved state. It makes the chained second history request
     * use the other tab's restored range instead of repeating the first tab's range.
     */
    private boolean mIsRestored = false;

    /**
     * Lists from the most recent charge and usage responses. setData hands both to the adapter
     * together, so reloading one tab reuses the other tab's previously fetched list.
     */
    private List chargeList, usageList;
    private ViewPager pager;
    private NXPNexonCashHistoryPagerAdapter adapter;
    private PagerSlidingTabStrip tabStrip;

    private NXPCommonHeaderView mNXPCommonHeaderView;

    private Button btn_week, btn_month, btn_custom;
    private RelativeLayout ly_custom;
    private TextView txtPeriod;
    private TextView txtCash;
    private View btnCashCharge;

    private ArrayList titleArray;

    /**
     * 주간/월간 조회 시작일과 오늘 날짜 (yyyyMMdd)
     */
    private String mWeekFromDate, mMonthFromDate, mToDate;

    /**
     * Displayed range for each tab in dotted yyyy.MM.dd form, set by setChargeViewDateData and
     * setUsageViewDateData and shown by setPeriod.
     */
    private String mChargeViewFromDate, mChargeViewToDate;
    private String mUsageViewFromDate, mUsageViewToDate;

    /**
     * Ranges read back from saved state in yyyyMMdd form. onCreate and the chained requests read
     * them only while mIsRestored is true.
     */
    private String mRestorChargeViewFromDate, mRestorChargeViewToDate;
    private String mRestorUsageViewFromDate, mRestorUsageViewToDate;

    /**
     * 0: 충전 내역 탭, 1: 사용 내역 탭
     */
    private int tabIdx = 0;

    /**
     * Request codes for the custom-range picker. onActivityResult uses them to tell which tab's
     * range was being chosen.
     */
    private final int CHARGE_LOG_CODE = 12001, USAGE_LOG_CODE = 12002;

    /**
     * Selected period button for each tab: 0 is week, 1 is month, 2 is custom. setPeriod maps the
     * index to the highlighted button.
     */
    private int chargeBtnIdx = 0;
    private int usageBtnIdx = 0;
    /**
     * Index the tab had before the custom picker opened; it is put back if the picker returns
     * without RESULT_OK. One field serves both tabs because only one picker is open at a time.
     */
    private int mBtnIdxBeforeCustom = 0;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    CashHistoryReceiver mCashHistoryReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring runs before the layout is set because it only fills fields; setPeriod binds
        // the restored view dates to the UI later.
        if (savedInstanceState != null) {
            initRestoreActivity(savedInstanceState);
        }
        setContentView(R.layout.activity_nxcash_history_layout);

        mCashHistoryReceiver = new CashHistoryReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.callalin.nxplay.nxcash.action.NEXONCASH_CHARGE");
        filter.addAction("com.callalin.nxplay.action.finish_balance_update");

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, mCashHistoryReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        mNXPCommonHeaderView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
        mNXPCommonHeaderView.setText(getString(R.string.nexon_cash_my_cash_name));
        mNXPCommonHeaderView.setVisibilityLine(View.GONE);

        pager = (ViewPager) findViewById(R.id.pager);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabIdx = position;
                // Switches the period text and button highlight to the selected tab's own stored
                // range and index, without issuing a new request.
                setPeriod();

                if (tabIdx == 0) {
                    new PlayLog(NXPNexonCashHistoryActivity.this).SendA2SViewLog("CashChargeList", null);
                } else {
                    new PlayLog(NXPNexonCashHistoryActivity.this).SendA2SViewLog("CashUsageList", null);
                }
            }

        });

        txtPeriod = (TextView) findViewById(R.id.txtPeriod);
        txtCash = (TextView) findViewById(R.id.txtCash);

        btn_week = (Button) findViewById(R.id.btn_week);
        btn_month = (Button) findViewById(R.id.btn_month);
        btn_custom = (Button) findViewById(R.id.btn_custom);
        ly_custom = (RelativeLayout) findViewById(R.id.ly_custom);

        btnCashCharge = findViewById(R.id.cash_charge_btn_layout);
        btnCashCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NXPNexonCashHistoryActivity.this, NXPNexonCashMainActivity.class);
                // With CLEAR_TOP, if the main cash activity is already in the back stack,
                // everything above it is cleared, including this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                new PlayLog(NXPNexonCashHistoryActivity.this).SendA2SClickLog("", "CashChargeList_GoNexonCash", null);
            }
        });

        btn_week.setOnClickListener(onClickListener);
        btn_month.setOnClickListener(onClickListener);
        // The custom button has no listener of its own; its surrounding layout takes the click,
        // and onTermQueryBtnClick matches on ly_custom's id.
        ly_custom.setOnClickListener(onClickListener);

        titleArray = new ArrayList();
        titleArray.add(getResources().getString(R.string.nexon_cash_charge_history_tab_title));
        titleArray.add(getResources().getString(R.string.nexon_cash_usage_history_tab_title));

        FragmentManager fm = getSupportFragmentManager();
        adapter = new NXPNexonCashHistoryPagerAdapter(fm, titleArray);
        // The adapter is not attached to the pager here; setData attaches it once the first
        // history load finishes.
        tabStrip.setLayout(titleArray.size());

        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();

        Date toCalcDate = calendar.getTime();
        // Six days in milliseconds is 86400*1000*6 = 518,400,000, which fits in an int, so no long
        // suffix is needed.
        Date weekFromCalcDate = new Date(toCalcDate.getTime() - (86400 * 1000 * 6)); //7일전 으로 계산 현재 날짜가 포함일 되기 때문에 6일은 빼야 정확히 7일
        // Twenty-nine days is 2,505,600,000 ms, above Integer.MAX_VALUE (2,147,483,647). The L
        // suffix makes the product long; an int product would wrap to a negative value and push
        // the start date into the future.
        Date monthFromCalcDate = new Date(toCalcDate.getTime() - (86400L * 1000 * 29)); //30일전 으로 계산 현재 날짜가 포함일 되기 때문에 29일은 빼야 정확히 30일

        mWeekFromDate = df.format(weekFromCalcDate);
        mMonthFromDate = df.format(monthFromCalcDate);
        // These three bounds are fixed when the activity is created. Later week and month clicks
        // and the charge broadcast reuse them even if the day has changed.
        mToDate = df.format(toCalcDate);

        // After a restore, the tab that was visible is fetched first. The chained request for the
        // other tab uses that tab's own restored range.
        if (mIsRestored) {
            if (tabIdx == 0) {
                getNexonCashChargeLog(mRestorChargeViewFromDate, mRestorChargeViewToDate, true);
            } else {
                getNexonCashUsageLog(mRestorUsageViewFromDate, mRestorUsageViewToDate, true);
            }

            // Shows the cached balance immediately; requestNexonCash refreshes it asynchronously.
            setBalanceInfo();
            requestNexonCash();

        } else {
            // On a fresh start the charge tab gets the last 7 days. Because mIsRestored is false,
            // the chained usage request reuses the same week range.
            getNexonCashChargeLog(mWeekFromDate, mToDate, true);

            setBalanceInfo();

            requestNexonCash();
        }
    }

    /**
     * Fills the restored range and button fields for each tab. If a tab's range keys are missing,
     * it falls back to the last 7 days with the week button, so both tabs always have a usable
     * range.
     */
    private void initRestoreActivity(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            mIsRestored = true;

            if (savedInstanceState.containsKey("tabIdx")) {
                tabIdx = savedInstanceState.getInt("tabIdx");
            }

            // Both keys are needed. onSaveInstanceState writes them only when the view dates were
            // non-null, that is, after the tab had a response, a button click or its own restore.
            if (savedInstanceState.containsKey("ChargeViewFromDate") && savedInstanceState.containsKey("ChargeViewToDate")) {

                mRestorChargeViewFromDate = savedInstanceState.getString("ChargeViewFromDate");
                mRestorChargeViewToDate = savedInstanceState.getString("ChargeViewToDate");

                if (savedInstanceState.containsKey("chargeBtnIdx")) {
                    chargeBtnIdx = savedInstanceState.getInt("chargeBtnIdx");
                }
            } else {
                DateFormat df = new SimpleDateFormat("yyyyMMdd");
                Calendar calendar = Calendar.getInstance();

                Date toCalcDate = calendar.getTime();
                // Same six-day int arithmetic as in onCreate, giving a 7-day window that includes
                // today.
                Date weekFromCalcDate = new Date(toCalcDate.getTime() - (86400 * 1000 * 6)); //7일전 으로 계산 현재 날짜가 포함일 되기 때문에 6일은 빼야 정확히 7일

                mRestorChargeViewFromDate = df.format(weekFromCalcDate);
                mRestorChargeViewToDate = df.format(toCalcDate);
                chargeBtnIdx = 0;
            }

            if (savedInstanceState.containsKey("UsageViewFromDate") && savedInstanceState.containsKey("UsageViewToDate")) {

                mRestorUsageViewFromDate = savedInstanceState.getString("UsageViewFromDate");
                mRestorUsageViewToDate = savedInstanceState.getString("UsageViewToDate");

                if (savedInstanceState.containsKey("usageBtnIdx")) {
                    usageBtnIdx = savedInstanceState.getInt("usageBtnIdx");
                }
            } else {
                DateFormat df = new SimpleDateFormat("yyyyMMdd");
                Calendar calendar = Calendar.getInstance();

                Date toCalcDate = calendar.getTime();
                Date weekFromCalcDate = new Date(toCalcDate.getTime() - (86400 * 1000 * 6)); //7일전 으로 계산 현재 날짜가 포함일 되기 때문에 6일은 빼야 정확히 7일

                mRestorUsageViewFromDate = df.format(weekFromCalcDate);
                mRestorUsageViewToDate = df.format(toCalcDate);
                usageBtnIdx = 0;
            }

            // Converts the restored ranges to dotted form, so the display fields hold text even
            // before any request completes.
            setChargeViewDateData(mRestorChargeViewFromDate, mRestorChargeViewToDate);
            setUsageViewDateData(mRestorUsageViewFromDate, mRestorUsageViewToDate);

        } else {
            mIsRestored = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("tabIdx", tabIdx);

        if (mChargeViewFromDate != null) {
            // Removing the dots turns yyyy.MM.dd back into yyyyMMdd, the form that
            // initRestoreActivity and the history requests expect.
            outState.putString("ChargeViewFromDate", mChargeViewFromDate.replace(".", ""));
        }

        if (mChargeViewToDate != null) {
            outState.putString("ChargeViewToDate", mChargeViewToDate.replace(".", ""));
        }


        if (mUsageViewFromDate != null) {
            outState.putString("UsageViewFromDate", mUsageViewFromDate.replace(".", ""));
        }

        if (mUsageViewToDate != null) {
            outState.putString("UsageViewToDate", mUsageViewToDate.replace(".", ""));
        }

        outState.putInt("chargeBtnIdx", chargeBtnIdx);
        outState.putInt("usageBtnIdx", usageBtnIdx);

        super.onSaveInstanceState(outState);
    }

    /**
     * Moves the pager and sends the view log; it does not call setPeriod or reload any data
     * itself.
     */
    public void setCurrentTab(int index) {
        tabIdx = index;
        pager.setCurrentItem(tabIdx);

        if (tabIdx == 0) {
            new PlayLog(this).SendA2SViewLog("CashChargeList", null);
        } else {
            new PlayLog(this).SendA2SViewLog("CashUsageList", null);
        }
    }

    /**
     * Runs once per load cycle, after the last chained request or after a single-tab request. The
     * lists are set before the adapter is attached, so the pages are built from the new data.
     */
    private void setData() {
        adapter.setChargeList(chargeList);
        adapter.setUsageList(usageList);

        adapter.notifyDataSetChanged();

        pager.setAdapter(adapter);
        pager.setCurrentItem(tabIdx);

        if (tabIdx == 0) {
            new PlayLog(this).SendA2SViewLog("CashChargeList", null);
        } else {
            new PlayLog(this).SendA2SViewLog("CashUsageList", null);
        }

        // Links the tab strip to the pager again now that the adapter is set.
        tabStrip.setViewPager(pager);

        setPeriod();

        // Closes the dialog that the history request opened; on failure, onError closes it
        // instead.
        dismissLoadingDialog();
    }

    /**
     * Shows the current tab's stored range in txtPeriod and highlights that tab's button: the
     * chosen button gets dark text and the normal line background, and the other two are dimmed.
     * An index outside 0–2 changes only the text, not the buttons.
     */
    private void setPeriod() {

        if (tabIdx == 0) {
            setChargeViewDateBind(mChargeViewFromDate ,mChargeViewToDate);

            if (chargeBtnIdx == 0) {
                btn_week.setTextColor(Color.parseColor("#ff666666"));
                btn_week.setBackgroundResource(R.drawable.btn70_line_n);

                btn_month.setTextColor(Color.parseColor("#ffbcbcbc"));
                btn_month.setBackgroundResource(R.drawable.btn70_line_dim);

                btn_custom.setTextColor(Color.parseColor("#ffbcbcbc"));
                ly_custom.setBackgroundResource(R.drawable.btn70_line_dim);
            } else if (chargeBtnIdx == 1) {
                btn_week.setTextColor(Color.parseColor("#ffbcbcbc"));
                btn_week.setBackgroundResource(R.drawable.btn70_line_dim);

                btn_month.setTextColor(Color.parseColor("#ff666666"));
                btn_month.setBackgroundResource(R.drawable.btn70_line_n);

                btn_custom.setTextColor(Color.parseColor("#ffbcbcbc"));
                ly_custom.setBackgroundResource(R.drawable.btn70_line_dim);
            } else if (chargeBtnIdx == 2) {
                btn_week.setTextColor(Color.parseColor("#ffbcbcbc"));
                btn_week.setBackgroundResource(R.drawable.btn70_line_dim);

                btn_month.setTextColor(Color.parseColor("#ffbcbcbc"));
                btn_month.setBackgroundResource(R.drawable.btn70_line_dim);

                btn_custom.setTextColor(Color.parseColor("#ff666666"));
                ly_custom.setBackgroundResource(R.drawable.btn70_line_n);
            }

        } else {
            setUsageViewDateBind(mUsageViewFromDate ,mUsageViewToDate);

            if (usageBtnIdx == 0) {
                btn_week.setTextColor(Color.parseColor("#ff666666"));
                btn_week.setBackgroundResource(R.drawable.btn70_line_n);

                btn_month.setTextColor(Color.parseColor("#ffbcbcbc"));
                btn_month.setBackgroundResource(R.drawable.btn70_line_dim);

                btn_custom.setTextColor(Color.parseColor("#ffbcbcbc"));
                ly_custom.setBackgroundResource(R.drawable.btn70_line_dim);
            } else if (usageBtnIdx == 1) {
                btn_week.setTextColor(Color.parseColor("#ffbcbcbc"));
                btn_week.setBackgroundResource(R.drawable.btn70_line_dim);

                btn_month.setTextColor(Color.parseColor("#ff666666"));
                btn_month.setBackgroundResource(R.drawable.btn70_line_n);

                btn_custom.setTextColor(Color.parseColor("#ffbcbcbc"));
                ly_custom.setBackgroundResource(R.drawable.btn70_line_dim);
            } else if (usageBtnIdx == 2) {
                btn_week.setTextColor(Color.parseColor("#ffbcbcbc"));
                btn_week.setBackgroundResource(R.drawable.btn70_line_dim);

                btn_month.setTextColor(Color.parseColor("#ffbcbcbc"));
                btn_month.setBackgroundResource(R.drawable.btn70_line_dim);

                btn_custom.setTextColor(Color.parseColor("#ff666666"));
                ly_custom.setBackgroundResource(R.drawable.btn70_line_n);
            }
        }
    }

    // Load My Charge Log
    public void getNexonCashChargeLog(final String fromDate, final String toDate, final boolean isCallUsageList) {
        // Requests charge history for a yyyyMMdd range. On success it stores the list and the
        // dotted range, then either chains the usage request (first load) or calls setData. On
        // error it closes the dialog and shows an alert, and chargeList keeps its old contents.
        showLoadingDialog();

        HashMap<String, Object> paramObject = new HashMap<String, Object>();
        paramObject.put("startDate", fromDate);
        paramObject.put("endDate", toDate);

        NXRetrofitAPI nxRetrofitAPI = new NXRetrofitAPI(this, NXPCashChargeHistoryEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        nxRetrofitAPI.request("/svc/getNexonCashChargeHistory.nx", paramObject, new NXRetrofitAPI.NXAPIListener<NXPCashChargeHistoryEntity>() {
            @Override
            public void onComplete(NXPCashChargeHistoryEntity nexonCashChargeHistoryEntity) {
                // Replaces the whole charge list; usageList is left as it is until its own
                // response arrives.
                chargeList = nexonCashChargeHistoryEntity.chargeEntities;

                setChargeViewDateData(fromDate, toDate);

                if (isCallUsageList) {
                    // After a restore, usage loads its own saved range. Otherwise it reuses this
                    // charge range, which at first launch is the week range.
                    getNexonCashUsageLog(mIsRestored ? mRestorUsageViewFromDate : fromDate, mIsRestored ? mRestorUsageViewToDate : toDate, false);
                } else {
                    setData();
                }
            }

            @Override
            public void onError(int retCode, String message, NXPCashChargeHistoryEntity errorObject, Exception e) {
                // Closes the loading dialog opened above so the error alert is not left behind it.
                dismissLoadingDialog();
                showErrorAlertMessage(retCode, message, null, true, false);
            }
        });

    }

    // Load My Usage Log
    public void getNexonCashUsageLog(final String fromDate, final String toDate, final boolean isCallChargeList) {
        // Mirrors getNexonCashChargeLog for usage history. It chains to the charge request only
        // when isCallChargeList is true, which is the case after a restore when the usage tab was
        // visible.
        showLoadingDialog();

        HashMap<String, Object> paramObject = new HashMap<String, Object>();
        paramObject.put("startDate", fromDate);
        paramObject.put("endDate", toDate);

        NXRetrofitAPI nxRetrofitAPI = new NXRetrofitAPI(this, NXPCashUsageHistoryEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        nxRetrofitAPI.request("/svc/getNexonCashUsageHistory.nx", paramObject, new NXRetrofitAPI.NXAPIListener<NXPCashUsageHistoryEntity>() {
            @Override
            public void onComplete(NXPCashUsageHistoryEntity nexonCashUsageHistoryEntity) {
                // Replaces the whole usage list; chargeList keeps whatever was fetched last.
                usageList = nexonCashUsageHistoryEntity.usageEntities;

                setUsageViewDateData(fromDate, toDate);

                if (isCallChargeList) {
                    // After a restore, charge loads its own saved range; otherwise it repeats this
                    // usage range.
                    getNexonCashChargeLog(mIsRestored ? mRestorChargeViewFromDate : fromDate, mIsRestored ? mRestorChargeViewToDate : toDate, false);
                } else {
                    setData();
                }
            }

            @Override
            public void onError(int retCode, String message, NXPCashUsageHistoryEntity errorObject, Exception e) {
                dismissLoadingDialog();
                showErrorAlertMessage(retCode, message, null, true, false);
            }
        });
    }

    //charge 조회 날짜 설정
    private void setChargeViewDateData(String fromDate, String toDate) {
        // Expects at least 8 characters in yyyyMMdd form and inserts dots after the year and the
        // month. A shorter string throws StringIndexOutOfBoundsException from substring.
        mChargeViewFromDate = fromDate.substring(0, 4) + "." + fromDate.substring(4, 6) + "." + fromDate.substring(6, 8);
        mChargeViewToDate = toDate.substring(0, 4) + "." + toDate.substring(4, 6) + "." + toDate.substring(6, 8);
    }

    //usage 조회 날짜 설정
    private void setUsageViewDateData(String fromDate, String toDate) {
        mUsageViewFromDate = fromDate.substring(0, 4) + "." + fromDate.substring(4, 6) + "." + fromDate.substring(6, 8);
        mUsageViewToDate = toDate.substring(0, 4) + "." + toDate.substring(4, 6) + "." + toDate.substring(6, 8);
    }

    /**
     * This and setUsageViewDateBind write the same TextView; setPeriod chooses between them by
     * tabIdx.
     */
    private void setChargeViewDateBind(String fromDate, String toDate) {
        txtPeriod.setText(fromDate + " ~ " + toDate);
    }

    private void setUsageViewDateBind(String fromDate, String toDate) {
        txtPeriod.setText(fromDate + " ~ " + toDate);
    }

    private void setBalanceInfo() {

        // A negative value is the -1 marker that requestNexonCash stores on error. It is shown as
        // "-" instead of a formatted amount.
        if (mPref.getNexonCashBalance() < 0) {
            txtCash.setText("-");
        } else {
            txtCash.setText(NXPStringUtil.getCommaValue(mPref.getNexonCashBalance()));
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onTermQueryBtnClick(v);
        }
    };

    /**
     * Week and month: highlight the button at once, record the index, set the display range, and
     * reload only the current tab with no chaining. Custom: remember the previous index, set index
     * 2, and open the picker with the tab's request code; the reload then happens in
     * onActivityResult.
     */
    public void onTermQueryBtnClick(View view) {
        int id = view.getId();

        if (id == R.id.btn_month) {
            btn_week.setTextColor(Color.parseColor("#ffbcbcbc"));
            btn_week.setBackgroundResource(R.drawable.btn70_line_dim);

            btn_month.setTextColor(Color.parseColor("#ff666666"));
            btn_month.setBackgroundResource(R.drawable.btn70_line_n);

            btn_custom.setTextColor(Color.parseColor("#ffbcbcbc"));
            ly_custom.setBackgroundResource(R.drawable.btn70_line_dim);

            if (tabIdx == 0) {
                chargeBtnIdx = 1;

                // The display range is set before the response arrives, so a tab switch during
                // loading already shows the new range; onComplete sets it again.
                setChargeViewDateData(mMonthFromDate, mToDate);
                getNexonCashChargeLog(mMonthFromDate, mToDate, false);

            } else {
                usageBtnIdx = 1;

                setUsageViewDateData(mMonthFromDate, mToDate);
                getNexonCashUsageLog(mMonthFromDate, mToDate, false);
            }

        } else if (id == R.id.btn_week) {
            btn_week.setTextColor(Color.parseColor("#ff666666"));
            btn_week.setBackgroundResource(R.drawable.btn70_line_n);

            btn_month.setTextColor(Color.parseColor("#ffbcbcbc"));
            btn_month.setBackgroundResource(R.drawable.btn70_line_dim);

            btn_custom.setTextColor(Color.parseColor("#ffbcbcbc"));
            ly_custom.setBackgroundResource(R.drawable.btn70_line_dim);

            if (tabIdx == 0) {
                chargeBtnIdx = 0;
                setChargeViewDateData(mWeekFromDate, mToDate);
                getNexonCashChargeLog(mWeekFromDate, mToDate, false);

            } else {
                usageBtnIdx = 0;
                setUsageViewDateData(mWeekFromDate, mToDate);
                getNexonCashUsageLog(mWeekFromDate, mToDate, false);
            }

        } else if (id == R.id.ly_custom) {
            btn_week.setTextColor(Color.parseColor("#ffbcbcbc"));
            btn_week.setBackgroundResource(R.drawable.btn70_line_dim);

            btn_month.setTextColor(Color.parseColor("#ffbcbcbc"));
            btn_month.setBackgroundResource(R.drawable.btn70_line_dim);

            btn_custom.setTextColor(Color.parseColor("#ff666666"));
            ly_custom.setBackgroundResource(R.drawable.btn70_line_n);

            if (tabIdx == 0) {
                // Saved so that cancelling the picker can restore the week or month highlight.
                mBtnIdxBeforeCustom = chargeBtnIdx;
                chargeBtnIdx = 2;

                startActivityForResult(new Intent(this, NXPNexonCashHistoryTermSelectActivity.class), CHARGE_LOG_CODE);
            } else {
                mBtnIdxBeforeCustom = usageBtnIdx;
                usageBtnIdx = 2;

                startActivityForResult(new Intent(this, NXPNexonCashHistoryTermSelectActivity.class), USAGE_LOG_CODE);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // On RESULT_OK the picker's fromDate and toDate extras, expected as yyyyMMdd, drive a
        // reload of the tab that matches the request code. A missing extra leaves that value as an
        // empty string.
        if (resultCode == RESULT_OK) {
            String fromDate = "";
            String toDate = "";

            if (data != null) {

                if (data.hasExtra("fromDate")) {
                    fromDate = data.getStringExtra("fromDate");
                }

                if (data.hasExtra("toDate")) {
                    toDate = data.getStringExtra("toDate");
                }
            }

            if (requestCode == CHARGE_LOG_CODE) {
                setChargeViewDateData(fromDate, toDate);
                getNexonCashChargeLog(fromDate, toDate, false);
                // Index 2 was already set at click time; it is assigned again here as well.
                chargeBtnIdx = 2;
            }

            if (requestCode == USAGE_LOG_CODE) {
                setUsageViewDateData(fromDate, toDate);
                getNexonCashUsageLog(fromDate, toDate, false);
                usageBtnIdx = 2;
            }
        } else if (requestCode == CHARGE_LOG_CODE || requestCode == USAGE_LOG_CODE) {
            if (requestCode == CHARGE_LOG_CODE) {
                chargeBtnIdx = mBtnIdxBeforeCustom;
            } else {
                usageBtnIdx = mBtnIdxBeforeCustom;
            }
            setPeriod();
        }
    }

    /**
     * Skips the request when no login ID is stored. On success it writes the balance and counts to
     * preferences and broadcasts finish_balance_update, the action CashHistoryReceiver turns into
     * setBalanceInfo. On error it stores -1 markers and an empty message but sends no broadcast,
     * so the text changes only on the next setBalanceInfo call.
     */
    public void requestNexonCash() {

        if (mPref.getNexonComID().length() == 0) {
            return;
        }

        NXRetrofitAPI retrofitAPI = new NXRetrofitAPI(this, NXPUserInfoResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        retrofitAPI.request("/main/userinfo.nx", null, new NXRetrofitAPI.NXAPIListener<NXPUserInfoResult>() {
            @Override
            public void onComplete(NXPUserInfoResult nxpUserInfoResult) {

                mPref.setNexonCashBalance(nxpUserInfoResult.nexonCashAllAmount);
                mPref.setNexonInventoryCount(nxpUserInfoResult.randomBoxCount);
                mPref.setPlayLockPointBalance(nxpUserInfoResult.playPoint);
                mPref.setInviteFriendCount(nxpUserInfoResult.recommendFriendCount);

                // Empty text fields in the response do not overwrite values already stored.
                if (!TextUtils.isEmpty(nxpUserInfoResult.nexonNickname)) {
                    mPref.setNexonComNickName(nxpUserInfoResult.nexonNickname);
                }

                if (!TextUtils.isEmpty(nxpUserInfoResult.nexonSN)) {
                    mPref.setNexonSN(nxpUserInfoResult.nexonSN);
                }

                if (!TextUtils.isEmpty(nxpUserInfoResult.loginID)) {
                    mPref.setNexonComID(nxpUserInfoResult.loginID);
                }

                if (!TextUtils.isEmpty(nxpUserInfoResult.userMessage)) {
                    mPref.setUserMessage(nxpUserInfoResult.userMessage);
                }

                NXPUtil.sendNXPBroadCast(getApplicationContext(), "com.callalin.nxplay.action.finish_balance_update");
            }

            @Override
            public void onError(int retCode, String message, NXPUserInfoResult errorObject, Exception e) {
                mPref.setNexonCashBalance(-1);
                mPref.setNexonInventoryCount(-1);
                mPref.setPlayLockPointBalance(-1);
                mPref.setInviteFriendCount(-1);
                mPref.setUserMessage("");
            }
        });
    }

    @Override
    public void onDestroy() {

        // The try/catch keeps a failure while unregistering from skipping super.onDestroy.
        try {

            if (null != mCashHistoryReceiver) {
                unregisterReceiver(mCashHistoryReceiver);
                mCashHistoryReceiver = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Handles the two actions added to the filter in onCreate.
     */
    protected class CashHistoryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.callalin.nxplay.action.finish_balance_update")) {
                setBalanceInfo();
            } else if (intent.getAction().equals("com.callalin.nxplay.nxcash.action.NEXONCASH_CHARGE")) {
                // After a charge, switches to the charge tab, selects the week button and reloads
                // only the charge history, using the week bounds computed in onCreate.
                tabIdx = 0;
                chargeBtnIdx = 0;
                setCurrentTab(tabIdx);
                getNexonCashChargeLog(mWeekFromDate, mToDate, false);
            }
        }
    }
}
