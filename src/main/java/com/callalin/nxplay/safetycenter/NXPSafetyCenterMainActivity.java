/*
 * Hosts a three-page tabbed safety screen (PC room login, play pass, login alarm) in a ViewPager,
 * opening on the page index passed by the launching intent, or page 2 by default. Each page's
 * fragment is refreshed at different points: when its page is selected, from delayed posts after
 * creation, from the login alarm ready callback, and from session-alarm broadcasts. A Timer ticks
 * once per second onto the main-thread handler, which counts down from 60 and pushes countdown,
 * progress and code text into the PC room fragment, asking it for a new code when the count
 * reaches zero. Public setters and startTimer/stopTimer let other code supply the code text and
 * visibility state and control the countdown. onDestroy unregisters the receiver and cancels the
 * timer.
 */
package com.callalin.nxplay.safetycenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.NXPFragmentActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.actionlog.ActionLogger;
import com.callalin.nxplay.custom.PagerSlidingTabStrip;
import com.callalin.nxplay.safetycenter.loginalarm.NXPDFProtectAccountActivity;
import com.callalin.nxplay.safetycenter.loginalarm.NXPLoginAlarmMainFragment;
import com.callalin.nxplay.safetycenter.loginalarm.NXPNXLogoutActivity;
import com.callalin.nxplay.safetycenter.pcbang.NXPPCbangLoginMainFragment;
import com.callalin.nxplay.safetycenter.playpass.NXPPlayPassMainFragment;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NXPSafetyCenterMainActivity extends NXPFragmentActivity {

    //-----------------------------------------------------------------------------------------------------------------------------------------------------
    // View Setting
    //-----------------------------------------------------------------------------------------------------------------------------------------------------
    private ViewPager pager;
    private PagerSlidingTabStrip tabStrip;
    private View backButtonLayout;

    // Fragment
    private NXPPCbangLoginMainFragment pcbangLoginFragment;
    private NXPPlayPassMainFragment playPassFragment;
    private NXPLoginAlarmMainFragment loginAlarmFragment;
    /**
     * The adapter receives the tab titles, so the page order matches the title, class-name and tag
     * lists built in onCreate.
     */
    private SafetyCenterPagerAdapter pagerAdapter;

    //-----------------------------------------------------------------------------------------------------------------------------------------------------
    // Variables for SafetyCenter
    //-----------------------------------------------------------------------------------------------------------------------------------------------------
    private String popupName = "";
    /**
     * Text pushed to the PC room fragment on every tick through updateOtp; it changes only through
     * setTimeText.
     */
    private String timeText = "";
    /**
     * Only stored and returned by its accessors; nothing in this class reads it.
     */
    private int pageIndex = 0;
    /**
     * -1 when extras exist but lack the tab key, which selects page 2; it also decides the startup
     * logging and which delayed refresh runs.
     */
    private int initialTabIndex = 0;
    /**
     * Period between ticks in milliseconds.
     */
    private int timerDelay = 1000;
    /**
     * Ticks per countdown cycle; timeCount runs from this value down to 0.
     */
    private int maxCount = 60;
    private int timeCount = maxCount;
    /**
     * Decides what page 0 does when shown with no timer running: GONE runs the account check, any
     * other value shows the retry state.
     */
    private int pcbangVisibility = View.GONE;
    private boolean showTutorial = true;
    /**
     * Makes the login alarm ready callback refresh at most once.
     */
    private boolean loginAlarmRefreshComplete = false;
    /**
     * A null timer means no countdown is running; startTimer and stopTimer use that as their
     * state.
     */
    private Timer timer = null;
    private TimerTask timerTask;

    // Receiver
    private LoginAlarmReceiver loginAlarmReceiver = null;

    //=================================================================================================================================================================================
    // Basic Method Override
    //=================================================================================================================================================================================

    /*
    * Method Set/Get
    * */
    public void setPageIndex(int pIndex) {
        this.pageIndex = pIndex;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setPcbangVisibility(int visibility) {
        pcbangVisibility = visibility;
    }

    public void setTimeText(String tText) {
        timeText = tText;
    }

    /**
     * Does nothing if a countdown is already running. Otherwise it resets the count to 60 and
     * schedules with no initial delay, so the first tick arrives at once.
     */
    public void startTimer() {
        if (timer == null) {
            timeCount = maxCount;
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so it only posts message 102;
                    // the handler then touches the fragment on the main thread.
                    Message msg = new Message();
                    msg.what = 102;
                    timerHandler.sendMessage(msg);
                }

            };
            timer = new Timer();
            timer.schedule(timerTask, 0, timerDelay);
        }
    }

    public void stopTimer() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared and the next
            // startTimer builds a fresh one.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_safetycenter_main_layout);

        //----------------------------------------------------------------------
        // Create Tab Text, Tag Array
        //----------------------------------------------------------------------
        ArrayList<String> pagerTabTitles = new ArrayList<String>();

        pagerTabTitles.add(getResources().getString(R.string.pcgame_tab_sub_pcroom));
        pagerTabTitles.add(getResources().getString(R.string.pcgame_tab_sub_playpass));
        pagerTabTitles.add(getResources().getString(R.string.safetycenter_login_alarm_main_title));

        //----------------------------------------------------------------------
        // Create Tab Text, Tag Array
        //----------------------------------------------------------------------
        ArrayList<String> pagerTabTitleFragments = new ArrayList<String>();
        pagerTabTitleFragments.add("NXPPCbangLoginMainFragment");
        pagerTabTitleFragments.add("NXPPlayPassMainFragment");
        pagerTabTitleFragments.add("NXPLoginAlarmMainFragment");


        //----------------------------------------------------------------------
        // Create Tab Text, Tag Array
        //----------------------------------------------------------------------
        ArrayList<String> pagerTabTag = new ArrayList<String>();
        pagerTabTag.add("PCOTP");
        pagerTabTag.add("PLAYPASS");
        pagerTabTag.add("ALARM");


        //----------------------------------------------------------------------
        // Read Intent Extras
        //----------------------------------------------------------------------
        Bundle b = getIntent().getExtras();
        if (b != null) {
            initialTabIndex = b.getInt("pageSlideTabIndex", -1);
            popupName = b.getString("pageInnerPopupName");
            showTutorial = b.getBoolean("isViewTutorial", true);
        }

        //----------------------------------------------------------------------
        // Set Click Event
        //----------------------------------------------------------------------
        backButtonLayout = findViewById(R.id.back_btn_layout);
        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //----------------------------------------------------------------------
        // PagerAdapter
        //----------------------------------------------------------------------
        pagerAdapter = new SafetyCenterPagerAdapter(getSupportFragmentManager(), pagerTabTitles);

        //----------------------------------------------------------------------
        // ViewPager
        //----------------------------------------------------------------------
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page alive from any position, so the fragment
        // references captured in onAttachFragment stay valid.
        pager.setOffscreenPageLimit(2);

        //----------------------------------------------------------------------
        // Displays the page of the selected Index
        //----------------------------------------------------------------------
        pager.setCurrentItem(initialTabIndex > -1 ? initialTabIndex : 2);

        // -1 reaches the else branch and logs LoginAlarm, which matches the page 2 that opens by
        // default.
        if (initialTabIndex == 0)
            new ActionLogger(this).logAction("PCbangLogin", null);
        else if (initialTabIndex == 1)
            new ActionLogger(this).logAction("PlayPass", null);
        else
            new ActionLogger(this).logAction("LoginAlarm", null);

        //----------------------------------------------------------------------
        // ViewPagerTab
        //----------------------------------------------------------------------
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setLayout(pagerTabTitles.size());
        tabStrip.setTabs("NXPSafetyCenterMainActivity", "NXP_SECURITY_MENU", pagerTabTag, pagerTabTitleFragments);
        tabStrip.setViewPager(pager);
        // The listener is attached after setCurrentItem, so it does not see the opening page; the
        // delayed posts and ready callback below cover that page instead.
        tabStrip.setOnPageChangeListener(pageChangeListener);

        //----------------------------------------------------------------------
        // Registers a BroadcastReceiver in this NXPSafetyCenterMainActivity.
        //----------------------------------------------------------------------
        loginAlarmReceiver = new LoginAlarmReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.callalin.nxplay.safetycenter.action.NEXON_SESSION_ALARM");
        intentFilter.addAction("com.callalin.nxplay.safetycenter.action.DUNFA_SESSION_ALARM");
        registerReceiver(loginAlarmReceiver, intentFilter);

        //----------------------------------------------------------------------
        // 바로 Popup 으로 이동하는 경우
        //----------------------------------------------------------------------
        if (!TextUtils.isEmpty(popupName)) {
            // Runs 300 ms later and compares the name case-insensitively with each screen's simple
            // class name. The two checks are independent, so at most one matching screen opens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popupName.equalsIgnoreCase(NXPNXLogoutActivity.class.getSimpleName())) {
                        openLogoutScreen();
                    }

                    if (popupName.equalsIgnoreCase(NXPDFProtectAccountActivity.class.getSimpleName())) {
                        openDfProtectAccount();
                    }
                }
            }, 300);
        }

        // The 300 ms delay gives the page fragments time to attach and fill their fields; the null
        // checks skip the work if they still have not. This repeats onPageSelected's page 0 and
        // page 1 logic because the listener misses the opening page. Page 2 is covered by
        // loginAlarmCallback.
        if (initialTabIndex == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (timer == null) {
                        if (pcbangVisibility == View.GONE) {
                            if (pcbangLoginFragment != null)
                                pcbangLoginFragment.checkNexonAccount();
                        } else {
                            if (pcbangLoginFragment != null)
                                pcbangLoginFragment.showRetry();
                        }
                    }
                }
            }, 300);
        } else if (initialTabIndex == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playPassFragment != null)
                        playPassFragment.refresh();
                }
            }, 300);
        }


        // The help screen sets the viewed flag when closed or backed out of, so later launches
        // skip it.
        if (showTutorial && !pref.getSafetyCenterTutorialViewed())
            startActivity(new Intent(this, NXPSafetyCenterMainHelpActivity.class));

    }

    /**
     * Uses the login alarm request code so onActivityResult can pass the returned visibility flag
     * to the login alarm fragment.
     */
    private void openLogoutScreen() {
        final Intent i = new Intent(NXPSafetyCenterMainActivity.this, NXPNXLogoutActivity.class);
        launchForResult(i, NXPLoginAlarmMainFragment.loginAlarmRequestCode);
    }

    /**
     * Started without a result; nothing comes back to this activity.
     */
    private void openDfProtectAccount() {
        final Intent i = new Intent(NXPSafetyCenterMainActivity.this, NXPDFProtectAccountActivity.class);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when page 2 is showing, the request code matches and the result carries the
        // visibility key. The result is always passed on to super afterwards.
        if(pager.getCurrentItem() == 2 && requestCode == NXPLoginAlarmMainFragment.loginAlarmRequestCode && data != null && data.hasExtra(NXPLoginAlarmMainFragment.loginAlarmResultKey)) {
            boolean isVisible = data.getBooleanExtra(NXPLoginAlarmMainFragment.loginAlarmResultKey, false);
            if(loginAlarmFragment != null)
				loginAlarmFragment.onVisibleChanged(isVisible);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //=================================================================================================================================================================================
    // Fragment Navigator
    //=================================================================================================================================================================================
    public void launchForResult(Intent intent, int requestCode) {
        NXPStartActivityForResult(intent, requestCode, true);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof NXPLoginAlarmMainFragment) {
            loginAlarmFragment = (NXPLoginAlarmMainFragment) fragment;
            if(loginAlarmFragment != null && loginAlarmFragment.getOnReadyListener() == null)
                loginAlarmFragment.setOnReadyListener(loginAlarmCallback);

		} else if (fragment instanceof NXPPlayPassMainFragment) {
            playPassFragment = (NXPPlayPassMainFragment) fragment;

        } else if (fragment instanceof NXPPCbangLoginMainFragment) {
            pcbangLoginFragment = (NXPPCbangLoginMainFragment) fragment;
        }

        super.onAttachFragment(fragment);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        if (loginAlarmReceiver != null)
            unregisterReceiver(loginAlarmReceiver);

        // Cancelling stops further ticks from posting to the handler after the activity is gone.
        try {
            stopTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /*************************************************************************************************************************************************************************************
     * Inner Module
     *************************************************************************************************************************************************************************************/
    private final Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Worked cycle: the first tick shows 60 with progress 0 and drops the count to 59.
                // The tick that shows 0 has progress 60, resets the count, sets progress to the
                // full 60, requests a new code and returns without decrementing, so the next tick
                // shows 60 again.
                case 102: {
                    if (pcbangLoginFragment != null && pcbangLoginFragment.isResumed()) {
                        pcbangLoginFragment.showTimerTicks(timeCount);
                        pcbangLoginFragment.updateProgress(maxCount - timeCount);
                        pcbangLoginFragment.updateOtp(timeText);

                        // Countdown finished: restart it and request a new OTP
                        if (timeCount <= 0) {
                            timeCount = maxCount;
                            pcbangLoginFragment.updateProgress(timeCount);
                            pcbangLoginFragment.refreshOtp();
                            return;
                        }
                    }
                    // The count goes on while the page is away but stops at zero, so the page
                    // renews the OTP on its first tick back.
                    if (timeCount > 0) {
                        --timeCount;
                    }
                }
                break;

                default:
                    break;
            }
        }
    };


    /*************************************************************************************************************************************************************************************
     * Inner Module
     *************************************************************************************************************************************************************************************/
    private NXPFragment.OnReadyListener loginAlarmCallback = new NXPFragment.OnReadyListener() {
        @Override
        public void onReady() {
            // Runs once: the flag is set whether or not a refresh happened, so later ready calls
            // do nothing.
            if (!loginAlarmRefreshComplete && !loginAlarmRefreshComplete) {
                // Refreshes only when the screen opened on page 2, either explicitly or through
                // the -1 default.
                if (initialTabIndex == 2 || initialTabIndex < 0) {
                    if (loginAlarmFragment != null)
                        loginAlarmFragment.refresh();
                }
                loginAlarmRefreshComplete = true;
            }
        }
    };


    /*************************************************************************************************************************************************************************************
     * Inner Module
     *************************************************************************************************************************************************************************************/
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            if (index == 2) {
                new ActionLogger(NXPSafetyCenterMainActivity.this).logAction("LoginAlarm", null);

                if (loginAlarmFragment != null)
                    loginAlarmFragment.refresh();
            }

            if (index == 1) {
                new ActionLogger(NXPSafetyCenterMainActivity.this).logAction("PlayPass", null);

                if (playPassFragment != null)
                    playPassFragment.refresh();
            }

            if (index == 0) {
                new ActionLogger(NXPSafetyCenterMainActivity.this).logAction("PCbangLogin", null);
            }

            // While a countdown runs, returning to page 0 leaves it alone; otherwise
            // pcbangVisibility chooses between the account check and the retry state.
            if (index == 0 && timer == null) {
                if (pcbangVisibility == View.GONE) {
                    if (pcbangLoginFragment != null)
                        pcbangLoginFragment.checkNexonAccount();
                } else {
                    if (pcbangLoginFragment != null)
                        pcbangLoginFragment.showRetry();
                }
            }
        }
    };


    /*************************************************************************************************************************************************************************************
     * Inner Module
     *************************************************************************************************************************************************************************************/
    protected class LoginAlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent.getAction().equals("com.callalin.nxplay.safetycenter.action.NEXON_SESSION_ALARM")
                    || intent.getAction().equals("com.callalin.nxplay.safetycenter.action.DUNFA_SESSION_ALARM"))) {
                if (pager.getCurrentItem() == 2) {
                    if (loginAlarmFragment != null)
                        loginAlarmFragment.refresh();
                }
            }
        }

    }

}
