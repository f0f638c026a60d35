/*
 * Shows a full-screen ad page over the device keyguard, with a clock, an optional bonus label and
 * a button the user drags onto one of four zones. onCreate chooses the background image (the
 * current ad's EADI image, its resource image, the offline ad's image, or a built-in drawable),
 * resizes the zones for specific screen sizes and hands the button's touches to the drag
 * controller. A global-layout listener later aligns the side zones to the visible image on large
 * landscape screens. A non-exported receiver keeps the page live: minute ticks redraw the clock,
 * refresh actions reload the image, zones and button, finish actions close the page, and a
 * home-key press closes it and asks the lock-screen model to load again. The application's
 * isShowLockScreenActivity flag is set to true in onCreate and back to false in onDestroy.
 */
package com.callalin.nxplay.playrock.screen;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.window.core.layout.WindowHeightSizeClass;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.core.layout.WindowWidthSizeClass;
import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import com.fsn.cauly.Y.a0;
import com.fsn.cauly.Y.j0;
import com.callalin.nxplay.NXEdgeToEdgeLifecycleCallback;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.entity.NXPOfflineADInfo;
import com.callalin.nxplay.util.AdvertisingIDLoader;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.util.Calendar;

/**
 * 잠금 화면 위에 표시되는 화면.
 */
