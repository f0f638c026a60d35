/*
 * Hosts a four-page friend management screen made of a ViewPager and tabs for adding, received,
 * sent and blocked lists. onCreate builds the views and styles the tabs, then reads the launching
 * intent for the start page, a nickname to pre-fill the add tab, and whether to show the
 * new-request bullet on the received tab. A non-exported broadcast receiver lets other components
 * refresh the received page or the received, sent and blocked pages; refreshes reach only pages
 * the pager currently holds. The activity also tracks whichever of the add or received fragments
 * attached last, and shows or hides a sent-request banner when asked.
 */
package com.callalin.nxplay.sbfriend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.callalin.nxplay.NXPFragmentActivity;
import com.callalin.nxplay.R;

public class NXPSBFriendManageActivity extends NXPFragmentActivity {

    private ConstraintLayout friendRequestSentToastLayout;
    private ImageView btnFinishManageActivity;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private NXPSBFriendManagePagerAdapter adapter;
    /**
     * Only one of these two is non-null at a time: onAttachFragment sets the fragment that
     * attached and clears the other.
     */
    private NXPReceivedSBFriendFragment mReceivedSBFriendFragment;
    private NXPAddSBFriendFragment mAddSBFriendFragment;
    private MainReceiver mMainReceiver;
    /**
     * Nickname from the launching intent, handed to the add tab when it attaches.
     */
    private String searchNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_sbfriend_friendmanage);
        initViews();
        setListener();
        // setViewPager must run before the intent is read, because setCurrentItem needs the
        // adapter and setReceivedRequestBullet needs the custom view that changeTabsStyle puts on
        // tab 1.
        setViewPager();

        mMainReceiver = new MainReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.callalin.nxplay.sbfriend.FRIEND_REQUEST_REFRESH");
        intentFilter.addAction("com.callalin.nxplay.playlock.action.UPDATE_FRIEND_MANAGE_TABS");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; the receiver is
        // unregistered in onDestroy.
        ContextCompat.registerReceiver(this, mMainReceiver, intentFilter,   ContextCompat.RECEIVER_NOT_EXPORTED);

        if (getIntent() != null && getIntent().hasExtra("selectedMenu")) {
            // Page index as laid out by the pager adapter: 0 add, 1 received, 2 sent, 3 blocked; 0
            // when no value is read.
            int selectedMenu = getIntent().getIntExtra("selectedMenu", 0);
            viewPager.setCurrentItem(selectedMenu);
        }

        if (getIntent().hasExtra("searchNickName")) {
            searchNickName = getIntent().getStringExtra("searchNickName");
        }

        if (getIntent() != null && getIntent().hasExtra("newFriendRequest")) {
            // The bullet's visibility follows the extra's value; when the extra is absent, the
            // bullet is left untouched.
            if (getIntent().getBooleanExtra("newFriendRequest", false)) {
                setReceivedRequestBullet(true);
            } else {
                setReceivedRequestBullet(false);
            }
        }
    }

    /**
     * 위젯 초기화
     */
    private void initViews() {
        btnFinishManageActivity = (ImageView) findViewById(R.id.btnFinishFriendManageActivity);
        viewPager = (ViewPager) findViewById(R.id.SFriendManageViewpager);
        tabLayout = (TabLayout) findViewById(R.id.SFriendManageTabLayout);
        friendRequestSentToastLayout = (ConstraintLayout) findViewById(R.id.friendRequestSentToastLayout);
    }

    /**
     * 리스너 등록
     */
    private void setListener() {
        btnFinishManageActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 뷰페이저 설정
     */
    private void setViewPager() {
        adapter = new NXPSBFriendManagePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        changeTabsStyle();
        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#ffffff"));
    }

    /**
     * 프래그먼트의 인스턴스 버전별로 처리를 구분해 준다.
     * @param fragment
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        if (fragment instanceof NXPAddSBFriendFragment) {
            mAddSBFriendFragment = (NXPAddSBFriendFragment) fragment;
            // Only a non-empty nickname is handed over, and it must already be stored when this
            // fragment attaches to take effect.
            if (searchNickName != null && searchNickName.length() > 0) {
                mAddSBFriendFragment.setInitialSearchNickName(searchNickName);
            }
            mReceivedSBFriendFragment = null;
        } else if (fragment instanceof NXPReceivedSBFriendFragment) {
            mReceivedSBFriendFragment = (NXPReceivedSBFriendFragment) fragment;
            mAddSBFriendFragment = null;
        }

    }

    /**
     * 탭 스타일 변경
     */
    private void changeTabsStyle() {
        // Replaces each tab's label with a custom view so that its font and color can be set per
        // state. Tab 1 uses a layout holding the label and a bullet image, while the other tabs
        // use a plain TextView. Tab 0 starts in the selected style, matching the pager's first
        // page.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TextView tv;

                if (i == 1) {
                    View customTabView = getLayoutInflater().from(this).inflate(R.layout.customtab_sfriend_received_request, null, false);
                    tv = (TextView) customTabView.findViewById(R.id.txtReceivedRequestSBFriend);
                    tab.setCustomView(customTabView);
                } else {
                    tv = new TextView(this);
                    tab.setCustomView(tv);
                }
                tv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                tv.setText(tab.getText());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                if(i == 0) {
                    tv.setTypeface(ResourcesCompat.getFont(this, R.font.font_nexon_lv1_gothic_bold), Typeface.BOLD);
                    tv.setTextColor(Color.parseColor("#333333"));
                } else {
                    tv.setTypeface(ResourcesCompat.getFont(this, R.font.font_nexon_lv1_gothic), Typeface.NORMAL);
                    tv.setTextColor(Color.parseColor("#c2c3ce"));
                }
            }
        }

        // The listener restyles tabs as the selection changes; tab 1 is resolved through its inner
        // label and the others are the TextView itself, matching how they were built above.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv;
                // Keeps the pager in step with a tapped tab.
                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 1) {
                    tv = (TextView) tab.getCustomView().findViewById(R.id.txtReceivedRequestSBFriend);
                } else {
                    tv = (TextView) tab.getCustomView();
                }
                tv.setTypeface(ResourcesCompat.getFont(NXPSBFriendManageActivity.this, R.font.font_nexon_lv1_gothic_bold), Typeface.BOLD);
                tv.setTextColor(Color.parseColor("#333333"));

                //닉네임 검색탭에서 다른 탭으로 넘어갈 때 키보드 내림
                if (tab.getPosition() != 0) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getCurrentFocus();
                    if (view != null) {
                        IBinder binder = view.getWindowToken();
                        if (binder != null) {
                            imm.hideSoftInputFromWindow(binder,0);
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv;

                if (tab.getPosition() == 1) {
                    tv = (TextView) tab.getCustomView().findViewById(R.id.txtReceivedRequestSBFriend);
                } else {
                    tv = (TextView) tab.getCustomView();
                }
                tv.setTypeface(ResourcesCompat.getFont(NXPSBFriendManageActivity.this, R.font.font_nexon_lv1_gothic), Typeface.NORMAL);
                tv.setTextColor(Color.parseColor("#c2c3ce"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 받은친구 요청 탭의 불렛 변경
     * @param isVisible
     */
    public void setReceivedRequestBullet(boolean isVisible) {
        // Relies on tab 1 carrying the custom layout from changeTabsStyle; GONE hides the bullet
        // without leaving space for it.
        TabLayout.Tab tab = tabLayout.getTabAt(1);

        ImageView imgBullet = tab.getCustomView().findViewById(R.id.bulletReceivedRequestSBFriend);
        if (isVisible) {
            imgBullet.setVisibility(View.VISIBLE);
        } else {
            imgBullet.setVisibility(View.GONE);
        }
    }

    /**
     * 친구요청 보낸 토스트 메시지 출현
     */
    public void showFriendRequestSentToast() {
        // Only toggles visibility; the banner stays shown until dismissFriendRequestSentToast is
        // called.
        friendRequestSentToastLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 친구요청 보낸 토스트 메시지 사라짐
     */
    public void dismissFriendRequestSentToast() {
        friendRequestSentToastLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if(mMainReceiver != null){
            // Pairs with the registration in onCreate.
            unregisterReceiver(mMainReceiver);
        }
        super.onDestroy();
    }

    protected class MainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.callalin.nxplay.sbfriend.FRIEND_REQUEST_REFRESH")) {
                // The bullet is always shown. The received list refreshes only if that page is
                // currently instantiated.
                setReceivedRequestBullet(true);
                NXPReceivedSBFriendFragment receivedSBFriendFragment = (NXPReceivedSBFriendFragment) adapter.getRegisteredFragment(1);
                if(receivedSBFriendFragment != null){
                    receivedSBFriendFragment.refresh(false);
                }
            } else if (action.equals("com.callalin.nxplay.playlock.action.UPDATE_FRIEND_MANAGE_TABS")) {
                updateTabs();
            }
        }
    }

    /**
     * Refreshes pages 1 to 3 but not the add page. Each page is refreshed only if the pager
     * currently holds it, since getRegisteredFragment returns null otherwise. The casts rely on
     * the pager's fixed position-to-type mapping.
     */
    public void updateTabs() {
        NXPReceivedSBFriendFragment receivedSBFriendFragment = (NXPReceivedSBFriendFragment) adapter.getRegisteredFragment(1);
        NXPSentSBFriendFragment sentSBFriendFragment = (NXPSentSBFriendFragment) adapter.getRegisteredFragment(2);
        NXPBlockedSBFriendListFragment blockedSBFriendListFragment = (NXPBlockedSBFriendListFragment) adapter.getRegisteredFragment(3);

        if (receivedSBFriendFragment != null) {
            receivedSBFriendFragment.refresh(false);
        }
        if (sentSBFriendFragment != null) {
            sentSBFriendFragment.refresh(false);
        }
        if (blockedSBFriendListFragment != null) {
            blockedSBFriendListFragment.refresh(false);
        }
    }
}
