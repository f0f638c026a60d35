/*
 * Hosts the prime shop list screen: it reads the launch extras, builds a ViewPager2 of
 * product-list pages whose tabs come from a TabLayoutMediator, and shows the point balance.
 * Loading runs in two stages. If the intent carried no prime init data, it is first fetched
 * through NXPPrimeInfoManager, and only a successful NXPPrimeInitResult leads to getProductList,
 * which requests the whole product list and hands it to the pager adapter. An init failure shows a
 * dialog and closes the screen. A full-screen loader overlay is raised by showProgress and lowered
 * by an empty message to mProgressHandler on every request outcome. Swipe-driven reloads skip the
 * overlay and instead clear the spinners of the fragments recorded in the pager adapter's map.
 */
package com.callalin.nxplay.prime;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.fsn.cauly.ads.PromotionParams;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.callalin.nxplay.NXPFragmentActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPPrimeInitResult;
import com.callalin.nxplay.entity.NXPPrimeShopProductListInfoResultList;
import com.callalin.nxplay.network.NXAPIListener;
import com.callalin.nxplay.network.NXPCommonResultHandler;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.network.XPError;
import com.callalin.nxplay.pointhistory.NXPPlayPointHistoryActivity;
import com.callalin.nxplay.util.NXPRockUtil;

import java.util.HashMap;

import kr.co.callalin.npaccount.NPAccount;
import retrofit2.Call;

public class NXPPrimeShopProductListActivity extends NXPFragmentActivity {

    public ImageView mLoaderImage;

    public AnimationDrawable mAnimationDrawable;
    public View mLyProgressView;
    public TextView playPointBalance;
    public TextView mShopUseDateView;

    public ViewPager2 mListPager;
    public NXPPrimeShopProductListPagerAdapter mPagerAdapter;
    public TabLayout mTabLayout;

    /**
     * Main category from the launch extra. Values 13 and 16 are folded into 0 before it is
     * forwarded to the detail screen, and onCreate sets it back to 0 afterwards.
     */
    public int mMainCategory = 0;

    /**
     * Product number from the launch extra. Any value above 0 opens that product's detail screen
     * at once, on top of this list.
     */
    public int mProductNo;
    /**
     * Prime init data, either passed in the intent or fetched in onCreate. Its mPrimeTermsShop
     * text feeds the shop-use-date dialog.
     */
    public NXPPrimeInitResult mPrimeInitData = null;

    // Hides the loading overlay and stops its animation
    public final Handler mProgressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Checking visibility first makes the several hide messages sent per load harmless
            // when the overlay is already gone.
            if (mLyProgressView != null && mLyProgressView.getVisibility() == View.VISIBLE) {
                mLyProgressView.setVisibility(View.GONE);
                if (mAnimationDrawable.isRunning()) {
                    mAnimationDrawable.stop();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primeshop_productlist_layout);

        // Check intent
        Intent intent = getIntent();

        if (intent != null) {
            if (intent.hasExtra("maincategory")) {
                mMainCategory = intent.getIntExtra("maincategory", 0);
            }

            if (intent.hasExtra("productno")) {
                mProductNo = intent.getIntExtra("productno", 0);
            }

            if(mMainCategory == 16 || mMainCategory == 13){
                mMainCategory = 0;
            }

            if (intent.hasExtra("key_extra_prime_init_data")) {
                mPrimeInitData = (NXPPrimeInitResult) intent.getSerializableExtra("key_extra_prime_init_data");
            }

            // The detail screen opens while this list still builds beneath it, so leaving the
            // detail returns here. With CLEAR_TOP, an existing detail activity in the task has the
            // activities above it cleared.
            if (mProductNo > 0) {
                Intent intentProductInfo = new Intent(this, NXPPrimeShopProductInfoActivity.class);
                intentProductInfo.putExtra("maincategory", mMainCategory);
                intentProductInfo.putExtra("productno", mProductNo);
                intentProductInfo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentProductInfo);
            }
        }

