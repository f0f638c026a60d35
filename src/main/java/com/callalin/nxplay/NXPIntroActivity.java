/*
 * Shows a splash screen and then sends the user on to the next screen. onCreate sets built-in
 * splash images first. When the stored splash info has all three image URLs, it swaps in the
 * remote images and posts the shared runnable after the configured delay; otherwise it posts the
 * runnable after a fixed delay. managedView picks the terms, main or account screen from the
 * stored login state and forwards any landing bundle, and onNewIntent calls it directly.
 * mIsLaunchedFromRecents, set in onCreate, decides whether that bundle is passed on, and onDestroy
 * cancels the pending runnable.
 */
package com.callalin.nxplay;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fsn.cauly.Y.t1;
import com.callalin.nxplay.entity.NXPSplashImageInfo;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.join.NXPTermsActivity;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil;

import kr.co.callalin.npaccount.NPAccount;

public class NXPIntroActivity extends NXPActivity {

	/**
	 * onCreate posts this runnable on this handler with a delay, and onDestroy removes it;
	 * onDestroy also nulls both fields, so they cannot be used after the activity is destroyed.
	 */
	public Handler handler = new Handler();
	public t1 runnable = new t1(this, 25);

	/**
	 * True when the screen was reopened from the recents list; managedView then drops the landing
	 * bundle instead of forwarding it to the next screen.
	 */
	public boolean mIsLaunchedFromRecents = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_intro_layout);

		// An explicit isLaunchedFromRecents extra is read first; the launch flag below is checked
		// only when that extra is absent or false.
		if (getIntent() != null) {
			if (getIntent().hasExtra("isLaunchedFromRecents")) {
				mIsLaunchedFromRecents = getIntent().getBooleanExtra("isLaunchedFromRecents", false);
			}
		}

		if (!mIsLaunchedFromRecents) {
			// Falls back to the system flag that is set when the task is relaunched from history.
			mIsLaunchedFromRecents = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
		}

		ImageView introLayout = findViewById(R.id.introLayout);
		ImageView introLogo = findViewById(R.id.introLogo);
		ImageView introCopy = findViewById(R.id.introCopy);

		// Built-in images are shown first, so the screen has content even when the remote splash
		// info is missing or incomplete, or reading it throws.
		introLayout.setImageResource(R.drawable.splash_de_bg);
		introLogo.setImageResource(R.drawable.logo_cb);
		introCopy.setImageResource(R.drawable.splash_de);

		try {
			NXPSplashImageInfo splashImageInfo = NXPUtil.getSplashImageInfo(this);

			// Remote images are used only when all three URLs are non-empty; a single empty URL
			// sends control to the fixed-delay branch.
			if (splashImageInfo != null && !TextUtils.isEmpty(splashImageInfo.getBgImageUrl()) &&
					!TextUtils.isEmpty(splashImageInfo.getLogoImageUrl()) && !TextUtils.isEmpty(splashImageInfo.getFooterImageUrl())) {
				Configuration configuration = getResources().getConfiguration();

				// API 36 이상, 최소 너비 720dp 이상이고 가로모드일때만 FIT_CENTER 적용
				if (Build.VERSION.SDK_INT >= 36 && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.smallestScreenWidthDp >= 720) {
					// FIT_CENTER can leave empty bars around the image, so the configured
					// background colour fills them.
					introLayout.setScaleType(ImageView.ScaleType.FIT_CENTER);
					introLayout.setBackgroundColor(splashImageInfo.getBgImageColor());
				} else {
					// CENTER_CROP fills the whole view and crops the image edges instead of
					// leaving bars.
					introLayout.setScaleType(ImageView.ScaleType.CENTER_CROP);
					introLayout.setAdjustViewBounds(false);
				}

				NXPImageUtils.displayImageFromUrl(this, splashImageInfo.getBgImageUrl(), -1, introLayout);
				NXPImageUtils.displayImageFromUrl(this, splashImageInfo.getLogoImageUrl(), -1, introLogo);
				NXPImageUtils.displayImageFromUrl(this, splashImageInfo.getFooterImageUrl(), -1, introCopy);

				// The default wait is 500 ms, and a positive loading time replaces it. Example: a
				// loading time of 2000 gives 2000 ms, while 0 or a negative value keeps 500 ms.
				long delay = 500;

				if (splashImageInfo.getLoadingTime() > 0) {
					delay = splashImageInfo.getLoadingTime();
				}

				handler.postDelayed(runnable, delay);
			} else {
				// Without complete splash info, APIs above R (31 and up) post the runnable
				// immediately, and older ones wait 500 ms.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
					handler.postDelayed(runnable, 0);
				} else {
					handler.postDelayed(runnable, 500);
				}
			}
		} catch (Exception e) {
			// Any failure while reading or showing the splash info uses the same fallback timing,
			// so the runnable is still posted.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
				handler.postDelayed(runnable, 0);
			} else {
				handler.postDelayed(runnable, 500);
			}
			e.printStackTrace();
		}
	}

	@Override
	public final void onDestroy() {

		super.onDestroy();
		// Removes the pending runnable so it cannot fire after the activity is destroyed.
		if (handler != null) {
			if (runnable != null) {
				handler.removeCallbacks(runnable);
				runnable = null;
			}
			handler = null;
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent on a running intro skips the splash delay and routes at once.
		managedView(intent);
	}

	/**
	 * Picks the next screen in one of three cases. With no access token, it opens terms. With a
	 * token and both stored IDs, it opens the main screen. With a token but not both IDs, it
	 * clears the current in-app account user and opens the account screen without a back button.
	 * Each case forwards the landing bundle from the given intent unless the screen was launched
	 * from recents.
	 */
	public final void managedView(Intent intent) {
		Intent nextIntent = new Intent();

		if (TextUtils.isEmpty(this.pref.getAccessToken())) {
			nextIntent.setClass(this, NXPTermsActivity.class);
			if (intent.hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
				nextIntent.putExtra("com.callalin.nxplay.app_landing_bundle_key",
						intent.getBundleExtra("com.callalin.nxplay.app_landing_bundle_key"));
			}
		} else if (!TextUtils.isEmpty(this.pref.getNexonComID()) && !TextUtils.isEmpty(this.pref.getNexonSN())) {
			if (intent != null) {
				// The else-if chain turns only the first marker extra it finds into a landing
				// bundle, and only when the intent has none yet. Example: an intent carrying both
				// playPass and qrScanner gets a bundle holding just playPass=true.
				if (intent.hasExtra("playPass")) {
					if (!intent.hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
						Bundle newBundle = new Bundle();
						newBundle.putBoolean("playPass", true);
						intent.putExtra("com.callalin.nxplay.app_landing_bundle_key", newBundle);
					}
				} else if (intent.hasExtra("nexonPCBangLogin")) {
					if (!intent.hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
						Bundle newBundle = new Bundle();
						newBundle.putBoolean("nexonPCBangLogin", true);
						intent.putExtra("com.callalin.nxplay.app_landing_bundle_key", newBundle);
					}
				} else if (intent.hasExtra("nexonSessionTerminate")) {
					if (!intent.hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
						Bundle newBundle = new Bundle();
						newBundle.putBoolean("nexonSessionTerminate", true);
						intent.putExtra("com.callalin.nxplay.app_landing_bundle_key", newBundle);
					}
				} else if (intent.hasExtra("nexonSessionAlarm")) {
					if (!intent.hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
						Bundle newBundle = new Bundle();
						newBundle.putBoolean("nexonSessionAlarm", true);
						intent.putExtra("com.callalin.nxplay.app_landing_bundle_key", newBundle);
					}
				} else if (intent.hasExtra("nexonCashCharge")) {
					if (!intent.hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
						Bundle newBundle = new Bundle();
						newBundle.putBoolean("nexonCashCharge", true);
						intent.putExtra("com.callalin.nxplay.app_landing_bundle_key", newBundle);
					}
				} else if (intent.hasExtra("nexonOfficialFriendHome")) {
					if (!intent.hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
						Bundle newBundle = new Bundle();
						newBundle.putBoolean("nexonOfficialFriendHome", true);
						// This marker also copies the playID extra into the bundle.
						newBundle.putString("playID", intent.getStringExtra("playID"));
						intent.putExtra("com.callalin.nxplay.app_landing_bundle_key", newBundle);
					}
				} else if (intent.hasExtra("bioAuthHome")) {
					if (!intent.hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
						Bundle newBundle = new Bundle();
						newBundle.putBoolean("bioAuthHome", true);
						intent.putExtra("com.callalin.nxplay.app_landing_bundle_key", newBundle);
					}
				} else if (intent.hasExtra("qrScanner")) {
					if (!intent.hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
						Bundle newBundle = new Bundle();
						newBundle.putBoolean("qrScanner", true);
						intent.putExtra("com.callalin.nxplay.app_landing_bundle_key", newBundle);
					}
				}

				if (intent.hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
					// When launched from recents, the bundle is not copied into the main screen's
					// intent.
					if (!mIsLaunchedFromRecents) {
						nextIntent.putExtra("com.callalin.nxplay.app_landing_bundle_key",
								intent.getBundleExtra("com.callalin.nxplay.app_landing_bundle_key"));
					}
				}
			}
			nextIntent.setClass(this, NXPMainActivity.class);
			// If the main screen is already in the task, CLEAR_TOP closes the screens above it;
			// setFlags replaces any flags set before.
			nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			try {
				// The current user is cleared only when at least one in-app account exists; any
				// failure is logged and routing continues.
				if (NPAccount.getInstance(this).getInAppAccountInfoList().size() > 0) {
					NPAccount.getInstance(this).clearCurrentUser();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			nextIntent.setClass(this, NXAccountActivity.class);
			nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			nextIntent.putExtra("hasBackButton", false);
			if (intent.hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
				nextIntent.putExtra("com.callalin.nxplay.app_landing_bundle_key",
						intent.getBundleExtra("com.callalin.nxplay.app_landing_bundle_key"));
			}
		}

		// Final check for every branch: a launch from recents never passes a landing bundle on.
		if (mIsLaunchedFromRecents) {
			if (nextIntent.hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
				nextIntent.removeExtra("com.callalin.nxplay.app_landing_bundle_key");
			}
		}

		startActivity(nextIntent);
		// The intro finishes so it stays out of the back stack, and the fade transition is applied
		// right after startActivity.
		finish();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	@Override
	public final boolean onUpdateEdgeToEdgeInsets(int left, int top, int right, int bottom, boolean onCreate) {
		ImageView introCopy = findViewById(R.id.introCopy);
		if (introCopy != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) introCopy.getLayoutParams();
			params.bottomMargin = bottom;
		}
		return true;
	}
}
