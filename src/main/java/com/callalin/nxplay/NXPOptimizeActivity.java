/*
 * Shows a loading animation while one friend-list request runs, then opens the main screen. The
 * request's result is never read: both error and success store the first-launch timestamp and call
 * startNextActivity. startNextActivity marks the step done and forwards this screen's extras.
 */
package com.callalin.nxplay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.fsn.cauly.Y.t1;
import com.callalin.nxplay.entity.NXPOfficialFriendListResult;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

public class NXPOptimizeActivity extends NXPActivity {

	public ImageView mLoaderImage;
	public AnimationDrawable mAnimationDrawable;

	@Override
	public final void onCreate(Bundle savedBundleState) {
		super.onCreate(savedBundleState);
		super.setContentView(R.layout.activity_optimize_layout);

		// Android 8.0(API 26)을 제외하고 세로모드 고정
		if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception e) {
			e.printStackTrace();
		}

		LayoutInflater.from(this);

		mLoaderImage = findViewById(R.id.loadAnimation);
		// The view's background must be an AnimationDrawable, or this cast throws.
		mAnimationDrawable = (AnimationDrawable) mLoaderImage.getBackground();

		// Posted to the view, so it runs on the main thread after onCreate returns.
		mLoaderImage
				.post(new t1(this, 26));

		// The request is sent with null parameters and the UDID crypt type.
		new NXRetrofitAPI<NXPOfficialFriendListResult>(NXPOptimizeActivity.this,
				NXPOfficialFriendListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID)
				.request("/svc/nxpfriend/list.nx", null, new NXRetrofitAPI.NXAPIListener() {
					@Override
					public void onError(int errorCode, String errorText, NXPAPIResult nxpapiResult, Exception e) {
						pref.setFirstLauchTimeStamp();
						startNextActivity();
					}

					@Override
					public void onComplete(NXPAPIResult nxpapiResult) {
						pref.setFirstLauchTimeStamp();
						startNextActivity();
					}
				});
	}

	/**
	 * The optimisation is done: it is not run again (OPTIMIZE_VERSION, read by the main screen),
	 * and the main screen opens with the extras this screen was given.
	 */
	public final void startNextActivity() {
		// commit writes synchronously, so the value is saved before the main screen starts.
		pref.getEditor().putInt("OPTIMIZE_VERSION", 1).commit();
		Intent intent = new Intent(this, NXPMainActivity.class);
		if (getIntent() != null && getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public final void handleBackPress() {

	}

	@Override
	public final boolean onUpdateEdgeToEdgeInsets(int left, int top, int right, int bottom, boolean onCreate) {
		// Do nothing
		return true;
	}

}
