/*
 * A lock screen drop target. It is a LinearLayout that an NXPDragController notifies as a dragged
 * item enters, leaves or is released over it. It counts as active only while visible. Enter and
 * exit swap the background of the child found in onFinishInflate between two drawables. A drop
 * opens NXPExternalLinkActivity, sends a click log, starts the model's impression loader and
 * closes the hosting activity. setup must run for the controller to know this zone, and inflation
 * must finish before any drag callback, because setImageLevel uses topRightLayout.
 */
package com.callalin.nxplay.playrock.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.NXPExternalLinkActivity;
import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.util.NXPRockUtil;

public class NXPTopRightImpressionZone extends LinearLayout implements NXPDropTarget {

    /**
     * The application context, used for the intent, NXPRockUtil and the NXPApplication cast in
     * onDrop.
     */
    public final Context mContext;
    /**
     * The context the view was built with; onDrop casts it to Activity to start the next screen
     * and finish this one.
     */
    public final Context activityContext;
    public LinearLayout topRightLayout;
    public NXPDragController mDragController;
    /**
     * Set true once a drop has been handled; nothing here sets it back to false.
     */
    public boolean isTopRightDrop = false;

    public NXPTopRightImpressionZone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activityContext = context;
        mContext = context.getApplicationContext();
    }

    public NXPTopRightImpressionZone(Context context, AttributeSet attrs) {
        super(context, attrs);
        activityContext = context;
        mContext = context.getApplicationContext();
    }


    public boolean acceptDrop() {
        return isEnabled();
    }

    public void setDragController(NXPDragController dragController) {
        mDragController = dragController;
    }

    public NXPDragController getDragController() {
        return mDragController;
    }

    /**
     * Overrides View.isEnabled so that visibility, not the enabled flag, decides; an INVISIBLE or
     * GONE zone refuses drops and ignores enter and exit.
     */
    public boolean isEnabled() {
        return getVisibility() == View.VISIBLE;
    }

    public void onDragEnter() {
        if (isEnabled() == true) {
            // 드래그 엔터 될때 아이템이 하이라이트 바뀌게.
            this.setImageLevel(2);
        }
    }

    public void onDragExit() {
        if (isEnabled() == true) {
            this.setImageLevel(1);
        }
    }

    /**
     * Level 1 is the normal background and level 2 the highlighted one; any other value leaves the
     * background unchanged.
     */
    public void setImageLevel(int lockLeveL){
        if (lockLeveL == 1){
            topRightLayout.setBackgroundResource(R.drawable.playlock_btn_security_n);
        }else if (lockLeveL == 2){
            topRightLayout.setBackgroundResource(R.drawable.playlock_btn_security_t);
        }
    }

    public void onDrop() {
        if (isEnabled()) {
            // Keeps the highlight on, since the screen is about to close.
            setImageLevel(2);
            isTopRightDrop = true;
            if(activityContext != null) {
                NXPRockUtil.getCurADInfo(mContext);

                // Throws ClassCastException if the view was inflated with a context that is not an
                // Activity.
                Activity cordovaActivity = (Activity) activityContext;
                Intent intent;

                intent = new Intent(mContext, NXPExternalLinkActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("pushType", 1005);
                intent.putExtra("appLandingType", 1);
                cordovaActivity.startActivity(intent);

                PlayLog mPlayLog = new PlayLog(activityContext);
                mPlayLog.SendA2SClickLog("LockScreen", "LockScreen_Security", null);

                NXPApplication app = (NXPApplication) mContext;
                NXPModel model = app.getLockScreenModel();
                if (model != null) {
                    // 위젯 노출 로그
                    model.startPlayLockImpLoader(mContext, 2, 0, 3, false);
                }

                // Finishes only after the intent, log and loader have been issued; the fade
                // transition set right after applies to this closing.
                cordovaActivity.finish();
                cordovaActivity.overridePendingTransition(R.anim.playlock_fade_in, R.anim.playlock_fade_out);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        topRightLayout = (LinearLayout)findViewById(R.id.top_right_layout);
        NXPTextView text = (NXPTextView)findViewById(R.id.top_right_text);
    }

    /**
     * Unlike setDragController, this also registers the zone with the controller; a null
     * controller is stored but not registered.
     */
    public void setup(NXPDragController dragController) {
        mDragController = dragController;
        if (dragController != null) {
            dragController.addDropTarget(this);
        }
    }
}