public class NXPLockScreenActivity extends NXPActivity implements
        OnTouchListener {

    /**
     * Image name for the drag button. Null means the bundled default drawable is used. Otherwise
     * the URL is the meta resource base plus this name plus ".png". The value is re-read on every
     * refresh broadcast.
     */
    public String nButtonImageUrl = null;

    /**
     * Drop zones for the drag button. The left and right zones stay visible, while the top pair is
     * shown only while the button is held. The receiver checks the drop flags on these zones
     * before it refreshes the page or handles the home key.
     */
    public NXPLeftImpressionZone leftimpression;
    public NXPRightImpressionZone rightimpression;
    public NXPTopLeftImpressionZone topleftimpression;
    public NXPTopRightImpressionZone toprightimpression;

    /**
     * 广告图拖动布局的管理类
     */
    public NXPDragController mDragController;
    /**
     * Root layer that hosts the drag. Its background is dimmed while the button is pressed and
     * cleared on release, and its measured height feeds the controller's dragLayerHeight.
     */
    public NXPDragLayer mDragLayer;
    /**
     * Full-screen ad image. Its drawable, size and image matrix drive the zone alignment, and
     * every background load or fallback in this class targets it.
     */
    public ImageView backImageView;

    /**
     * Spacer views behind the system bars. onUpdateEdgeToEdgeInsets sizes them to the inset
     * heights, and onTouch recolours them along with the dim state.
     */
    public View statusbarView;
    public View navigationView;
    /**
     * Listener that schedules the alignment. It is kept in a field so that
     * removeAlignLayoutListener can detach it, and the field is set to null once it is detached.
     */
    public ViewTreeObserver.OnGlobalLayoutListener alignLayoutListener;

    /**
     * Wraps the static alignment so it can be posted to the background view's message queue. It
     * then runs outside the layout-listener callback, and the margin changes it makes request a
     * fresh layout pass.
     */
    public final Runnable alignImpressionZonesRunnable =
            new Runnable() {
                @Override
                public void run() {
                    alignImpressionZonesToBackgroundImage(NXPLockScreenActivity.this);
                }
            };

    /** The same alignment, as NXPMainActivityRunnable (id 14) runs it on this screen. */
    public final void alignImpressionZonesToBackgroundImage() {
        alignImpressionZonesToBackgroundImage(this);
    }

    // 태블릿 가로 화면에서 좌우 영역을 배경 이미지의 실제 표시 영역에 맞춘다
    private static void alignImpressionZonesToBackgroundImage(NXPLockScreenActivity activity) {
        try {
            // The alignment only acts on API 36 or newer, in landscape, with a smallest width of
            // at least 720dp. In any other configuration the listener is detached at once, so
            // later layout passes stop scheduling this work.
            Configuration configuration = activity.getResources().getConfiguration();
            if (Build.VERSION.SDK_INT < 36
                    || configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
                    || configuration.smallestScreenWidthDp < 720) {
                activity.removeAlignLayoutListener();
                return;
            }

            // A missing view or drawable, or a zero size, returns without detaching the listener.
            // The next global layout then tries again, once the image has loaded and the view has
            // been measured.
            if (activity.backImageView == null || activity.leftimpression == null || activity.rightimpression == null) {
                return;
            }

            Drawable drawable = activity.backImageView.getDrawable();
            if (drawable == null) {
                return;
            }

            int viewWidth = activity.backImageView.getWidth();
            int viewHeight = activity.backImageView.getHeight();
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            if (viewWidth <= 0 || viewHeight <= 0 || intrinsicWidth <= 0 || intrinsicHeight <= 0) {
                return;
            }

            // Maps the drawable's intrinsic rectangle through the image matrix to find where the
            // image is actually drawn in the view's content area, then adds the left padding to
            // get view coordinates. Example: in a 2000 px view with no padding, an image mapped to
            // 300..1700 gives a leftVisibleEdge of 300 and a rightVisibleEdge of 1700.
            RectF imageBounds = new RectF(0, 0, intrinsicWidth, intrinsicHeight);
            activity.backImageView.getImageMatrix().mapRect(imageBounds);

            float leftVisibleEdge = imageBounds.left + activity.backImageView.getPaddingLeft();
            float rightVisibleEdge = imageBounds.right + activity.backImageView.getPaddingLeft();
            int edgeInset = activity.getResources().getDimensionPixelSize(R.dimen.lock_screen_impression_zone_edge_inset);
            // Each zone is pushed inward from its visible image edge by the inset, and both
            // margins are clamped at 0. With the example above, leftMargin = 300 + inset and
            // rightMargin = (2000 - 1700) + inset = 300 + inset. An image wider than the view
            // gives a negative edge distance, which the clamp limits to 0 plus nothing below.
            int leftMargin = Math.max(0, Math.round(leftVisibleEdge) + edgeInset);
            int rightMargin = Math.max(0, Math.round(viewWidth - rightVisibleEdge) + edgeInset);

            MarginLayoutParams leftParams = (MarginLayoutParams) activity.leftimpression.getLayoutParams();
            MarginLayoutParams rightParams = (MarginLayoutParams) activity.rightimpression.getLayoutParams();
            // Params are reassigned only when the value has changed, because setLayoutParams
            // requests another layout, and that would fire the global-layout listener again.
            if (leftParams.leftMargin != leftMargin) {
                leftParams.leftMargin = leftMargin;
                activity.leftimpression.setLayoutParams(leftParams);
            }
            if (rightParams.rightMargin != rightMargin) {
                rightParams.rightMargin = rightMargin;
                activity.rightimpression.setLayoutParams(rightParams);
            }
            // The listener is detached after the first completed alignment. Any exception also
            // detaches it, so a failing alignment is not repeated on every layout.
            activity.removeAlignLayoutListener();
        } catch (Exception e) {
            activity.removeAlignLayoutListener();
        }
    }

    /**
     * The draggable button. onCreate sets mEmpty to false and mCellNumber to -1, and onTouch only
     * starts a drag while mEmpty is false.
     */
    public NXPImageCell dragImageView;

    /**
     * Clock, date and bonus labels. setLockScreenClock writes the first four, and tvBonusPoint
     * becomes visible only for an ad that meets the bonus condition.
     */
    public NXPTextView tvTime, tvAmPM, tvDate, tvDayOfWeek, tvBonusPoint;

    /**
     * Day names indexed by Calendar.DAY_OF_WEEK minus 1, because Calendar numbers SUNDAY as 1 and
     * SATURDAY as 7.
     */
    public final String week[] = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY",};

    /**
     * Created and registered in onCreate, and unregistered in onDestroy only when it is non-null.
     */
    public LockScreenReceiver mLockScreenReceiver = null;

    /**
     * Overridden with an empty body, so a call to handleBackPress on this screen has no effect.
     */
    @Override
    public final void handleBackPress() {

    }

    /**
     * 화면 크기에 맞춰 각 영역 크기를 조정하고, 광고 이미지와 시계를 표시하며 드래그를 설정한다.
     */
    @SuppressLint("NewApi")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Computes the largest window size in dp to decide whether to lock the orientation.
        // Example: 1080 x 2400 px at density 2.75 is about 393 x 873 dp. The width class is
        // COMPACT (under 600dp), so the screen is fixed to portrait. Only screens whose width and
        // height classes are both non-compact keep rotation, and the landscape alignment serves
        // those screens.
        WindowMetrics metrics =
                WindowMetricsCalculator.getOrCreate().computeMaximumWindowMetrics(this);

        int width = metrics.getBounds().width();
        int height = metrics.getBounds().height();

        float density = getResources().getDisplayMetrics().density;
        float dpWidth = width / density;
        float dpHeight = height / density;

        WindowSizeClass windowSizeClass = WindowSizeClass.compute(dpWidth, dpHeight);

        if (windowSizeClass.getWindowWidthSizeClass() == WindowWidthSizeClass.COMPACT
                || windowSizeClass.getWindowHeightSizeClass() == WindowHeightSizeClass.COMPACT) {
            // 작은 화면 (예: 일반 폰) → 세로 고정
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // 잠금 화면 위에 표시되도록 설정
        ((NXPApplication) getApplicationContext()).isShowLockScreenActivity = true;
        NXPRockUtil.goIntent = null;
        // On API 30 and up, the activity is only marked to show over the keyguard. On API 27 to 29
        // it also asks the keyguard to dismiss. Older versions use the window flags, which cover
        // both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setShowWhenLocked(true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            keyguardManager.requestDismissKeyguard(this, null);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        // 잠금화면이 꺼져 있으면 종료
        if (!pref.getPlayLockOn()) {
            // 잠금화면 서비스 중지
            NXPRockUtil.stopPlayLockService(getApplicationContext());
            // Reports that the lock has been turned off. finish() only schedules the close, so the
            // rest of onCreate still runs, and onDestroy later unregisters the receiver created
            // below.
            NXPUtil.sendNXPBroadCast(this,
                    "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
            finish();
        }

        // 브로드캐스트 리시버 등록
        mLockScreenReceiver = new LockScreenReceiver();
        // The receiver is registered before setContentView. Broadcasts are delivered on the main
        // thread, so onReceive cannot run until onCreate has returned and the views it uses exist.
        // RECEIVER_NOT_EXPORTED keeps other apps from sending the custom actions, while system
        // broadcasts such as the time tick still arrive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.callalin.nxplay.action.NXPLAY_FORCE_UPDATE");
        filter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_CPH_REFRESH");
        filter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_BASIC_REFRESH");
        filter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_LOCKSCREEN_ACITIVITY_FINISH");
        filter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_REFRESH");
        filter.addAction("com.callalin.nxplay.playlock.action.ACTION_PLAYLOCK_POINT_REFRESH");
        filter.addAction(Intent.ACTION_TIME_TICK); // 1분마다 발생
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS); //Home버튼 클릭시 발생
        ContextCompat.registerReceiver(this, mLockScreenReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        setContentView(R.layout.activity_lockscreen);

        backImageView = (ImageView) findViewById(R.id.background_image);
        // The controller is created before the views are looked up. Further down it is attached to
        // the drag layer and given this activity as its listener, along with the four zones that
        // onTouch registers as drop targets.
        mDragController = new NXPDragController(this);

        mDragLayer = (NXPDragLayer) findViewById(R.id.drag_layer);
        leftimpression = (NXPLeftImpressionZone) findViewById(R.id.leftimpressionzone);
        rightimpression = (NXPRightImpressionZone) findViewById(R.id.rightimpressionzone);
        topleftimpression = (NXPTopLeftImpressionZone) findViewById(R.id.topleftimpressionzone);
        toprightimpression = (NXPTopRightImpressionZone) findViewById(R.id.toprightimpressionzone);
        tvBonusPoint = (NXPTextView) findViewById(R.id.bonus_point_text);
        statusbarView = findViewById(R.id.statusbarView);
        navigationView = findViewById(R.id.navigationView);

        // The bonus label starts hidden. Only the ad branch below makes it visible, and only when
        // the bonus condition holds.
        tvBonusPoint.setIsLockScreen(true);

        tvBonusPoint.setVisibility(View.GONE);

        View ly_bottom = findViewById(R.id.ly_bottom);

        // Stores the lock screen size and then reads it back. Its widthPixels and heightPixels
        // pick one of the per-device margin branches below.
        NXPRockUtil.setLockScreenSize(this);
        DisplayMetrics pValue = NXPRockUtil.getLockScreenSize(this);

        // The background source is chosen in this order. First comes the current ad's EADI image
        // URL. Next comes the ad's resource image, built as base + resourceID + "_610X855.jpg"
        // (resourceID 123 gives base + "123_610X855.jpg"). With no current ad, the offline ad's
        // image is used, and with neither, the built-in drawable. A failed load falls back to the
        // built-in drawable through the listeners.
        NXPADInfo adInfo = NXPRockUtil.getCurADInfo(getApplicationContext());

        if (adInfo != null) {

            if (adInfo.EADI != null) {

                NXPImageUtils.displayImageFromUrl(this, adInfo.EADI.imageURL,
                        backImageView, lockScreenImageLoadingListener);
            } else {

                NXPImageUtils.displayImageFromUrl(this, pref.getMetaInfoResourceUrl()+ adInfo.resourceID +"_610X855.jpg", backImageView, lockScreenImageLoadingListener);

                // The bonus label appears only when adCategory is over 100 and both bonusKey and
                // bonusValue are positive, and only for an ad without an EADI image. "%,d" groups
                // digits for the default locale, so 12000 is shown as "12,000" followed by "P".
                if (adInfo.adCategory > 100 && adInfo.bonusKey > 0 && adInfo.bonusValue > 0) {
                    tvBonusPoint.setVisibility(View.VISIBLE);
                    tvBonusPoint.setText("\ubcf4\ub108\uc2a4 " + String.format("%,d", adInfo.bonusValue) + "P");
                }
            }
        } else {

            NXPOfflineADInfo OfflineAdInfo = NXPRockUtil.getOfflineADInfo(getApplicationContext());
            if (OfflineAdInfo == null) {
                backImageView.setImageResource(R.drawable.bg_nexon_forum);
            } else {
                // The offline ad's action URI is stored only on the left zone, as
                // offlineLandingURL.
                leftimpression.offlineLandingURL = OfflineAdInfo.actionURI;
                NXPImageUtils.displayImageFromUrl(this,  pref.getMetaInfoResourceUrl()+ OfflineAdInfo.resourceID + "_610X855.jpg", backImageView, offLineImageLoadingListener);
            }
        }

        tvTime = (NXPTextView) findViewById(R.id.lockscreen_time);
        tvAmPM = (NXPTextView) findViewById(R.id.lockscreen_am_pm);
        tvDate = (NXPTextView) findViewById(R.id.lockscreen_date);
        tvDayOfWeek = (NXPTextView) findViewById(R.id.lockscreen_dayofweek);

        tvTime.setIsLockScreen(true);
        tvDate.setIsLockScreen(true);
        tvDayOfWeek.setIsLockScreen(true);

        // Fills the clock immediately. After this, the receiver redraws it on each
        // ACTION_TIME_TICK.
        setLockScreenClock();

        mDragLayer.setDragController(mDragController);

        mDragController.mListener = this;
        mDragController.leftimpression = leftimpression;
        mDragController.rightimpression = rightimpression;
        mDragController.topleftimpression = topleftimpression;
        mDragController.toprightimpression = toprightimpression;

        dragImageView = (NXPImageCell) findViewById(R.id.image_source_frame);

        dragImageView.mEmpty = false;
        dragImageView.mCellNumber = -1;

        // The controller's nButtonImageUrl is left untouched when no button name is stored.
        nButtonImageUrl = NXPRockUtil.getNButtonInfo(getApplicationContext());
        if (nButtonImageUrl != null) {
            mDragController.nButtonImageUrl = nButtonImageUrl;
        }

        // The tweaks below are added to the margins inflated from the layout and are chosen by the
        // exact stored screen size. The chain stops at the first match, and a size that matches no
        // branch keeps the layout's margins. 1080 x 1776 takes the 1080 branch's first case. 1080
        // x 1920 fails the <=1850 test and every later test, so nothing changes. 600 x 1024
        // matches the 960-or-1024 branch through its height alone.
        MarginLayoutParams lp_left = (MarginLayoutParams) leftimpression.getLayoutParams();
        MarginLayoutParams lp_right = (MarginLayoutParams) rightimpression.getLayoutParams();
        MarginLayoutParams lp_tv = (MarginLayoutParams) tvBonusPoint.getLayoutParams();

        if (pValue.widthPixels == 800) {
            lp_left.leftMargin += getResources().getDimensionPixelSize(R.dimen.px_40);
            lp_right.rightMargin += getResources().getDimensionPixelSize(R.dimen.px_40);
        } else if (pValue.widthPixels == 768) {
            lp_left.leftMargin += getResources().getDimensionPixelSize(R.dimen.px_25);
            lp_right.rightMargin += getResources().getDimensionPixelSize(R.dimen.px_23);
        } else if (pValue.widthPixels == 720 && (pValue.heightPixels <= 1185 ? true : false)) {
            // 720-wide screens up to 1185 px high get px_170 x px_150 for all four zones and the
            // button. The side zones, the top zones and the bottom block are then shifted by their
            // own offsets.
            MarginLayoutParams lp_topleft = (MarginLayoutParams) topleftimpression.getLayoutParams();
            MarginLayoutParams lp_topright = (MarginLayoutParams) toprightimpression.getLayoutParams();

            leftimpression.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.px_170);
            rightimpression.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.px_170);
            topleftimpression.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.px_170);
            toprightimpression.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.px_170);

            leftimpression.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.px_150);
            rightimpression.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.px_150);
            topleftimpression.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.px_150);
            toprightimpression.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.px_150);
            dragImageView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.px_170);
            dragImageView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.px_150);

            lp_left.leftMargin += getResources().getDimensionPixelSize(R.dimen.px_26);
            lp_right.rightMargin += getResources().getDimensionPixelSize(R.dimen.px_25);
            lp_left.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.px_2);
            lp_right.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.px_2);

            lp_topleft.leftMargin += getResources().getDimensionPixelSize(R.dimen.px_7);
            lp_topright.rightMargin += getResources().getDimensionPixelSize(R.dimen.px_9);
            lp_topleft.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.px_17);
            lp_topright.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.px_17);

            // The top zones' params are committed inside each branch. The side zones are committed
            // only once, after the whole chain.
            topleftimpression.setLayoutParams(lp_topleft);
            toprightimpression.setLayoutParams(lp_topright);

            MarginLayoutParams lp_ly_bottom = (MarginLayoutParams) ly_bottom.getLayoutParams();
            lp_ly_bottom.topMargin -= getResources().getDimensionPixelSize(R.dimen.px_16);
            ly_bottom.setLayoutParams(lp_ly_bottom);
        } else if (pValue.widthPixels == 1080 && (pValue.heightPixels <= 1850 ? true : false)) {
            // The same resize as the 720 branch, for 1080-wide screens up to 1850 px high. A
            // height of exactly 1776 gets its own offsets, and any other height in range gets the
            // second set.
            MarginLayoutParams lp_topleft = (MarginLayoutParams) topleftimpression.getLayoutParams();
            MarginLayoutParams lp_topright = (MarginLayoutParams) toprightimpression.getLayoutParams();

            leftimpression.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.px_170);
            rightimpression.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.px_170);
            topleftimpression.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.px_170);
            toprightimpression.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.px_170);

            leftimpression.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.px_150);
            rightimpression.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.px_150);
            topleftimpression.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.px_150);
            toprightimpression.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.px_150);
            dragImageView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.px_170);
            dragImageView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.px_150);

            if (pValue.heightPixels == 1776) {
                lp_left.leftMargin += getResources().getDimensionPixelSize(R.dimen.px_25);
                lp_right.rightMargin += getResources().getDimensionPixelSize(R.dimen.px_25);
                lp_left.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.px_1);
                lp_right.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.px_1);

                lp_topleft.leftMargin += getResources().getDimensionPixelSize(R.dimen.px_9);
                lp_topright.rightMargin += getResources().getDimensionPixelSize(R.dimen.px_9);
                lp_topleft.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.px_18);
                lp_topright.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.px_18);
            } else {
                lp_left.leftMargin += getResources().getDimensionPixelSize(R.dimen.px_22);
                lp_right.rightMargin += getResources().getDimensionPixelSize(R.dimen.px_21);

                lp_topleft.leftMargin += getResources().getDimensionPixelSize(R.dimen.px_7);
                lp_topright.rightMargin += getResources().getDimensionPixelSize(R.dimen.px_9);
                lp_topleft.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.px_13);
                lp_topright.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.px_13);
            }

            topleftimpression.setLayoutParams(lp_topleft);
            toprightimpression.setLayoutParams(lp_topright);

            MarginLayoutParams lp_ly_bottom = (MarginLayoutParams) ly_bottom.getLayoutParams();
            lp_ly_bottom.topMargin -= getResources().getDimensionPixelSize(R.dimen.px_16);
            ly_bottom.setLayoutParams(lp_ly_bottom);
        } else if (pValue.widthPixels == 1440 && (pValue.heightPixels <= 2392 ? true : false)) { //(1440 x 2392)
            // 1440-wide screens up to 2392 px high get the common resize. Only a height of exactly
            // 2392 also shifts the side and top zones; other heights keep those margins and still
            // move the bottom block.
            MarginLayoutParams lp_topleft = (MarginLayoutParams) topleftimpression.getLayoutParams();
            MarginLayoutParams lp_topright = (MarginLayoutParams) toprightimpression.getLayoutParams();

            leftimpression.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.px_170);
            rightimpression.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.px_170);
            topleftimpression.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.px_170);
            toprightimpression.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.px_170);

            leftimpression.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.px_150);
            rightimpression.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.px_150);
            topleftimpression.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.px_150);
            toprightimpression.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.px_150);
            dragImageView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.px_170);
            dragImageView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.px_150);


            if (pValue.heightPixels == 2392) {
                lp_left.leftMargin += getResources().getDimensionPixelSize(R.dimen.px_23);
                lp_right.rightMargin += getResources().getDimensionPixelSize(R.dimen.px_23);
                lp_left.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.px_1);
                lp_right.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.px_1);

                lp_topleft.leftMargin += getResources().getDimensionPixelSize(R.dimen.px_9);
                lp_topright.rightMargin += getResources().getDimensionPixelSize(R.dimen.px_9);
                lp_topleft.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.px_18);
                lp_topright.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.px_18);
            }

            topleftimpression.setLayoutParams(lp_topleft);
            toprightimpression.setLayoutParams(lp_topright);

            MarginLayoutParams lp_ly_bottom = (MarginLayoutParams) ly_bottom.getLayoutParams();
            lp_ly_bottom.topMargin -= getResources().getDimensionPixelSize(R.dimen.px_16);
            ly_bottom.setLayoutParams(lp_ly_bottom);
        } else if (pValue.widthPixels == 960 || pValue.heightPixels == 1024) {
            // Matches when the width is 960 or the height is 1024. Only margins change here, and
            // the top zones have px_2 added to their bottom margins, whereas the earlier branches
            // subtract from them.
            MarginLayoutParams lp_topleft = (MarginLayoutParams) topleftimpression.getLayoutParams();
            MarginLayoutParams lp_topright = (MarginLayoutParams) toprightimpression.getLayoutParams();
            lp_left.leftMargin += getResources().getDimensionPixelSize(R.dimen.px_22);
            lp_right.rightMargin += getResources().getDimensionPixelSize(R.dimen.px_21);

            lp_topleft.bottomMargin += getResources().getDimensionPixelSize(R.dimen.px_2);
            lp_topright.bottomMargin += getResources().getDimensionPixelSize(R.dimen.px_2);

            topleftimpression.setLayoutParams(lp_topleft);
            toprightimpression.setLayoutParams(lp_topright);


        } else if (pValue.widthPixels == 1532) {
            lp_left.leftMargin += getResources().getDimensionPixelSize(R.dimen.px_23);
            lp_right.rightMargin += getResources().getDimensionPixelSize(R.dimen.px_23);
        }


        // Commits the side zones' margins for whichever branch ran, including the no-match case
        // where they are unchanged.
        leftimpression.setLayoutParams(lp_left);
        rightimpression.setLayoutParams(lp_right);

        // Centres the bonus label under the left zone. measure(0, 0) measures with an UNSPECIFIED
        // spec to get natural widths, which are used only when the layout width is not a fixed
        // size (MATCH_PARENT is -1, WRAP_CONTENT is -2). Example: a left margin of 40, a zone
        // width of 170 and a label width of 110 give 40 + (170 - 110) / 2 = 70.
        if (tvBonusPoint.getVisibility() == View.VISIBLE) {
            leftimpression.measure(0, 0);
            tvBonusPoint.measure(0, 0);
            int leftLayoutWidth = leftimpression.getLayoutParams().width;
            int textViewWidth = tvBonusPoint.getLayoutParams().width;
            if (leftLayoutWidth <= 0)
                leftLayoutWidth = leftimpression.getMeasuredWidth();
            if (textViewWidth <= 0)
                textViewWidth = tvBonusPoint.getMeasuredWidth();
            lp_tv.leftMargin = lp_left.leftMargin + (leftLayoutWidth - textViewWidth)/2;
            tvBonusPoint.setLayoutParams(lp_tv);
        }

        // From here on, touches on the button drive the drag start and the release handling in
        // onTouch.
        dragImageView.setOnTouchListener(this);

        if (nButtonImageUrl == null) {
            dragImageView.setImageResource(R.drawable.playlock_btn_pressbtn_n);
        } else {
            NXPImageUtils.displayButtonImageFromUrl(this, pref.getMetaInfoResourceUrl() +  nButtonImageUrl + ".png", dragImageView, nButtonImageLoadingListener);
        }

        // The listener fires on every layout of the view tree until removeAlignLayoutListener
        // detaches it. Posting to backImageView keeps the alignment out of the listener dispatch.
        alignLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                backImageView.post(alignImpressionZonesRunnable);
            }
        };
        backImageView.getViewTreeObserver().addOnGlobalLayoutListener(alignLayoutListener);

        // The advertising ID lookup sits in a try block, so any exception from it cannot abort
        // onCreate.
        try {
            AdvertisingIDLoader advertisingIDLoader = new AdvertisingIDLoader();
            // 결과는 이 화면에서 사용하지 않는다
            advertisingIDLoader.getAdvertisingID(getApplicationContext(), advertisingId -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener passed with offline-ad image loads, from onCreate and the BASIC_REFRESH broadcast.
     * A successful load needs no further work.
     */
    public final ImageLoadingProgressListener offLineImageLoadingListener = new ImageLoadingProgressListener() {
        public void onLoadingComplete(Bitmap loadedImage) {
        }

        public void onLoadingFailed() {
            // 실패하면 기본이미지를 보여 준다
            backImageView.setImageResource(R.drawable.bg_nexon_forum);
        }
    };

    /**
     * Listener passed with every button image load: in onCreate, in the three refresh broadcasts
     * and on touch release.
     */
    public final ImageLoadingProgressListener nButtonImageLoadingListener = new ImageLoadingProgressListener() {
        public void onLoadingComplete(Bitmap loadedImage) {
        }

        public void onLoadingFailed() {
            // 실패하면 기본이미지를 보여 준다
            dragImageView.setImageResource(R.drawable.playlock_btn_pressbtn_n);
        }
    };

    /**
     * Listener passed with current-ad and EADI background loads, from onCreate, the refresh
     * broadcasts and startExnternalADTimer.
     */
    public final ImageLoadingProgressListener lockScreenImageLoadingListener = new ImageLoadingProgressListener() {
        public void onLoadingComplete(Bitmap loadedImage) {
        }

        public void onLoadingFailed() {
            // 실패하면 기본이미지를 보여 준다
            backImageView.setImageResource(R.drawable.bg_nexon_forum);
        }
    };

    /**
     * 리시버를 해제하고 열려 있는 다이얼로그를 닫는다.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        ((NXPApplication) this.getApplicationContext()).isShowLockScreenActivity = false;

        // The application flag cleared just above pairs with the one set at the start of onCreate.
        // The receiver is unregistered only if onCreate created it.
        if (mLockScreenReceiver != null)
            unregisterReceiver(mLockScreenReceiver);

        // Each dialog held by the left zone is dismissed in its own try block, so an exception
        // from one does not skip the others. Each reference is set to null afterwards.
        if (leftimpression != null) {
            if (leftimpression.mCpxPopupDlg != null) {
                try {
                    leftimpression.mCpxPopupDlg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                leftimpression.mCpxPopupDlg = null;
            }

            if (leftimpression.mAdIDConfirmDlg != null) {
                try {
                    leftimpression.mAdIDConfirmDlg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                leftimpression.mAdIDConfirmDlg = null;
            }

            if (leftimpression.mAdIDOptOutConfirmDlg != null) {
                try {
                    leftimpression.mAdIDOptOutConfirmDlg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                leftimpression.mAdIDOptOutConfirmDlg = null;
            }

            if (leftimpression.mGoogleErrorDlg != null) {
                try {
                    leftimpression.mGoogleErrorDlg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                leftimpression.mGoogleErrorDlg = null;
            }
        }

        try {
            // Wrapped in a try block so an exception from this call does not escape onDestroy.
            j0.unbindViewReferences(backImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 is handled, and the result code and data are not read. The
        // error-dialog reference is dropped, the screen closes with the fade pair, and the
        // lock-screen model is asked to load again with 1, 1, 3, true. The home-key path uses 2,
        // 2, 3, false instead.
        if (requestCode == 100) {
            if (leftimpression != null) {
                if (leftimpression.mGoogleErrorDlg != null) {
                    leftimpression.mGoogleErrorDlg = null;
                }
            }

            finish();
            overridePendingTransition(R.anim.playlock_fade_in,
                    R.anim.playlock_fade_out);
            // 다시 playlockImp 요청한다.
            NXPModel nxpModel = ((NXPApplication) this.getApplicationContext()).getLockScreenModel();
            if (nxpModel != null) nxpModel.startPlayLockImpLoader(this.getApplicationContext(), 1, 1, 3, true);
        }
        // super is called for every request code, including 100.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 广播接收器。
     *
     */
    public class LockScreenReceiver extends BroadcastReceiver {

        /**
         * Runs on the main thread for each registered action, dispatches on the action string and
         * works on the activity's views directly. The two local listeners are copies of the outer
         * fields for use in the branches.
         */
        @SuppressLint("NewApi")
        @Override
        public final void onReceive(Context context, Intent intent) {

            final ImageLoadingProgressListener nButtonImageLoadingListener = NXPLockScreenActivity.this.nButtonImageLoadingListener;
            final ImageLoadingProgressListener lockScreenImageLoadingListener = NXPLockScreenActivity.this.lockScreenImageLoadingListener;
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_TIME_TICK)) { // 1분 간격으로 들어옴
                // Redraws the clock text. No other timer in this class updates it.
                setLockScreenClock();
            } else if (action
                    .equals("com.callalin.nxplay.action.NXPLAY_FORCE_UPDATE")) {
                // The force-update and finish actions only close the screen, and onDestroy does
                // the cleanup.
                finish();
            } else if (action
                    .equals("com.callalin.nxplay.playlock.action.PLAYLOCK_LOCKSCREEN_ACITIVITY_FINISH")) {
                finish();
            } // 통합광고 리프레시 브로드캐스트 수신
            else if (action
                    .equals("com.callalin.nxplay.playlock.action.PLAYLOCK_CPH_REFRESH")) {
                // CPH refresh reloads the background from the current ad's resource image, not its
                // EADI image, and refreshes the side zones. With no current ad, the image is left
                // as it is. The bonus label is not touched.
                NXPADInfo adInfo = NXPRockUtil
                        .getCurADInfo(getApplicationContext());
                if (adInfo != null) {
                    NXPImageUtils.displayImageFromUrl(NXPLockScreenActivity.this, pref.getMetaInfoResourceUrl() + adInfo.resourceID + "_610X855.jpg", backImageView,
                            lockScreenImageLoadingListener);
                    leftimpression.refreshView();
                    rightimpression.refreshView();
                }
                // The button image is re-read after each refresh. A null name resets the button to
                // the default drawable, while the controller keeps its previous name.
                nButtonImageUrl = NXPRockUtil.getNButtonInfo(getApplicationContext());
                if (nButtonImageUrl != null) {
                    mDragController.nButtonImageUrl = nButtonImageUrl;
                    NXPImageUtils.displayButtonImageFromUrl(NXPLockScreenActivity.this, pref.getMetaInfoResourceUrl() + nButtonImageUrl + ".png", dragImageView, nButtonImageLoadingListener);
                } else {
                    dragImageView.setImageResource(R.drawable.playlock_btn_pressbtn_n);
                }
            } // 기본 광고 리프레시 브로드캐스트 수신
            else if (action
                    .equals("com.callalin.nxplay.playlock.action.PLAYLOCK_BASIC_REFRESH")) {
                // Basic refresh switches to the offline ad, or to the built-in background when
                // none is stored. It then hides the bonus label unconditionally and refreshes both
                // side zones and the button.
                NXPOfflineADInfo infoData = NXPRockUtil
                        .getOfflineADInfo(getApplicationContext());
                if (infoData == null) {
                    backImageView.setImageResource(R.drawable.bg_nexon_forum);
                } else {
                    leftimpression.offlineLandingURL = infoData.actionURI;
                    NXPImageUtils.displayImageFromUrl(NXPLockScreenActivity.this, pref.getMetaInfoResourceUrl() + infoData.resourceID + "_610X855.jpg", backImageView, offLineImageLoadingListener);
                }

                tvBonusPoint.setVisibility(View.GONE);
                leftimpression.refreshView();
                rightimpression.refreshView();

                nButtonImageUrl = NXPRockUtil.getNButtonInfo(getApplicationContext());
                if (nButtonImageUrl != null) {
                    mDragController.nButtonImageUrl = nButtonImageUrl;
                    NXPImageUtils.displayButtonImageFromUrl(NXPLockScreenActivity.this, pref.getMetaInfoResourceUrl() + nButtonImageUrl + ".png", dragImageView, nButtonImageLoadingListener);
                } else {
                    dragImageView.setImageResource(R.drawable.playlock_btn_pressbtn_n);
                }
            } else if (action.equals("com.callalin.nxplay.playlock.action.PLAYLOCK_REFRESH")) {
                // 드롭 중이 아닐 때만 갱신
                if (!topleftimpression.isTopLeftDrop &&
                                !toprightimpression.isTopRightDrop &&
                                !leftimpression.isLeftDrop &&
                                !rightimpression.isRightDrop) {
                    // The bonus label is hidden first and shown again only when the new ad
                    // qualifies, so a label left over from the previous ad never stays visible. As
                    // in onCreate, an ad with an EADI image never shows the label. With no current
                    // ad, the zones are not refreshed, but the button still is.
                    NXPADInfo adInfo = NXPRockUtil
                            .getCurADInfo(getApplicationContext());

                    tvBonusPoint.setVisibility(View.GONE);
                    if (adInfo != null) {
                        if (adInfo.EADI != null) {
                            NXPImageUtils.displayImageFromUrl(NXPLockScreenActivity.this, adInfo.EADI.imageURL, backImageView,
                                    lockScreenImageLoadingListener);
                        } else {
                            if (adInfo.adCategory > 100 && adInfo.bonusKey > 0 && adInfo.bonusValue > 0) {

                                tvBonusPoint.setVisibility(View.VISIBLE);
                                tvBonusPoint.setText("\ubcf4\ub108\uc2a4 " + String.format("%,d", adInfo.bonusValue) + "P");
                            }
                            NXPImageUtils.displayImageFromUrl(NXPLockScreenActivity.this, pref.getMetaInfoResourceUrl() + adInfo.resourceID + "_610X855.jpg", backImageView, lockScreenImageLoadingListener);
                        }
                        leftimpression.refreshView();
                        rightimpression.refreshView();
                    }
                    nButtonImageUrl = NXPRockUtil.getNButtonInfo(getApplicationContext());
                    if (nButtonImageUrl != null) {
                        mDragController.nButtonImageUrl = nButtonImageUrl;
                        NXPImageUtils.displayButtonImageFromUrl(NXPLockScreenActivity.this, pref.getMetaInfoResourceUrl() + nButtonImageUrl + ".png", dragImageView, nButtonImageLoadingListener);
                    } else {
                        dragImageView.setImageResource(R.drawable.playlock_btn_pressbtn_n);
                    }
                }

                // 보너스 포인트 갱신
            } else if (action.equals("com.callalin.nxplay.playlock.action.ACTION_PLAYLOCK_POINT_REFRESH")) {
                // Point refresh only re-evaluates the bonus label for the current ad and refreshes
                // the side zones. Unlike PLAYLOCK_REFRESH, it checks neither the EADI image nor
                // the drop flags.
                tvBonusPoint.setVisibility(View.GONE);
                NXPADInfo adInfo = NXPRockUtil.getCurADInfo(getApplicationContext());
                if (adInfo != null) {
                    if (adInfo.adCategory > 100 && adInfo.bonusKey > 0 && adInfo.bonusValue > 0) {
                        tvBonusPoint.setVisibility(View.VISIBLE);
                        tvBonusPoint.setText("\ubcf4\ub108\uc2a4 " + String.format("%,d", adInfo.bonusValue) + "P");
                    }
                }

                leftimpression.refreshView();
                rightimpression.refreshView();

            } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // Home버튼 클릭에 대한 수신
                String reason = intent.getStringExtra("reason");
                // Only CLOSE_SYSTEM_DIALOGS with the reason "homekey" is handled; any other reason
                // falls through and nothing happens.
                if (reason != null && reason.equals("homekey")) {

                    // Continues only when the returned name equals this app's package string.
                    String topProcessName = a0.getTopProcess(NXPLockScreenActivity.this);

                    if (topProcessName != null && topProcessName.equals("com.callalin.nxplay")) {

                        // When the left, top-left and top-right zones have no drop, the press is
                        // logged, the screen closes with a fade, and the model reloads with 2, 2,
                        // 3, false. The log call has its own try block, so a logging failure does
                        // not stop the close.
                        if (!leftimpression.isLeftDrop &&
                                !topleftimpression.isTopLeftDrop &&
                                !toprightimpression.isTopRightDrop
                        ) {

                            try {
                                PlayLog playLog = new PlayLog(NXPLockScreenActivity.this);
                                playLog.SendA2SClickLog("LockScreen", "LockScreen_Home", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            finish();
                            overridePendingTransition(R.anim.playlock_fade_in,
                                    R.anim.playlock_fade_out);
                            NXPModel nxpModel = ((NXPApplication) NXPLockScreenActivity.this.getApplicationContext()).getLockScreenModel();
                            if (nxpModel != null) nxpModel.startPlayLockImpLoader(NXPLockScreenActivity.this.getApplicationContext(), 2, 2, 3, false);
                        } else {
                            // After a left-zone drop, the screen closes only if mCpxPopupDlg or
                            // mAdIDConfirmDlg is showing, and that dialog is dismissed first. Only
                            // the mCpxPopupDlg case sends the click log. A showing mGoogleErrorDlg
                            // is cancelled but does not close the screen.
                            if (leftimpression.isLeftDrop) {
                                if (leftimpression.mCpxPopupDlg != null && leftimpression.mCpxPopupDlg.isShowing()) {
                                    leftimpression.mCpxPopupDlg.dismiss();

                                    try {
                                        PlayLog playLog = new PlayLog(NXPLockScreenActivity.this);
                                        playLog.SendA2SClickLog("LockScreen", "LockScreen_Home", null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    finish();
                                    overridePendingTransition(R.anim.playlock_fade_in, R.anim.playlock_fade_out);
                                    // 다시 playlockImp 요청한다.
                                    NXPModel nxpModel = ((NXPApplication) NXPLockScreenActivity.this.getApplicationContext()).getLockScreenModel();
                                    if (nxpModel != null) nxpModel.startPlayLockImpLoader(NXPLockScreenActivity.this.getApplicationContext(), 2, 2, 3, false);
                                }

                                if (leftimpression.mAdIDConfirmDlg != null && leftimpression.mAdIDConfirmDlg.isShowing()) {
                                    leftimpression.mAdIDConfirmDlg.dismiss();

                                    finish();
                                    overridePendingTransition(R.anim.playlock_fade_in, R.anim.playlock_fade_out);
                                    // 다시 playlockImp 요청한다.
                                    NXPModel nxpModel = ((NXPApplication) NXPLockScreenActivity.this.getApplicationContext()).getLockScreenModel();
                                    if (nxpModel != null)
                                        nxpModel.startPlayLockImpLoader(NXPLockScreenActivity.this.getApplicationContext(), 2, 2, 3, false);
                                }

                                if (leftimpression.mGoogleErrorDlg != null
                                        && leftimpression.mGoogleErrorDlg.isShowing()) {
                                    leftimpression.mGoogleErrorDlg.cancel();
                                }
                            }

                        }
                    }
                }

            }
        }
    }

    /**
     * 버튼을 누르면 영역을 보여주고 드래그를 시작하며, 떼면 원래 상태로 되돌린다.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A press shows the drop zones and dims the screen, and a release restores the idle look.
        // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this listener.
        // Moves and every other action change nothing here and return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                topleftimpression.setVisibility(View.VISIBLE);
                toprightimpression.setVisibility(View.VISIBLE);

                leftimpression.setBackgroundResource(R.drawable.playlock_btn_bg_n);
                rightimpression.setBackgroundResource(R.drawable.playlock_btn_bg_n);
                // "#d0000000" is ARGB: black with alpha 0xd0 (208 of 255, about 82% opaque). It is
                // applied to the layer and both bar spacers so the whole screen dims evenly.
                mDragLayer.setBackgroundColor(Color.parseColor("#d0000000"));
                if (statusbarView != null)
                    statusbarView.setBackgroundColor(Color.parseColor("#d0000000"));
                if (navigationView != null)
                    navigationView.setBackgroundColor(Color.parseColor("#d0000000"));

                // The touched view must be both an NXPDragSource and an NXPImageCell. The drag
                // starts only while mEmpty is false.
                NXPDragSource dragSource = (NXPDragSource) v;
                if (!((NXPImageCell) dragSource).mEmpty) {
                    // The button switches to its pressed image and becomes the controller's
                    // originator, whose screen position is recorded below.
                    mDragController.mOriginator = (ImageView) v;
                    mDragController.mOriginator.setImageResource(R.drawable.playlock_btn_pressbtn_t);

                    // 드래그에 사용할 뷰 이미지를 만든다
                    v.clearFocus();
                    v.setPressed(false);
                    // The cache settings are saved so they can be restored after the snapshot. A
                    // cache built earlier with a non-zero background colour is destroyed, so the
                    // new one is drawn on a transparent background.
                    boolean willNotCache = v.willNotCacheDrawing();
                    v.setWillNotCacheDrawing(false);
                    int cacheBackgroundColor = v.getDrawingCacheBackgroundColor();
                    v.setDrawingCacheBackgroundColor(0);
                    if (cacheBackgroundColor != 0) {
                        v.destroyDrawingCache();
                    }
                    v.buildDrawingCache();
                    Bitmap cacheBitmap = v.getDrawingCache();
                    Bitmap bitmap;
                    if (cacheBitmap == null) {
                        Log.e("DragController", "failed getViewBitmap(" + v + ")", new RuntimeException());
                        bitmap = null;
                    } else {
                        // Copies the cached bitmap because the cache is destroyed right after
                        // this. The copy is what gets handed to NXPDragView below.
                        bitmap = Bitmap.createBitmap(cacheBitmap);
                        v.destroyDrawingCache();
                        v.setWillNotCacheDrawing(willNotCache);
                        v.setDrawingCacheBackgroundColor(cacheBackgroundColor);
                    }

                    if (bitmap != null) {
                        // Records in the controller the screen positions of the button and both
                        // side zones, plus the button's layout params, before the drag begins.
                        // mCoordinatesTemp serves as scratch space for the button's own position.
                        int[] location = mDragController.mCoordinatesTemp;
                        v.getLocationOnScreen(location);
                        int screenX = location[0];
                        int screenY = location[1];
                        mDragController.mOriginator.getLocationOnScreen(mDragController.xy_centerimpression);
                        mDragController.leftimpression.getLocationOnScreen(mDragController.xy_leftimpression);
                        mDragController.rightimpression.getLocationOnScreen(mDragController.xy_rightimpression);
                        mDragController.lp = (MarginLayoutParams) mDragController.mOriginator.getLayoutParams();
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();

                        // The input method manager is looked up lazily and cached on the
                        // controller before the hide request.
                        if (mDragController.mInputMethodManager == null) {
                            mDragController.mInputMethodManager = (InputMethodManager) mDragController.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        }
                        mDragController.mInputMethodManager.hideSoftInputFromWindow(null, 0);

                        // 드롭 대상 등록
                        NXPLockScreenActivity listener = mDragController.mListener;
                        // Adds each of the four zones through the listener, skipping any that are
                        // null. This runs on every press.
                        if (listener != null) {
                            if (listener.topleftimpression != null)
                                listener.mDragController.addDropTarget(listener.topleftimpression);
                            if (listener.toprightimpression != null)
                                listener.mDragController.addDropTarget(listener.toprightimpression);
                            if (listener.leftimpression != null)
                                listener.mDragController.addDropTarget(listener.leftimpression);
                            if (listener.rightimpression != null)
                                listener.mDragController.addDropTarget(listener.rightimpression);
                        }

                        // The registration offset is where the finger sits inside the button.
                        // Example: a button at (500, 1800) on screen with a recorded down point of
                        // (560, 1850) gives (60, 50). The window is then placed at (560 - 60, 1850
                        // - 50) = (500, 1800), exactly over the button.
                        int registrationX = (int) mDragController.mMotionDownX - screenX;
                        int registrationY = (int) mDragController.mMotionDownY - screenY;
                        // Sets the controller's dragging state and drag source before the floating
                        // view is added.
                        mDragController.mDragging = true;
                        mDragController.mDragSource = dragSource;

                        NXPDragView dragView = new NXPDragView(mDragController.mContext, bitmap, registrationX, registrationY, bitmapWidth, bitmapHeight);
                        mDragController.mDragView = dragView;
                        int touchX = (int) mDragController.mMotionDownX;
                        int touchY = (int) mDragController.mMotionDownY;
                        // The floating copy gets its own translucent window. TOP|LEFT gravity
                        // makes x and y absolute offsets, and FLAG_LAYOUT_NO_LIMITS lets the
                        // window extend past the screen edges.
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                                touchX - dragView.mRegistrationX, touchY - dragView.mRegistrationY,
                                WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
                                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                                PixelFormat.TRANSLUCENT);
                        params.gravity = Gravity.TOP | Gravity.LEFT;
                        params.token = null;
                        dragView.mLayoutParams = params;
                        dragView.mWindowManager.addView(dragView, params);
                        bitmap.recycle();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Release puts back the button image, hides the top zones, returns the side zones
                // to their idle background and removes the dim. The bar spacers go back to
                // #2d2d2d.
                if (nButtonImageUrl == null) {
                    dragImageView.setImageResource(R.drawable.playlock_btn_pressbtn_n);
                } else {
                    NXPImageUtils.displayButtonImageFromUrl(NXPLockScreenActivity.this, pref.getMetaInfoResourceUrl() + nButtonImageUrl + ".png", dragImageView, nButtonImageLoadingListener);
                }
                topleftimpression.setVisibility(View.GONE);
                toprightimpression.setVisibility(View.GONE);
                leftimpression.setBackgroundResource(R.drawable.xnaud);
                rightimpression.setBackgroundResource(R.drawable.xnaud);
                mDragLayer.setBackgroundColor(Color.parseColor("#00000000"));
                if (statusbarView != null)
                    statusbarView.setBackgroundColor(Color.parseColor("#2d2d2d"));
                if (navigationView != null)
                    navigationView.setBackgroundColor(Color.parseColor("#2d2d2d"));
                break;
            default:
                break;
        }
        return false;

    }

    @Override
    public final void onPause() {
        // Both transition animations are turned off when pausing and resuming. The explicit
        // finishes elsewhere in this class use the fade pair instead.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public final void onResume() {
        overridePendingTransition(0, 0);
        super.onResume();
    }

    @Override
    public final boolean onUpdateEdgeToEdgeInsets(int left, int top, int right, int bottom, boolean isNavigationBarVisible) {
        // The top and bottom spacers take the inset heights reported by the edge-to-edge callback,
        // and both are made visible.
        statusbarView.getLayoutParams().height = top;
        statusbarView.setLayoutParams(statusbarView.getLayoutParams());
        statusbarView.setVisibility(View.VISIBLE);

        navigationView.getLayoutParams().height = bottom;
        navigationView.setLayoutParams(navigationView.getLayoutParams());
        navigationView.setVisibility(View.VISIBLE);

        // dragLayerHeight is set to the layer height minus the bottom inset only when the result
        // is positive. For example, 2400 - 132 gives 2268, while an unmeasured layer (height 0)
        // leaves the previous value.
        if ((mDragLayer.getMeasuredHeight() - bottom) > 0) {
            mDragController.dragLayerHeight = mDragLayer.getMeasuredHeight() - bottom;
        }
        return true;
    }

    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }

    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getNavigationBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }

    public final void removeAlignLayoutListener() {
        // Calling this again does nothing, because the field is set to null after detaching. That
        // includes calls from a runnable that was posted before the removal.
        if (alignLayoutListener != null && backImageView != null) {
            backImageView.getViewTreeObserver().removeOnGlobalLayoutListener(alignLayoutListener);
            alignLayoutListener = null;
        }
    }

    /**
     * Called when the external ad's timer ran out and NXPRockUtil removed it: the external ad's
     * image is taken down and the background shows the current ad's own image again.
     */
    public final void startExnternalADTimer() {
        // Reloads the current ad's resource image, not its EADI image, and refreshes the side
        // zones. Nothing happens when no ad is stored or backImageView has not been set yet.
        NXPADInfo adInfo = NXPRockUtil.getCurADInfo(getApplicationContext());
        if (adInfo != null && backImageView != null) {
            NXPImageUtils.displayImageFromUrl(this, pref.getMetaInfoResourceUrl() + adInfo.resourceID + "_610X855.jpg", backImageView,
                    lockScreenImageLoadingListener);
            leftimpression.refreshView();
            rightimpression.refreshView();
        }
    }

    public final void setLockScreenClock() {
        // Uses the 12-hour HOUR field, where midnight and noon read 0; a 0 is shown as 12. For
        // example, 00:05 shows "12:05" AM, and 13:07 shows "01:07" PM. MONTH is zero-based, hence
        // the +1, so March prints as "03" in the dotted date.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);

        int hour = calendar.get(Calendar.HOUR);
        if (hour == 0) {
            hour = 12;
        }
        int amPm = calendar.get(Calendar.AM_PM);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int min = calendar.get(Calendar.MINUTE);

        String aa = null;

        if (amPm == Calendar.AM) {
            aa = "AM";
        } else {
            aa = "PM";
        }

        tvTime.setText(String.format("%02d:%02d", hour, min));
        tvAmPM.setText(aa);

        tvDate.setText(String.format("%04d.%02d.%02d", year, month, date));

        tvDayOfWeek.setText("" + week[dayOfWeek - 1]);
    }
}
