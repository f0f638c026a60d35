/*
 * Shows a three-page swipe tutorial in a ViewFlipper with three dot indicators. A swipe on the
 * root view moves one page in the finger's direction without wrapping, and the indicators are
 * redrawn to match. Closing by the button or by back records the tutorial as viewed in
 * preferences, which the safety center screen checks before opening it again.
 */
package com.callalin.nxplay.safetycenter;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;

public class NXPSafetyCenterMainHelpActivity extends NXPActivity implements
		View.OnTouchListener {

	private View rootView, closeButton;
	private ViewFlipper viewFlipper;
	private ImageView indicator1, indicator2, indicator3;
	/**
	 * The x position at touch-down is kept until touch-up and compared to find the swipe
	 * direction.
	 */
	private float touchDownX, touchUpX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_safetycenter_main_help_layout);

		rootView = findViewById(R.id.viewRoot);
		rootView.setOnTouchListener(this);

		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);

		indicator1 = (ImageView) findViewById(R.id.indicator1);
		indicator2 = (ImageView) findViewById(R.id.indicator2);
		indicator3 = (ImageView) findViewById(R.id.indicator3);

		closeButton = findViewById(R.id.buttonClose);
		closeButton.setOnClickListener(closeClickListener);
	}

	/* Set Tutorial On/Off -> Off!! */
	private View.OnClickListener closeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			pref.setSafetyCenterTutorialViewed(true);
			finish();
		}
	};

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			touchUpX = event.getX();
			// Any leftward movement counts, with no minimum distance; equal positions change
			// nothing.
			if (touchUpX < touchDownX) { /* TO left */
				// Page 2 is the last child, so a further left swipe stops there instead of
				// wrapping to the first page.
				if (viewFlipper.getDisplayedChild() == 2) {
					return true;
				} else {
					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(
							this, R.anim.push_left_in));
					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
							this, R.anim.push_left_out));
					viewFlipper.showNext();
					updateIndicators();
				}
			} else if (touchUpX > touchDownX) { /* TO right */
				// Page 0 is the first child, so a right swipe does nothing there.
				if (viewFlipper.getDisplayedChild() == 0) {
					return true;
				} else {
					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(
							this, R.anim.push_right_in));
					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
							this, R.anim.push_right_out));
					viewFlipper.showPrevious();
					updateIndicators();
				}
			}
		}
		return true;
	}

	/**
	 * Lights the dot for the displayed child; only children 0 to 2 are handled.
	 */
	private void updateIndicators() {
		if (viewFlipper.getDisplayedChild() == 0) {
			indicator1.setImageResource(R.drawable.tutorial_turn_on);
			indicator2.setImageResource(R.drawable.tutorial_turn_off);
			indicator3.setImageResource(R.drawable.tutorial_turn_off);
		} else if (viewFlipper.getDisplayedChild() == 1) {
			indicator1.setImageResource(R.drawable.tutorial_turn_off);
			indicator2.setImageResource(R.drawable.tutorial_turn_on);
			indicator3.setImageResource(R.drawable.tutorial_turn_off);
		} else if (viewFlipper.getDisplayedChild() == 2) {
			indicator1.setImageResource(R.drawable.tutorial_turn_off);
			indicator2.setImageResource(R.drawable.tutorial_turn_off);
			indicator3.setImageResource(R.drawable.tutorial_turn_on);
		}
	}


	@Override public void onBackPressed() {
		// Backing out marks the tutorial viewed, the same as the close button.
		pref.setSafetyCenterTutorialViewed(true);
		super.onBackPressed();
	}
}