        mLyProgressView = findViewById(R.id.lyProgressView);
        mLoaderImage = (ImageView) findViewById(R.id.loadAnimation);
        // The loader image's background must be an AnimationDrawable, or this cast throws.
        // showProgress starts it and mProgressHandler stops it.
        mAnimationDrawable = (AnimationDrawable) mLoaderImage.getBackground();
        playPointBalance = (TextView) findViewById(R.id.playPointBalance);
        mShopUseDateView = findViewById(R.id.tvShopUseDate);

        mListPager = findViewById(R.id.primeShopPager);

        String metaInfoUrl = mPref.getMetaInfoResourceUrl();
        NXPPrimeShopProductListPagerAdapter pagerAdapter = new NXPPrimeShopProductListPagerAdapter(this);
        // mMapFragment must exist before any swipe reload, because hideSwipeRefresh iterates its
        // values.
        pagerAdapter.mMapFragment = new HashMap<>();
        pagerAdapter.mMetaInfoResourceUrl = metaInfoUrl;
        mPagerAdapter = pagerAdapter;
        // Keeps up to two pages on either side of the current one created and laid out.
        mListPager.setOffscreenPageLimit(2);
        mListPager.setAdapter(mPagerAdapter);

        mTabLayout = (TabLayout) findViewById(R.id.primeShopTab);

