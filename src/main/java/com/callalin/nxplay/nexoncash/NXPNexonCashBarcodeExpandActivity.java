/*
 * Shows two stored barcodes full screen, in portrait and at full window brightness. onCreate reads
 * JSON from the preference key "nexonCashChargeBarcode" and requires exactly two barcode entries.
 * It sets each barcode bitmap, turned 90 degrees by getRotatedBitmap, into its image view; missing
 * data shows a toast, sets RESULT_OK and finishes. onWindowFocusChanged draws each barcode number
 * as bold text into a bitmap sized from the first number view, turns it the same way and raises
 * brightness. onDestroy passes the root view to j0.recursiveRecycle.
 */
package com.callalin.nxplay.nexoncash;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fsn.cauly.Y.j0;
import com.fsn.cauly.Y.u1;
import com.google.gson.Gson;
import com.callalin.nxplay.NXEdgeToEdgeLifecycleCallback;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPCashChargeBarcodeLocalEntity;

public class NXPNexonCashBarcodeExpandActivity extends NXPActivity
{

	@Override
	public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle() {
		return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
	}

	@Override
	public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getNavigationBarStyle() {
		return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
	}

	public View mStatusbarView;
	public View mLyRootView;
	public ImageView mImageBarcode1;
	public ImageView mImageBarcodeNumber1;

	public ImageView mImageBarcode2;
	public ImageView mImageBarcodeNumber2;
	public View mButtonClose;

	/**
	 * Filled in onCreate from preferences; onWindowFocusChanged reads entries 0 and 1 from it
	 * directly.
	 */
	public NXPCashChargeBarcodeLocalEntity mLocalBarcodeEntity;

