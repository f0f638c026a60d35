/*
 * A lock-screen drop target that, on a drop, opens NXPExternalLinkActivity with fixed extras, logs
 * a LockScreen_PointCharge click, starts the lock screen model's impression loader and finishes
 * the hosting Activity with a fade. Drag feedback swaps top_left_layout's background between the
 * normal and highlighted drawables, and drags are handled only while the zone is visible.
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
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.util.NXPRockUtil;

public class NXPTopLeftImpressionZone extends LinearLayout implements NXPDropTarget {
	
	/**
	 * The inflating context, cast to Activity to start the link screen and to finish; mContext is
	 * the application context used for the intent, the ad lookup and the model.
	 */
	public final Context activityContext;
	public final Context mContext;
	public NXPDragController mDragController;
	public boolean isTopLeftDrop = false;

    public LinearLayout topLeftLayout;

    public NXPTopLeftImpressionZone(Context context, AttributeSet attrs) {
        super(context, attrs);
    	activityContext = context;
    	mContext = context.getApplicationContext();
    }

    public NXPTopLeftImpressionZone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    	activityContext = context;
    	mContext = context.getApplicationContext();
    }


    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        topLeftLayout = (LinearLayout) findViewById(R.id.top_left_layout);
        final NXPTextView topLeftText = (NXPTextView) findViewById(R.id.top_left_text);
    }

	@Override
	public final void onDragEnter() {
        if( isEnabled() ) {
        	setImageLevel(2);
        }
	}

	@Override
	public final void onDragExit() {
        if( isEnabled() ) {
        	setImageLevel(1);
        }
	}

	@Override
	public final void onDrop() {
        if( isEnabled() ) {
        	setImageLevel(2);
        	// Set on each accepted drop and never cleared in this class.
        	isTopLeftDrop = true;
        	
        	Context context = activityContext;
        	if(context != null) {
        		// From here on, context is the application context, which the intent and the
        		// NXPApplication cast use.
        		context = mContext;
        		NXPADInfo curADInfo = NXPRockUtil.getCurADInfo(context);

        		Activity activity = (Activity)activityContext;
                // CLEAR_TOP and the extras pushType 20001 and appLandingType 1 are the same on
                // every drop, whatever the current ad is.
                Intent pushIntent = new Intent(context, NXPExternalLinkActivity.class);
                pushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	pushIntent.putExtra("pushType", 20001);
            	pushIntent.putExtra("appLandingType", 1);
            	
            	activity.startActivity(pushIntent);

				PlayLog pl = new PlayLog(activityContext);
				pl.SendA2SClickLog("LockScreen", "LockScreen_PointCharge", null);

                NXPModel model = ((NXPApplication)context).getLockScreenModel();
            	if(model != null) {
                    // Unlike the left zone, the loader gets (2, 0, 3) with a false final argument.
                    model.startPlayLockImpLoader(context, 2, 0, 3, false);
                }

            	activity.finish();
                activity.overridePendingTransition(R.anim.playlock_fade_in, R.anim.playlock_fade_out);
            }
        }
	}

	@Override
	public final boolean acceptDrop() {
		return isEnabled();
	}


    public NXPDragController getDragController() {
        return mDragController;
    }

	public void setDragController(NXPDragController dragController) {
        mDragController = dragController;
    }

	public void setup(NXPDragController dragController) {
        mDragController = dragController;

        if( dragController != null ) {
            dragController.addDropTarget(this);
        }
    }

	/**
	 * Only level 1 (normal) and level 2 (highlighted) change the background and other levels are
	 * ignored; top_left_layout must already be bound by onFinishInflate.
	 */
	@Override
	public void setImageLevel(int level) {
		if(level == 1) {
			topLeftLayout.setBackgroundResource(R.drawable.playlock_btn_saving_n);
		} else if(level == 2) {
            topLeftLayout.setBackgroundResource(R.drawable.playlock_btn_saving_t);
		}		
	}
	
	@Override
	public final boolean isEnabled() {
		return getVisibility() == View.VISIBLE;
	}
}
