package com.callalin.nxplay.playrock.screen;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;

/**
 * Drop target on the right of the lock screen: dropping the play button here (or a quick swipe to
 * the right) unlocks, closing the lock screen and asking for the next lock screen ad. It only
 * reacts while visible.
 */
public class NXPRightImpressionZone extends RelativeLayout implements NXPDropTarget {
    public final Context mContext;
    public final Context activityContext;
    public NXPDragController mDragController;
    public boolean isRightDrop = false;

    public NXPRightImpressionZone(Context context, AttributeSet attrs) {
        super(context, attrs);
        activityContext = context;
        mContext = context.getApplicationContext();
    }

    public NXPRightImpressionZone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activityContext = context;
        mContext = context.getApplicationContext();
    }

    @Override
    public boolean isEnabled() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean acceptDrop() {
        return isEnabled();
    }

    @Override
    public void onDragEnter() {
        if (isEnabled()) {
            setImageLevel(2);
        }
    }

    @Override
    public void onDragExit() {
        if (isEnabled()) {
            setImageLevel(1);
        }
    }

    /** Level 1 the normal background, level 2 the highlighted one; other values change nothing. */
    public void setImageLevel(int level) {
        if (level == 1) {
            setBackgroundResource(R.drawable.playlock_btn_bg_n);
        } else if (level == 2) {
            setBackgroundResource(R.drawable.xnaud);
        }
    }

    /** Back to the normal look when the lock screen's ad or points change. */
    public void refreshView() {
        if (!isRightDrop) {
            setImageLevel(1);
        }
    }

    @Override
    public void onDrop() {
        if (!isEnabled()) {
            return;
        }
        setImageLevel(2);
        isRightDrop = true;
        new PlayLog(activityContext).SendA2SClickLog("LockScreen", "LockScreen_Unlock", null);
        if (activityContext instanceof Activity) {
            Activity activity = (Activity) activityContext;
            activity.finish();
            activity.overridePendingTransition(R.anim.playlock_fade_in, R.anim.playlock_fade_out);
        }
        if (mContext instanceof NXPApplication) {
            NXPModel model = ((NXPApplication) mContext).getLockScreenModel();
            if (model != null) {
                model.startPlayLockImpLoader(mContext, 2, 1, 3, false);
            }
        }
    }

    /** Registers this zone as a drop target. A null controller only clears the reference. */
    public void setup(NXPDragController dragController) {
        mDragController = dragController;
        if (dragController != null) {
            dragController.addDropTarget(this);
        }
    }
}