        TabLayoutMediator primeShopTabMediator = new TabLayoutMediator(mTabLayout, mListPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Position 0 gets the first label and starts in the selected (weight 700) style.
                // Every other position gets the second label in regular weight.
                createTabItem(tab, position == 0 ? R.string.prime_shop_title05 : R.string.prime_shop_title06, position == 0);
            }
        });

        // attach() builds the tabs from the pager adapter now, so the click-log loop below only
        // sees tabs that exist at this point.
        primeShopTabMediator.attach();

        findViewById(R.id.btnPointHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(NXPPrimeShopProductListActivity.this, NXPPlayPointHistoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                PlayLog playLog = new PlayLog(NXPPrimeShopProductListActivity.this);
                playLog.SendA2SClickLog("PrimeShop", "PrimeShop_Point", null);
            }
        });

        findViewById(R.id.ivShopUseDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NXPAlertDialog alertDialog = new NXPAlertDialog(NXPPrimeShopProductListActivity.this);
                // Shows the terms HTML from the init data in compact HTML mode when present. When
                // that text is null or empty, the built-in message is shown instead.
                // mPrimeInitData comes from the intent or from the init request below.
                if (TextUtils.isEmpty(mPrimeInitData.mPrimeTermsShop)) {
                    alertDialog.setMessage(getString(R.string.prime_shop_use_date_info_message));
                } else {
                    String primeTermsShop = mPrimeInitData.mPrimeTermsShop;
                    alertDialog.setMessageTextColor();
                    alertDialog.messageTextView.setText(HtmlCompat.fromHtml(primeTermsShop, HtmlCompat.FROM_HTML_MODE_COMPACT));
                }
                alertDialog.setConfirmButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Adds a click logger to each tab view. Position 0 logs PrimeShop_Product, position 1 logs
        // PrimeShop_Game, and any other position logs nothing.
        for (int position = 0; position < mTabLayout.getTabCount(); position++) {
            final int tabPosition = position;
            TabLayout.Tab tab = mTabLayout.getTabAt(position);
            tab.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String currentName;
                    switch (tabPosition) {
                        case 0:
                            currentName = "PrimeShop_Product";
                            break;
                        case 1:
                            currentName = "PrimeShop_Game";
                            break;
                        default:
                            return;
                    }

                    PlayLog playLog = new PlayLog(NXPPrimeShopProductListActivity.this);
                    playLog.SendA2SClickLog("PrimeShop", currentName, null);
                }
            });
        }

        // Swaps the font weight of the custom tab label as the selection moves. Tabs whose custom
        // view is not a TextView are left alone.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView instanceof TextView) {
                    refreshTabTextView((TextView) customView, true);
                }
            }


            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView instanceof TextView) {
                    refreshTabTextView((TextView) customView, false);
                }
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }

        });

        playPointBalance.setText(NXPRockUtil.getPointBalance(this));

        // Cleared back to 0 now that the detail launch above has used it.
        mMainCategory = 0;

        // Without init data from the intent, the product list waits for the init fetch. With it,
        // the list is requested at once.
        if (mPrimeInitData == null) {
            // 초기화 처리
            showProgress();
            NXPPrimeInfoManager.getInstance().getPrimeInfo(this, null, false, new NXPCommonResultHandler() {
                @Override
                public void onResultXPError(XPError xpError, String failMessage) {
                    mProgressHandler.sendEmptyMessage(0);
                    NXPAlertDialog alertDialog = new NXPAlertDialog(NXPPrimeShopProductListActivity.this);
                    alertDialog.setMessage(failMessage);
                    // A failed init leaves nothing to show, so the screen closes once the error
                    // dialog is confirmed.
                    alertDialog.setConfirmButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    alertDialog.show();
                }

                @Override
                public void onResult(final Object object, String sucessMessage) {
                    mProgressHandler.sendEmptyMessage(0);

                    if (object instanceof NXPPrimeInitResult) {
                        // 결과 처리
                        mPrimeInitData = (NXPPrimeInitResult) object;
                        // Drops the hide message queued just above if it has not run yet. The
                        // overlay then stays visible, and getProductList's showProgress finds it
                        // already shown instead of showing it again.
                        mProgressHandler.removeMessages(0);
                        getProductList(false);
                    } else {
                        // Any result that is not an NXPPrimeInitResult is treated as a failure.
                        // The server message is shown, or the generic network text when that
                        // message is empty, and the screen closes on confirm.
                        NXPAlertDialog alertDialog = new NXPAlertDialog(NXPPrimeShopProductListActivity.this);
                        if (TextUtils.isEmpty(sucessMessage)) {
                            alertDialog.setMessage(getString(R.string.network_fail));
                        } else {
                            alertDialog.setMessage(sucessMessage);
                        }
                        alertDialog.setConfirmButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        alertDialog.show();
                    }

                }
            });
        } else {
            getProductList(false);
        }

        PlayLog playLog = new PlayLog(this);
        String prevName = null;
        HashMap<String, String> data = null;

        // Screen view log with no previous screen name and no extra data.
        playLog.SendA2SViewLog("PrimeShop", prevName, data);

        NPAccount npAccount = NPAccount.getInstance(this);
        npAccount.getPromotion(this, "prime_shop", new PromotionParams(npAccount, this, "prime_shop"));
    }

    /**
     * Fetches the full product list and hands it to the pager adapter. bIsSwipe true means a
     * fragment's pull-to-refresh spinner is already showing, so the overlay is skipped and the
     * spinners are cleared when the call ends.
     */
    public void getProductList(final boolean bIsSwipe) {
        if (!bIsSwipe) {
            showProgress();
        }

        HashMap<String, Object> requestParams = new HashMap<>();
        // A single page of up to 1000 products is requested, so no further pages are fetched.
        requestParams.put("pageNo", 1);
        requestParams.put("pageSize", 1000);
        requestParams.put("shopType", 1);


        NXRetrofitAPI<NXPPrimeShopProductListInfoResultList> api = new NXRetrofitAPI<>(this, NXPPrimeShopProductListInfoResultList.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        api.request("/playlock/productalllist.nx", requestParams, new NXAPIListener<NXPPrimeShopProductListInfoResultList>() {
            @Override
            public void onSucess(NXPPrimeShopProductListInfoResultList result) {
                // Each outcome first queues the overlay hide and, for a swipe reload, stops the
                // fragment spinners, before any dialog is shown.
                mProgressHandler.sendEmptyMessage(0);

                if (bIsSwipe) {
                    hideSwipeRefresh();
                }

                // A null body is reported like a network failure, and the current pages are left
                // unchanged.
                if (result == null) {
                    NXPAlertDialog alertDialog = new NXPAlertDialog(NXPPrimeShopProductListActivity.this);
                    alertDialog.setMessage(getString(R.string.network_fail));
                    alertDialog.show();
                    return;
                }
                // Code 0 is success. Any other code shows the server's description and does not
                // call setData, so the existing data stays.
                if (result.code == 0) {
                    // 초기화 된 결과 데이터 설정
                    mPagerAdapter.setData(result);
                } else {
                    NXPAlertDialog alertDialog = new NXPAlertDialog(NXPPrimeShopProductListActivity.this);
                    alertDialog.setMessage(result.description);
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<NXPPrimeShopProductListInfoResultList> call, Throwable t) {
                mProgressHandler.sendEmptyMessage(0);

                if (bIsSwipe) {
                    hideSwipeRefresh();
                }

                NXPAlertDialog alertDialog = new NXPAlertDialog(NXPPrimeShopProductListActivity.this);
                alertDialog.setMessage(getString(R.string.network_error));
                alertDialog.show();
            }

            @Override
            public void onFail(int nStatus, String nsErrorMessage) {
                mProgressHandler.sendEmptyMessage(0);

                if (bIsSwipe) {
                    hideSwipeRefresh();
                }

                NXPAlertDialog alertDialog = new NXPAlertDialog(NXPPrimeShopProductListActivity.this);
                alertDialog.setMessage(getString(R.string.network_fail));
                alertDialog.show();
            }

        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empties the bundle after the superclass has written to it, so a recreated activity gets
        // none of that saved state back.
        outState.clear();
    }

    public void OnClosePressed(View v) {
        // Closes with RESULT_OK and no result intent, exactly as handleBackPress does.
        setResult(RESULT_OK, null);
        finish();
    }

    @Override
    public void handleBackPress() {
        setResult(RESULT_OK, null);
        finish();
    }

    public void showProgress() {
        // Acts only when the overlay is GONE, so repeated calls during a load neither restart the
        // animation nor queue more posts.
        if (mLyProgressView != null && mLyProgressView.getVisibility() == View.GONE) {
            mLyProgressView.setVisibility(View.VISIBLE);
            // Starting is posted to the loader image's queue so it runs after the current layout
            // pass. setOneShot(false) makes the frames loop until mProgressHandler stops them.
            mLoaderImage.post(new Runnable() {
                @Override
                public void run() {
                    mAnimationDrawable.setOneShot(false);
                    mAnimationDrawable.start();
                }
            });
        }
    }

    public void hideSwipeRefresh() {
        // Clears the spinner of every fragment the pager adapter has recorded. Fragments whose
        // view has not been created yet still have a null layout and are skipped.
        for (NXPPrimeShopProductListFragment fragment : mPagerAdapter.mMapFragment.values()) {
            SwipeRefreshLayout refreshLayout = fragment.mRefreshLayout;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Builds the custom tab label. If anything here throws, the tab gets no custom view, and the
     * selection listener's TextView check then skips it.
     */
    private void createTabItem(TabLayout.Tab tab, int tabLabelResId, boolean isDefault) {
        try {
            NXPTextView tabView = new NXPTextView(NXPPrimeShopProductListActivity.this);

            tabView.setText(tabLabelResId);
            tabView.setTextColor(Color.parseColor("#333333"));
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            refreshTabTextView(tabView, isDefault);
            tabView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tab.setCustomView(tabView);

        } catch (Exception e) {
        }
    }

    /**
     * Only NXPTextView labels are restyled, with weight 700 when selected and 400 otherwise. Any
     * other TextView is ignored.
     */
    public static void refreshTabTextView(TextView tabTextView, boolean isSelected) {
        if (!(tabTextView instanceof NXPTextView)) {
            return;
        }

        NXPTextView tabView = (NXPTextView) tabTextView;

        if (isSelected) {
            tabView.setCustomFontWeight(700);
        } else {
            tabView.setCustomFontWeight(400);
        }

    }

}
