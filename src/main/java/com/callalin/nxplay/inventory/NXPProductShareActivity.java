/*
 * Shows a shareable card for one inventory coupon item built from intent extras, and reports the
 * share to the server. onCreate checks the view type and logs a click event. It then fills in the
 * name, expiry and use place, and shows either a rendered barcode (type 4) or a PIN (type 2). When
 * the data can't be shown, it shows a toast and finishes. The close area, close icon and send
 * button share one listener, and a granted permission result for request code 1 calls
 * requestShareProductLog, while a refusal leads to a settings dialog or a toast.
 */
package com.callalin.nxplay.inventory;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.fsn.cauly.Y.j0;
import com.fsn.cauly.Y.u1;
import com.callalin.nxplay.NXEdgeToEdgeLifecycleCallback;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPRockPref;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class NXPProductShareActivity extends NXPActivity {
    /**
     * One listener instance serves the close area, the close icon and the send button, so any view
     * wired to it gets the same handling.
     */
    public final u1 mOnClickListener = new u1(this, 15);

    public ImageView mImageClose;
    public ImageView mImageProductImage;
    public ImageView mImageBarcode;
    public View mLyBarcodeView;
    public View mLyCouponPinView;
    public View mLyRootView;
    public View mLyScreenshotContent;
    public TextView mTextBarcodeNumber;
    public TextView mTextCouponPin;
    public TextView mTextProductName;
    public TextView mTextProductExpire;
    public TextView mTextProductUsePlace;

    public NXPRockPref mNXPRockPref;
    /**
     * These are filled from intent extras in onCreate; absent string extras stay null and absent
     * numeric extras default to 0.
     */
    public String mProductBarcodeNo;
    public String mProductExpireDate;
    public String mProductImage;
    public String mProductName;
    public String mProductPin;
    public String mProductUsePlace;
    public int mProductNo;
    /**
     * After onCreate returns normally this holds only 4 or 2, because any other value finishes the
     * activity.
     */
    public int mProductType;
    public long mInventoryNo;

    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }
    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getNavigationBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }
    @Override
    public final boolean onUpdateEdgeToEdgeInsets(int l, int t, int r, int b, boolean k) { return true; }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_inventory_product_share_layout);

        // On API 26 the portrait lock is skipped entirely; on other versions any exception from
        // the request is logged and the activity carries on.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Created before the barcode lookup below, which reads from it.
        mNXPRockPref = new NXPRockPref(this);

        Intent intent = getIntent();

        if (intent != null) {
            // A missing extra gives 0, which falls into the error branch, just like an unknown
            // type.
            mProductType = intent.getIntExtra("productViewType", 0);
            if (mProductType == 4 || mProductType == 2) {
                mInventoryNo = intent.getLongExtra("inventoryNo", 0);
                mProductName = intent.getStringExtra("productName");
                mProductImage = intent.getStringExtra("productImage");
                mProductExpireDate = intent.getStringExtra("productExpireDate");
                mProductUsePlace = intent.getStringExtra("productUsePlace");
                mProductPin = intent.getStringExtra("productPin");
                mProductBarcodeNo = intent.getStringExtra("productBarcodeNo");
                mProductNo = intent.getIntExtra("productNo",0);

                // The click log is sent before the views are bound, so it goes out even if the
                // barcode checks later finish the activity; a missing productNo is logged as "0".
                PlayLog playLog = new PlayLog(this);
                HashMap map = new HashMap();
                map.put("ProductID", Integer.toString(mProductNo));
                playLog.SendA2SClickLog("CouponInfo", "CouponInfo_ProductShare", map);
            } else {
                Toast.makeText(this, R.string.toast_intent_share_image_error, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } else {
            Toast.makeText(this, R.string.toast_intent_share_image_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // All views are looked up only after the intent checks pass, so the early-return paths
        // never touch the layout.
        mLyRootView = findViewById(R.id.lyRootView);

        View lyClose = this.findViewById(R.id.lyViewClose);

        mImageClose = (ImageView) this.findViewById(R.id.imageClose);

        mLyScreenshotContent = this.findViewById(R.id.lyScreenshotContent);

        mImageProductImage = (ImageView) this.findViewById(R.id.imageProductImage);

        mLyBarcodeView = this.findViewById(R.id.lyBarcodeView);
        mImageBarcode = (ImageView) this.findViewById(R.id.imageBarcode);
        mTextBarcodeNumber = (TextView) this.findViewById(R.id.textBarcodeNumber);

        mLyCouponPinView = this.findViewById(R.id.lyCouponPinView);
        mTextCouponPin = (TextView) this.findViewById(R.id.textCouponPin);

        mTextProductName = (TextView) this.findViewById(R.id.textProductName);
        mTextProductExpire = (TextView) this.findViewById(R.id.textProductExpire);
        mTextProductUsePlace = (TextView) this.findViewById(R.id.textProductUsePlace);

        Button buttonSend = (Button) this.findViewById(R.id.buttonSend);

        lyClose.setOnClickListener(mOnClickListener);
        mImageClose.setOnClickListener(mOnClickListener);
        buttonSend.setOnClickListener(mOnClickListener);

        // The image load is skipped for a null or empty URL, leaving the view's layout default.
        if (!TextUtils.isEmpty(mProductImage))
            NXPImageUtils.displayImageFromUrl(this, mProductImage, -1, mImageProductImage);

        // Parses the yyyyMMddHHmmss extra and reformats it as yyyy.MM.dd. If any step throws,
        // productExpire stays null and the expiry text ends up empty.
        String productExpire = null;
        try {
            productExpire = new SimpleDateFormat("yyyy.MM.dd")
                    .format(NXPUtil.DateStringToDateFormat(mProductExpireDate, "yyyyMMddHHmmss"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTextProductName.setText(mProductName);
        mTextProductExpire.setText(productExpire);
        mTextProductUsePlace.setText(mProductUsePlace);

        // Type 4 shows the barcode block and hides the PIN block; every other accepted type shows
        // the PIN instead.
        if (mProductType == 4) {
            mLyBarcodeView.setVisibility(View.VISIBLE);
            mLyCouponPinView.setVisibility(View.GONE);

            // The stored barcode value is looked up by barcode number, and an empty or null result
            // ends the screen with the share error toast.
            String barcode = mNXPRockPref.getShopBarcodeNumberByte(mProductBarcodeNo);

            if (TextUtils.isEmpty(barcode)) {
                Toast.makeText(this, R.string.toast_intent_share_image_error, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // The barcode block is already visible here, but the activity finishes if no bitmap
            // can be produced.
            Bitmap barcodeBitmap = NXPRockUtil.getBarcodeBitmap(barcode);
            if (barcodeBitmap != null) {
                mImageBarcode.setImageBitmap(barcodeBitmap);
            } else {
                Toast.makeText(this, R.string.toast_intent_share_image_error, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            if (!TextUtils.isEmpty(mProductBarcodeNo)) {
                try {
                    // Split into single characters and group them in blocks of four
                    String[] ag = mProductBarcodeNo.split("(?!^)");
                    StringBuilder barcodeNumber = new StringBuilder();

                    for (int i = 0; i < ag.length; i++) {
                        // A space follows every fourth character except the last one, so
                        // "123456789012" becomes "1234 5678 9012". With eight digits the result is
                        // "1234 5678", with no trailing space.
                        if ((i + 1) % 4 == 0 && i < ag.length - 1) {
                            barcodeNumber.append(ag[i] + " ");
                        } else {
                            barcodeNumber.append(ag[i]);
                        }
                    }

                    mTextBarcodeNumber.setText(barcodeNumber.toString());
                } catch (Exception e) {
                    // Falls back to the unspaced number if the grouping throws.
                    mTextBarcodeNumber.setText(mProductBarcodeNo);
                    e.printStackTrace();
                }
            }

        } else {
            mLyBarcodeView.setVisibility(View.GONE);
            mLyCouponPinView.setVisibility(View.VISIBLE);

            // A null PIN leaves the text empty.
            mTextCouponPin.setText(mProductPin);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Runs on the root view before super.onDestroy; any exception is logged so teardown
            // still completes.
            j0.recursiveRecycle(mLyRootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Request code matched in onRequestPermissionsResult; any permission request for this flow
     * must pass this same value.
     */
    private final static int MY_PERMISSION_WRITE_EXTERNAL_STORAGE = 1;

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSION_WRITE_EXTERNAL_STORAGE) {
            // Only the first result is checked, so a grant of the first requested permission is
            // enough to send the share log.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestShareProductLog();
            } else {
                // When the system would show a rationale for neither storage permission, which
                // includes after "don't ask again", the user is sent towards settings. Otherwise a
                // short toast explains the refusal.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    int appColor = Color.parseColor("#1667E2");
                    String shareToMyPhoneString = getString(R.string.external_storage_rejection_dialog_message1);
                    SpannableStringBuilder shareToMyPhoneSpannable = new SpannableStringBuilder(shareToMyPhoneString);
                    // Colours characters 44 up to 52 of the first message. setSpan throws if these
                    // offsets pass the string's end, so recheck them whenever that string resource
                    // or any translation changes.
                    shareToMyPhoneSpannable.setSpan(new ForegroundColorSpan(appColor), 44, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableStringBuilder reasonOfUseSpannable = new SpannableStringBuilder(getString(R.string.external_storage_rejection_dialog_message2));
                    // The whole second message is sized at 14, with the final true meaning
                    // density-independent pixels.
                    reasonOfUseSpannable.setSpan(new AbsoluteSizeSpan(14, true), 0, getString(R.string.external_storage_rejection_dialog_message2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    final NXPAlertDialog alertDialog = new NXPAlertDialog(this);
                    alertDialog.setSentenceTitle(shareToMyPhoneSpannable);
                    alertDialog.setMessage(reasonOfUseSpannable);
                    // Dismisses the dialog before calling NXPUtil.startIntentToSetting, so it
                    // isn't left open on return.
                    alertDialog.setPositiveButton(R.string.permission_setting, view -> {
                        alertDialog.dismiss();
                        NXPUtil.startIntentToSetting(this);
                    });
                    alertDialog.setNegativeButton(R.string.cancel_btn, view -> alertDialog.dismiss());
                    alertDialog.show();
                } else {
                    Toast.makeText(this, R.string.external_storage_rejection_product_share_toast_message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Tells the server this inventory item is being given, keyed only by mInventoryNo, under a
     * loading dialog.
     */
    public final void requestShareProductLog() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("inventoryNo", mInventoryNo);

        // Shown before the call and dismissed in both callbacks, so success and error alike clear
        // it.
        showLoadingDialog();
        // The NXPAPIVoid response carries nothing the callbacks read; neither outcome changes the
        // screen beyond closing the loading dialog.
        new NXRetrofitAPI<NXPAPIVoid>(this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/giveInventoryItemShop.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
            @Override
            public void onComplete(NXPAPIVoid response) {
                dismissLoadingDialog();
            }

            @Override
            public void onError(int errorCode, String errorText, NXPAPIVoid response, Exception exception) {
                dismissLoadingDialog();
            }
        });
    }
}
