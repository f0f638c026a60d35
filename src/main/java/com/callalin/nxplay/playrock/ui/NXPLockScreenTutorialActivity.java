/*
 * Shows the lock-screen tutorial layout, records in the shared preferences that it has been shown
 * as soon as its views are set up, and closes when the close icon is tapped; on destroy it hands
 * the root view to ViewRecycler and ignores any exception.
 */
package com.callalin.nxplay.playrock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.util.PrefManager;
import com.callalin.nxplay.util.ViewRecycler;

public class NXPLockScreenTutorialActivity extends Activity{
	private PrefManager prefs = null;
	private View mainView = null;
	private ImageView closeButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lockscreen_tutorial);
		prefs = PrefManager.getInstance(this, "NXP_PREF");
		initViews();
	}
	private void initViews() {
		mainView = (View)findViewById(R.id.view1);
		// The flag is set when the screen opens, not when it closes, so leaving by the back key
		// still counts as shown.
		prefs.setLockScreenTutorialShown(true);
		closeButton = (ImageView)findViewById(R.id.iv_lockscreen_tutorial_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			ViewRecycler.recycle(mainView);
		}catch(Exception ex){}
	}
}
