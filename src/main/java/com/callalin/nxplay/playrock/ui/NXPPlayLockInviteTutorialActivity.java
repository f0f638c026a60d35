/*
 * Shows a two-page swipeable tutorial for play lock invites. onCreate marks the application as
 * showing a tutorial, wires the close button to finish and log an analytics event, and registers
 * the activity as the touch listener of the root view. onTouch compares the x position of the down
 * and up events to flip the ViewFlipper between its two children and swap the two page indicator
 * icons. onDestroy hands the root view to ViewRecycler before the superclass teardown.
 */
package com.callalin.nxplay.playrock.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.util.ViewRecycler;

import java.util.HashMap;

public class NXPPlayLockInviteTutorialActivity extends NXPActivity implements View.OnTouchListener {

    private View rootView;
	private ViewFlipper viewFlipper;
	private float downX;
	private float upX;
	private ImageView firstIndicator;
	private ImageView secondIndicator;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_playlock_invite_tutorial_layout);
        ((NXPApplication)getApplicationContext()).setTutorialShowing(true);
        findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NXPFinish();	
				HashMap<String,String> properties = new HashMap<String,String>();
				properties.put("Name", "Close");
				AnalyticsTracker tracker = new AnalyticsTracker(NXPPlayLockInviteTutorialActivity.this);
				tracker.track("NXPPlayLockInviteTutorialActivity","NXP_RECOMMEND_HELP",properties);
			}
		});
        viewFlipper = (ViewFlipper)findViewById(R.id.viewFlipperLayout);
        firstIndicator = (ImageView)findViewById(R.id.iconFlipper1);
        secondIndicator = (ImageView)findViewById(R.id.iconFlipper2);
        rootView = findViewById(R.id.viewRoot);
        rootView.setOnTouchListener(this);
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only down and up are handled, so the direction comes from net horizontal travel; e.g.
		// down at x=300 and up at x=100 gives upX < downX, a leftward swipe toward page 2.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			downX = event.getX();
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			upX = event.getX();
			// Equal x positions, as in a plain tap, match neither branch and change nothing.
			if(upX < downX){
				// Child 1 is the last page, so a left swipe there does nothing and showNext never
				// wraps round to the first page.
				if(viewFlipper.getDisplayedChild() !=1){
					firstIndicator.setImageResource(R.drawable.tutorial_turn_off);
					secondIndicator.setImageResource(R.drawable.tutorial_turn_on);
					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
					viewFlipper.showNext();
				}
			}else if(upX > downX){
				// Child 0 is the first page, so a right swipe there is ignored instead of wrapping
				// to the last page.
				if(viewFlipper.getDisplayedChild() !=0){
					firstIndicator.setImageResource(R.drawable.tutorial_turn_on);
					secondIndicator.setImageResource(R.drawable.tutorial_turn_off);
					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
					viewFlipper.showPrevious();
				}
			}
		}
		// Returning true on ACTION_DOWN is what keeps the up event coming to this listener.
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy(){
		try{
			ViewRecycler.recycle(rootView);
		}catch(Exception ex){}
		super.onDestroy();
	}

}
