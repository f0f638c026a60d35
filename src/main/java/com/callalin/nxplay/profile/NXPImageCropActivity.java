/*
 * Lets the user crop an image passed in as the "imageUri" extra, preview it under a circular mask,
 * and upload it as the new profile picture. The crop view loads the URI asynchronously. Apply asks
 * it for a rectangular crop. The crop callback then compresses the result, builds a preview
 * darkened outside an inscribed circle, and switches to the preview step. Confirm posts the
 * compressed JPEG bytes as a multipart upload and returns the new image URL. currentStep records
 * which of the two screens is showing, so back either returns to cropping or cancels with result
 * code 100.
 */
package com.callalin.nxplay.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.callalin.nxplay.NXPFragmentActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPProfileImageUploadResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.cropper.CropImageView;

import java.io.ByteArrayOutputStream;

public class NXPImageCropActivity extends NXPFragmentActivity implements CropImageView.OnSetImageUriCompleteListener,
		CropImageView.OnCropImageCompleteListener {

	private CropImageView mCropImageView;
	/**
	 * Preview step: the masked crop is shown in showImage and Confirm is offered.
	 */
	private final int STEP_SHOW_IMAGE = 0;
	/**
	 * Cropping step: the crop view and Apply are shown. This is the step in effect once initData
	 * has run.
	 */
	private final int STEP_CROP_IMAGE = 1;
	private ImageView showImage;
	private View btnOk;
	private View btnApply;
	private View btnBack;
	private Uri imageUri;
	/**
	 * The cropped bitmap, replaced by a one-third-scale copy when its JPEG is too large. This is
	 * the image whose bytes get uploaded.
	 */
	private Bitmap resultBitmap;
	/**
	 * Editable copy of resultBitmap that receives the circular mask, used only for the on-screen
	 * preview.
	 */
	private Bitmap mutableBitmap;
	/**
	 * JPEG bytes sent by Confirm. They are set in handleCropResult, and are null if encoding
	 * threw.
	 */
	private byte[] compressedBitmapData;
	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes, the JPEG size above which the crop is downscaled before
	 * upload.
	 */
	private final int IMAGE_MAX_SIZE = 1024 * 1024 * 5;
	private int currentStep = STEP_SHOW_IMAGE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_image_crop);
		// From API 23 on, clearing the light-status-bar flag makes the system draw light status
		// bar icons over this screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int flags = getWindow().getDecorView().getSystemUiVisibility();
			flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			getWindow().getDecorView().setSystemUiVisibility(flags);
		}
		// Views must be looked up before listeners are attached and before initData changes their
		// visibility.
		initViews();
		setupListener();
		initData();
	}

	private void initViews() {
		mCropImageView = (CropImageView) findViewById(R.id.cropImageView);
		showImage = (ImageView) findViewById(R.id.showImage);
		btnOk = findViewById(R.id.btn_ok);
		btnApply = findViewById(R.id.btn_apply);
		btnBack = findViewById(R.id.btn_back);
	}

	private void initData() {
		// The caller must supply the image under this key. A failed load is reported through
		// onSetImageUriComplete rather than here.
		imageUri = getIntent().getParcelableExtra("imageUri");
		mCropImageView.setImageUriAsync(imageUri);
		
		// Whenever system UI visibility changes, the crop view is set back to filling its parent.
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
	        @Override
	        public void onSystemUiVisibilityChange(int visibility) {
	        	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				mCropImageView.setLayoutParams(params);
        }
    });

		// Starts on the cropping screen: preview and Confirm hidden, crop view and Apply shown,
		// and the crop window reset by passing null.
		currentStep = STEP_CROP_IMAGE;
		showImage.setVisibility(View.GONE);
		btnOk.setVisibility(View.GONE);
		btnApply.setVisibility(View.VISIBLE);
		mCropImageView.setVisibility(View.VISIBLE);
		mCropImageView.setCropRect(null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mCropImageView.setLayoutParams(params);
	}

	private void setupListener() {
		mCropImageView.setOnSetImageUriCompleteListener(this);
		mCropImageView.setOnCropImageCompleteListener(this);

		btnApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The step moves to preview before the asynchronous crop finishes. A back press
				// while loading therefore takes the preview branch of pressBackButton, which
				// restores the cropping views.
				currentStep = STEP_SHOW_IMAGE;
				showLoadingDialog(3);
				// The result arrives in onCropImageComplete, which dismisses the loading dialog on
				// both success and error.
				mCropImageView.getCroppedImageAsync(CropImageView.CropShape.RECTANGLE);
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pressBackButton();
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v) {
				new PlayLog(NXPImageCropActivity.this).SendA2SClickLog("SocialPCustom",
						"SocialPCustom_Confirm", null);

				showLoadingDialog(3);

				NXRetrofitAPI api = new NXRetrofitAPI(NXPImageCropActivity.this,
						NXPProfileImageUploadResult.class, NXRetrofitAPI.CRYPTTYPE.NONE);

				// Uploads the bytes prepared in handleCropResult. Confirm only becomes visible
				// after a successful crop.
				api.requestMultipart("/friend/v1/myprofile/images.nx", "image.jpg", compressedBitmapData, new NXRetrofitAPI.NXAPIListener<NXPProfileImageUploadResult>() {

					@Override
					public void onComplete(NXPProfileImageUploadResult result) {
						dismissLoadingDialog();
						String imageUrl = result.profileImageUrl;
						
						// The new URL is saved to preferences and also handed back to the caller
						// under "selectedProfileUrl" with RESULT_OK.
						mPref.setNexonProfileUrl(imageUrl);

						Intent intent = new Intent();
						intent.putExtra("selectedProfileUrl", imageUrl);
						setResult(RESULT_OK, intent);
						finish();
					}

					@Override
					public void onError(int errorCode, String message, NXPProfileImageUploadResult result, Exception exception) {
						dismissLoadingDialog();
						// Error codes 18013, 18014 and 18015 pass true as the fourth argument to
						// showErrorAlertMessage; every other code passes false.
						if (errorCode == 18013 || errorCode == 18014 || errorCode == 18015) {
							showErrorAlertMessage(errorCode, message, null, true, false);
						} else {
							showErrorAlertMessage(errorCode, message, null, false, false);
						}

					}
				});
			}
		});
	}


	/**
	 * Back from the preview returns to cropping, with the earlier crop window still in the hidden
	 * crop view. Back from cropping ends the activity with result code 100 and no data.
	 */
	public void pressBackButton() {
		if (currentStep == STEP_SHOW_IMAGE) {
			currentStep = STEP_CROP_IMAGE;
			showImage.setVisibility(View.GONE);
			mCropImageView.setVisibility(View.VISIBLE);
			btnOk.setVisibility(View.GONE);
			btnApply.setVisibility(View.VISIBLE);

		} else if (currentStep == STEP_CROP_IMAGE) {
			setResult(100);
			finish();
		}
	}

	/**
	 * Darkens everything outside the largest circle centred on the canvas, whose diameter is the
	 * shorter side. For an 800x600 bitmap, centerX is 400, so the square runs from x 100 to 700
	 * and the oval is a 600-pixel circle. The oval is excluded from the clip (clipOutPath on API
	 * 26+, XOR against the full canvas before that), so the fill covers only the corners. save and
	 * restore keep this clip from affecting later drawing on the canvas.
	 */
	public void drawBackground(Canvas canvas) {
		RectF viewingRect = new RectF();
		viewingRect.left = 0;
		viewingRect.top = 0;
		viewingRect.right = canvas.getWidth();
		viewingRect.bottom = canvas.getHeight();

		/// Calculate viewing rect
		float viewingRectWidth = viewingRect.right - viewingRect.left;
		float viewingRectHeight = viewingRect.bottom - viewingRect.top;

		if (viewingRectWidth > viewingRectHeight) {
			float centerX = (viewingRect.right + viewingRect.left) / 2;
			viewingRect.left = centerX - viewingRectHeight / 2;
			viewingRect.right = centerX + viewingRectHeight / 2;
		} else {
			float centerY = (viewingRect.bottom + viewingRect.top) / 2;
			viewingRect.top = centerY - viewingRectWidth / 2;
			viewingRect.bottom = centerY + viewingRectWidth / 2;
		}

		/// Create clipping path
		Path clipPath = new Path();
		clipPath.reset();
		RectF circleRect = new RectF(viewingRect.left, viewingRect.top, viewingRect.right, viewingRect.bottom);
		clipPath.addOval(circleRect, Path.Direction.CW);

		/// Clip viewing area
		canvas.save();
		// Exclude the oval from drawing
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			canvas.clipOutPath(clipPath);
		} else
			//noinspection deprecation
			canvas.clipPath(clipPath, Region.Op.XOR);

		/// Fill alpha area over the whole canvas
		Paint alphaPaint = new Paint();
		alphaPaint.setColor(ContextCompat.getColor(this,R.color.cropper_background_color));
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), alphaPaint);
		canvas.restore();

	}

	/**
	 * Only failures need handling here; a successful load needs no action. On error, the dialog's
	 * confirm button closes the activity with result code 100. If the dialog cannot be built, the
	 * exception is printed and the activity stays open.
	 */
	@Override
	public void onSetImageUriComplete(CropImageView view, final Uri uri, Exception error) {

		if (error != null) {
			try {

				final NXPAlertDialog alert = new NXPAlertDialog(this);

				alert.setMessage(getResources().getText(R.string.profile_setting_cant_find_image));

				alert.setConfirmButton(getResources().getString(R.string.confirm_btn),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								alert.dismiss();
								setResult(100);
								finish();

							}
						});

				alert.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
		handleCropResult(result);
	}

	/**
	 * On success, compression runs first because it may replace resultBitmap with a scaled-down
	 * copy. The preview is then copied from that same bitmap, so it matches the uploaded size. The
	 * mask is drawn on the ARGB_8888 copy, never on resultBitmap, so the uploaded JPEG carries no
	 * overlay. On error the crop screen stays as it is and only the dialog is dismissed.
	 */
	private void handleCropResult(CropImageView.CropResult result) {
		if (result.getError() == null) {
			resultBitmap = result.getBitmap();
			compressedBitmapData = getCompressedBitmapData();
			mutableBitmap = resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
			Canvas mutableView = new Canvas(mutableBitmap);
			drawBackground(mutableView);
			showImage.setImageDrawable(new BitmapDrawable(getResources(), mutableBitmap));

			showImage.setVisibility(View.VISIBLE);
			mCropImageView.setVisibility(View.GONE);
			btnOk.setVisibility(View.VISIBLE);
			btnApply.setVisibility(View.GONE);

			dismissLoadingDialog();
		} else {
			dismissLoadingDialog();
		}
	}
	/**
	 * Measures a quality-60 JPEG first. If it exceeds IMAGE_MAX_SIZE, each side is divided by
	 * three before encoding again; for example, a 6000x4500 crop becomes 2000x1500, one ninth of
	 * the pixels. A failed measurement returns 0, so no scaling happens.
	 */
	public byte[] getCompressedBitmapData() {
		if (getCompressedSize() > IMAGE_MAX_SIZE) {
			resultBitmap = Bitmap.createScaledBitmap(resultBitmap, resultBitmap.getWidth() / 3, resultBitmap.getHeight() / 3, false);
		}
		return getCompressedByteArray();
	}

	/**
	 * Encodes resultBitmap as a quality-60 JPEG and returns the bytes, or null if encoding throws.
	 */
	private byte[] getCompressedByteArray() {
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			resultBitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
			byte[] byteArray = stream.toByteArray();
			stream.close();
			return byteArray;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Encodes exactly as getCompressedByteArray does but keeps only the byte count, returning 0 if
	 * encoding throws.
	 */
	private int getCompressedSize() {
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			resultBitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
			int fileSize = stream.size();
			stream.close();
			return fileSize;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	@Override
	public void onBackPressed() {
		pressBackButton();
	}

	@Override
	protected void onDestroy() {
		// Both bitmaps are recycled only here, as the screen is torn down, because the preview
		// drawable keeps drawing mutableBitmap until then.
		if (resultBitmap != null) {
			resultBitmap.recycle();
			resultBitmap = null;
		}
		
		if (mutableBitmap != null) {
			mutableBitmap.recycle();
			mutableBitmap = null;
		}
		super.onDestroy();
	}
}
