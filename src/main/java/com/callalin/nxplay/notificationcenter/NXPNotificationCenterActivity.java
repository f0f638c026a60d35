/*
 * Runs the notification-center screen: a list with inflated header, footer and none-tip views,
 * pages of push history from /alert/list.nx, and a panel animated in and out. initView wires views
 * and listeners, requests the first page with progress shown, starts the slide-in and sends a
 * "NotiCenter" view log. Each request carries mNotificationCutID as its cursor, and
 * NXPNotificationCenterActivity$4 writes the results back into the public fields. A back press
 * runs the slide-out animation instead.
 */
package com.callalin.nxplay.notificationcenter;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.allgame.NXPAllGameAdapter;
import com.callalin.nxplay.entity.NXPNotificationCenterListInfo;
import com.callalin.nxplay.main.NXPMainActivityRunnable;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.HashMap;

import org.chromium.net.UploadDataProviders$2;


public class NXPNotificationCenterActivity extends NXPActivity {

    public ListView mNotificationCenterListView;
    public NXPAllGameAdapter mNotificationCenterAdapter;
    public LayoutInflater mLayoutInflater;
    public View mHeaderView;
    public TextView mTipTitle;
    public View mFooterView;
    public View mNoneTipView;
    public View mBackLayout;
    public View mLeftLayout;
    public View mProgressLayout;
    public View mRefreshLayout;
    public Button mRefreshBtn;
    public View mEmptyLayout;

    public View mFooterProgress;
    public View mNotificationCenterLayout;

    public AnimationDrawable mAnimationDrawable;
    public ImageView mLoaderImage;

    public boolean mIsAnimate;

    public boolean mHasMoreData;
    /**
     * Starts true; each successful non-null response sets it to false.
     */
    public boolean mScrollEnd = true;
    /**
     * Paging cursor sent as cutId; it stays 0 until a response sets it to the last received item's
     * ID.
     */
    public long mNotificationCutID;
    public int mDeviceWidth;
    public boolean isListViewSucc;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_notification_center_layout);

        // Portrait is requested on every version except API 26, and any exception from the call is
        // printed and ignored.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        initView();
    }

    private void initView() {

        mLayoutInflater = LayoutInflater.from(this);
        // These views are inflated without a parent because the response listener later attaches
        // them to the list as a header or footer.
        mHeaderView = mLayoutInflater.inflate(R.layout.listheader_notification_center, null);
        mFooterView = mLayoutInflater.inflate(R.layout.listitem_notification_center_footer, null);
        mNoneTipView = mLayoutInflater.inflate(R.layout.listheader_none_tip, null);
        mFooterProgress = mFooterView.findViewById(R.id.noti_proress_layout);
        mTipTitle = mHeaderView.findViewById(R.id.tip_title);
        mNotificationCenterListView = findViewById(R.id.alarm_center_listView);
        mNotificationCenterLayout = findViewById(R.id.alarm_center_layout);

        mBackLayout = findViewById(R.id.back_layout);
        mLeftLayout = findViewById(R.id.leftLayout);
        mProgressLayout = findViewById(R.id.progress_layout);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshBtn = mRefreshLayout.findViewById(R.id.refresh_btn);
        mEmptyLayout = findViewById(R.id.empty_layout);

        mLoaderImage = findViewById(R.id.loadAnimation);
        // The loader's background must be an AnimationDrawable, or this cast throws.
        mAnimationDrawable = (AnimationDrawable) mLoaderImage.getBackground();

        mNotificationCenterListView.setOnScrollListener(new NXPNotificationCenterActivity$1(this));

        mRefreshBtn.setOnClickListener(new NXPNotificationCenterActivity$2(this, 0));

        mDeviceWidth = (int) getResources().getDisplayMetrics().widthPixels;

        // The first load shows the progress layout and keeps the current scroll position.
        getNotificationCenterList(true, false);

        startAnimCont();

        new PlayLog(NXPNotificationCenterActivity.this).SendA2SViewLog("NotiCenter", null, null);
    }

    // Slides the panel in from the right while fading it in.
    private void startAnimCont() {

        // With a width of 1080 px, the panel starts at 1080 - 108 = 972 px to the right and
        // reaches 0 in 300 ms; the tenth uses integer division.
        AnimatorSet rightSet = new AnimatorSet();
        rightSet.addListener(new NXPNotificationCenterActivity$6(this, 0));
        rightSet.playTogether(
                ObjectAnimator.ofFloat(mNotificationCenterLayout, "translationX", mDeviceWidth - (mDeviceWidth / 10), 0),
                ObjectAnimator.ofFloat(mNotificationCenterLayout, "alpha", 0f, 1f));
        rightSet.setDuration(300);
        rightSet.start();
    }

    public final void exitAnimation() {

        // mIsAnimate is set before the animation starts, so further calls do nothing while it
        // stays true.
        if (!mIsAnimate) {
            mIsAnimate = true;
            AnimatorSet rightSet = new AnimatorSet();
            rightSet.addListener(new NXPNotificationCenterActivity$6(this, 1));
            // The panel moves a full screen width to the right while fading out over 300 ms.
            rightSet.playTogether(
                    ObjectAnimator.ofFloat(mNotificationCenterLayout, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(mNotificationCenterLayout, "translationX", 0, mDeviceWidth));
            rightSet.setDuration(300);
            rightSet.start();
        }

    }

    /**
     * Sends one page request with size 20 after mNotificationCutID. isShowProgress also shows the
     * progress layout and posts a runnable to the loader image, and both flags go to the response
     * listener.
     */
    public final void getNotificationCenterList(boolean isShowProgress, boolean isRefresh) {

        if (isShowProgress) {
            mProgressLayout.setVisibility(View.VISIBLE);
            mLoaderImage.post(new NXPMainActivityRunnable(this, 10));
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("cutId", mNotificationCutID);
        params.put("size", 20);


        NXRetrofitAPI<NXPNotificationCenterListInfo> request = new NXRetrofitAPI<>(
                NXPNotificationCenterActivity.this, NXPNotificationCenterListInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        request.request("/alert/list.nx", params, new NXPNotificationCenterActivity$4(this, isShowProgress, isRefresh));
    }

    /**
     * Both listeners are built with the activity when it is constructed, before onCreate; the item
     * listener is handed to the adapter when the adapter is first built.
     */
    public final NXPNotificationCenterActivity$2 mCloseOnClickListener = new NXPNotificationCenterActivity$2(this, 1);

    public final UploadDataProviders$2 mItemViewOnClickListener = new UploadDataProviders$2(this, 7);

    @Override
    public final void onDestroy() {
        // Stops the loader animation if it is still running when the activity is destroyed.
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }

        super.onDestroy();
    }

    @Override
    public final void handleBackPress() {
        exitAnimation();
    }
}