	@Override
    public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.activity_nxcash_barcode_expand_layout);
		// Portrait is requested on every API level except exactly 26; an exception from the
		// request is only logged.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			try {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mLyRootView = findViewById(R.id.lyRootView);
		mImageBarcode1 = (ImageView) findViewById(R.id.imageBarcode1);
		mImageBarcode2 = (ImageView) findViewById(R.id.imageBarcode2);
		mImageBarcodeNumber1 = (ImageView) findViewById(R.id.imageBarcodeNumber1);
		mImageBarcodeNumber2 = (ImageView) findViewById(R.id.imageBarcodeNumber2);

		mButtonClose = (View) findViewById(R.id.buttonClose);
		mButtonClose.setOnClickListener(new u1(this, 18));

		// The "{}" default means no barcode is stored; a parse failure is logged and leaves the
		// entity null, which leads to the toast-and-finish branch.
		String strJsonBarcode = pref.getPref().getString("nexonCashChargeBarcode", "{}");
		if(! strJsonBarcode.equals("{}") && !TextUtils.isEmpty(strJsonBarcode)) {
			try {
				mLocalBarcodeEntity = new Gson().fromJson(strJsonBarcode, NXPCashChargeBarcodeLocalEntity.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if(mLocalBarcodeEntity != null) {
			// Exactly two entries are required; a list of one or three entries goes to the else
			// branch, the same as a missing list.
			if(mLocalBarcodeEntity.chargeCashBarcode != null && mLocalBarcodeEntity.chargeCashBarcode.size() == 2) {
				for (int i = 0; i < mLocalBarcodeEntity.chargeCashBarcode.size(); i++) {
					if (i == 0) {
						// getRotatedBitmap recycles whatever bitmap getBarcodeBitmap returns here.
						Bitmap bitmap = getRotatedBitmap(mLocalBarcodeEntity.chargeCashBarcode.get(i).getBarcodeBitmap());
						if(bitmap != null){
							mImageBarcode1.setBackgroundColor(Color.WHITE);
							mImageBarcode1.setImageBitmap(bitmap);
						} else {
							// finish() does not end onCreate: the loop still goes on to index 1,
							// and the same toast can show again.
							Toast.makeText(this, R.string.alert_nexon_cash_barcode_info_null, Toast.LENGTH_SHORT).show();
							setResult(Activity.RESULT_OK);
							finish();
						}
					}

					if (i == 1) {
						Bitmap bitmap = getRotatedBitmap(mLocalBarcodeEntity.chargeCashBarcode.get(i).getBarcodeBitmap());
						if(bitmap != null){
							mImageBarcode2.setBackgroundColor(Color.WHITE);
							mImageBarcode2.setImageBitmap(bitmap);
						} else {
							Toast.makeText(this, R.string.alert_nexon_cash_barcode_info_null, Toast.LENGTH_SHORT).show();
							setResult(Activity.RESULT_OK);
							finish();
						}
					}
				}
			} else {
				Toast.makeText(this, R.string.alert_nexon_cash_barcode_info_null, Toast.LENGTH_SHORT).show();
				setResult(Activity.RESULT_OK);
				finish();
			}

		} else {
			Toast.makeText(this, R.string.alert_nexon_cash_barcode_info_null, Toast.LENGTH_SHORT).show();
			setResult(Activity.RESULT_OK);
			finish();
		}
    }

	@Override
	public final void onDestroy() {
		// A failure here is only logged, so super.onDestroy still runs.
		try { j0.recursiveRecycle(mLyRootView); } catch (Exception e) { e.printStackTrace(); }
		super.onDestroy();
	}

	@Override
	public final boolean onUpdateEdgeToEdgeInsets(int pLeftPadding, int pTopPadding, int pRightPadding, int pBottomPadding,
											   boolean pImeVisible
	) {

		// Only the top inset is applied, as the height of the status bar spacer; the bottom inset
		// is ignored.
		if(mStatusbarView == null){
			mStatusbarView = (View) findViewById(R.id.statusbarView);
		}
		ViewGroup.LayoutParams lp = mStatusbarView.getLayoutParams();
		lp.height = pTopPadding;
		mStatusbarView.setVisibility(View.VISIBLE);
		mStatusbarView.requestLayout();

		return true;
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus gain and loss, rebuilding both number bitmaps each time.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		int width = 0;
		int height = 0;

		// The sizes come from the number view's measurement, so they are zero until layout, and
		// Bitmap.createBitmap rejects a zero width or height.
		width = mImageBarcodeNumber1.getMeasuredWidth();

		height = mImageBarcodeNumber1.getMeasuredHeight();

		// The barcode number is drawn as text into a bitmap and rotated like the barcode images
		NXPTextView viewBarcodeNumber = new NXPTextView(this);
		// Width and height are swapped here and in the bitmap so the 90 degree turn restores the
		// view's shape. For example, a view measured 600 by 80 gives an 80 by 600 text bitmap,
		// which rotates to 600 by 80.
		viewBarcodeNumber.setLayoutParams(new LinearLayout.LayoutParams(height, width));
		viewBarcodeNumber.setText(mLocalBarcodeEntity.chargeCashBarcode.get(0).barcodeNumber);
		viewBarcodeNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		viewBarcodeNumber.setTypeface(null, Typeface.BOLD);
		viewBarcodeNumber.setGravity(Gravity.CENTER);
		viewBarcodeNumber.setTextColor(Color.BLACK);

		// The bitmap starts transparent; the white behind the black text comes from the ImageView
		// background set below.
		final Bitmap b = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		// The text view is never attached to a window, so this explicit layout gives it bounds
		// before draw; with zero bounds nothing would be drawn.
		viewBarcodeNumber.layout(0, 0, height, width);
		viewBarcodeNumber.draw(c);

		Bitmap bitmap = getRotatedBitmap(b);
		if(bitmap != null){
			mImageBarcodeNumber1.setBackgroundColor(Color.WHITE);
			mImageBarcodeNumber1.setImageBitmap(bitmap);
		} else {
			Toast.makeText(this, R.string.alert_nexon_cash_barcode_info_null, Toast.LENGTH_SHORT).show();
			setResult(Activity.RESULT_OK);
			finish();
		}

		NXPTextView viewBarcodeNumber2 = new NXPTextView(this);
		// The second number reuses the measured size of the first number view.
		viewBarcodeNumber2.setLayoutParams(new LinearLayout.LayoutParams(height, width));
		viewBarcodeNumber2.setText(mLocalBarcodeEntity.chargeCashBarcode.get(1).barcodeNumber);
		viewBarcodeNumber2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		viewBarcodeNumber2.setTypeface(null, Typeface.BOLD);
		viewBarcodeNumber2.setGravity(Gravity.CENTER);
		viewBarcodeNumber2.setTextColor(Color.BLACK);

		final Bitmap b2 = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
		Canvas c2 = new Canvas(b2);
		viewBarcodeNumber2.layout(0, 0, height, width);
		viewBarcodeNumber2.draw(c2);

		Bitmap bitmap2 = getRotatedBitmap(b2);
		if(bitmap2 != null){
			mImageBarcodeNumber2.setBackgroundColor(Color.WHITE);
			mImageBarcodeNumber2.setImageBitmap(bitmap2);
		} else {
			Toast.makeText(this, R.string.alert_nexon_cash_barcode_info_null, Toast.LENGTH_SHORT).show();
			setResult(Activity.RESULT_OK);
			finish();
		}

		try{
			WindowManager.LayoutParams params = getWindow().getAttributes();
			// 1.0f is the maximum brightness, and it applies to this window only.
			params.screenBrightness = 1.0f;

			getWindow().setAttributes(params);
		} catch (Exception e){
			e.printStackTrace();
		}

		super.onWindowFocusChanged(hasFocus);
	}

	// Returns the bitmap rotated by 90 degrees and recycles the source; null on failure
	public static Bitmap getRotatedBitmap(Bitmap src) {
		Bitmap rotatedBitmap = null;
		try{
			Matrix mat = new Matrix();
			mat.postRotate(90);
			// The matrix swaps the width and height of the result; a null src throws inside the
			// try, so null is returned.
			rotatedBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), mat, true);
			// The source is recycled only after the rotated copy exists, so if createBitmap
			// throws, src is left as it was.
			src.recycle();
		}catch(Exception e){
			e.printStackTrace();
		}
		return rotatedBitmap;
	}
}
