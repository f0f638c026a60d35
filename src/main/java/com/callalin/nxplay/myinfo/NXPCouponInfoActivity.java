/*
 * Shows the details of one stored coupon and lets the user view its barcode or PIN, share it, use
 * it or delete it. onCreate reads the intent extras, binds the views and calls getInventoryInfo.
 * When that request succeeds it stores the server result in mResult and runs initData, which fills
 * in the texts and chooses which buttons to show and wire up based on the server's view type.
 * Clicks all go through one listener, which opens dialogs held in the shared mAlertDlg field,
 * sends the use or delete requests, opens the share screen or starts the browser flow. A
 * successful use or delete broadcasts an inventory change and finishes the screen, while a return
 * from the browser flow fetches the coupon again.
 */
package com.callalin.nxplay.myinfo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPScrollView;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPInventoryInfoResult;
import com.callalin.nxplay.entity.NXPReturnValueResult;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPCommonUtil;
import com.callalin.nxplay.util.NXPDeviceUtil;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPRockPref;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class NXPCouponInfoActivity extends NXPActivity {
    private NXPRockPref mNXPRockPref;
    private NXPCommonHeaderView mNXPCommonHeaderView;

    private ImageView mIvProductImage;
    private TextView mTvProductExpireDate;
    private TextView mTvProductUsePlace;
    private NXPTextView mTvProductUseDetail;
    private NXPTextView mTvProductDescription;
    private NXPTextView mTvProductCaution;
    private NXPScrollView mLyContentContainer;
    private View mLyBarcodeProduct;
    private ImageView mImageBarcode;
    private TextView mTextBarcodeNumber;
    private View mLyOverlay;
    private View mLyDeleteButtonContainer;
    private View mLyDeleteButtonWrap;
    private View mLyBtnDeleteCoupon;
    private Button mBtnProductUse;
    private Button mBtnShowCouponPin;
    private View mLyBtnShareCouponPin;
    private View mLyCouponPinButtonContainer;
    private View mLyBtnCheckCouponNumber;
    private View mLyBtnShareBarcodeCoupon;

    /**
     * Inventory number taken from the intent. It is used for the fetch and the delete request,
     * while useInventoryItem sends the number from mResult instead.
     */
    private long mInventoryNo;
    private String mProductName;
    private String mProductBarcodeNumber;
    /**
     * Barcode image data passed to NXPRockUtil.getBarcodeBitmap. It comes from the NXPRockPref
     * cache keyed by barcode number, or from the server response when nothing is cached.
     */
    private String mProductBarcodeBytes;
    /**
     * View type taken from the intent. It decides only whether the barcode section is shown; the
     * buttons are chosen from mResult.getViewType(), the type the server returns.
     */
    private int mProductViewType;
    /**
     * Stays null until the first fetch succeeds. initData and most click paths read it without a
     * check, so they depend on the fetch having finished first.
     */
    private NXPInventoryInfoResult mResult;

    /**
     * Set true only when no barcode bytes are cached. It is sent to the server so the response
     * includes the image, and it tells initData to store that image in the cache.
     */
    private boolean isRenderBarcode = false;
    private int mProductBarcodeWidth = 0;
    private String mNexonComID = null;
    /**
     * Holds the most recent dialog from showAlertDialog or showTENCouponDialog. The click cases
     * check isShowing on it so a second dialog is not stacked on top of one still open.
     */
    private NXPAlertDialog mAlertDlg = null;
    /**
     * Guards viewProductShare against starting the share screen while a launch is in progress.
     */
    private boolean mIsClickable = true;

    /**
     * Request code for the browser flow started in getNestTokenAndGoLink; onActivityResult matches
     * it to refetch the coupon.
     */
    private final int REQUEST_USE_TEN_COUPON = 101;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_couponinfo_layout);
        mNXPRockPref = new NXPRockPref(this);
        // Set up front so the caller receives RESULT_OK however this screen is finished.
        setResult(RESULT_OK);


        //parameter
        Intent intent = getIntent();
        // Missing extras fall back to 0 for the inventory number and view type, and to null for
        // the PIN and the name.
        mInventoryNo = intent.getLongExtra("inventoryNo", 0);
        mProductBarcodeNumber = intent.getStringExtra("productPin");
        mProductViewType = intent.getIntExtra("productViewType", 0);
        mProductName = intent.getStringExtra("productName");
        // pref is not declared in this class, so it is inherited from NXPActivity. An empty or
        // null account id later sends the use flow to the account-link dialog.
        mNexonComID = pref.getNexonComID();


        //layout
        mNXPCommonHeaderView = findViewById(R.id.common_headerview);
        // The intent's product name is shown only until the fetch succeeds and replaces it with
        // the server's name.
        mNXPCommonHeaderView.setText(mProductName);

        mIvProductImage = findViewById(R.id.ivProductImage);
        mTvProductExpireDate = findViewById(R.id.tvProductExpireDate);
        mTvProductUsePlace = findViewById(R.id.tvProductUsePlace);
        mTvProductUseDetail = findViewById(R.id.tvProductUseDetail);
        mTvProductDescription = findViewById(R.id.tvProductDescription);
        mTvProductCaution = findViewById(R.id.tvProductCaution);
        mLyContentContainer = findViewById(R.id.lyContentContainer);
        mLyBarcodeProduct = findViewById(R.id.lyBarcodeProduct);
        mImageBarcode = findViewById(R.id.imageBarcode);
        mTextBarcodeNumber = findViewById(R.id.textBarcodeNumber);
        mLyDeleteButtonContainer = findViewById(R.id.lyDeleteButtonContainer);
        mLyOverlay = findViewById(R.id.lyOverlay);
        mLyDeleteButtonWrap = findViewById(R.id.lyDeleteButtonWrap);
        mLyBtnDeleteCoupon = findViewById(R.id.lyBtnDeleteCoupon);
        mLyBtnCheckCouponNumber = findViewById(R.id.lyBtnCheckCouponNumber);
        mBtnProductUse = findViewById(R.id.btnProductUse);
        mLyCouponPinButtonContainer = findViewById(R.id.lyCouponPinButtonContainer);
        mLyBtnShareCouponPin = findViewById(R.id.lyBtnShareCouponPin);
        mBtnShowCouponPin = findViewById(R.id.btnShowCouponPin);
        mLyBtnShareBarcodeCoupon = findViewById(R.id.lyBtnShareBarcodeCoupon);


        if (mProductViewType == 4) {
            //shop 상품이면서 바코드상품인 경우만 해당
            if (TextUtils.isEmpty(mProductBarcodeBytes = mNXPRockPref.getShopBarcodeNumberByte(mProductBarcodeNumber)))
                isRenderBarcode = true;

            // Barcode width in pixels sent to the server: the screen width minus the margin
            // dimension. For example, a 1080 px screen with a 96 px dimension sends 984.
            mProductBarcodeWidth = NXPDeviceUtil.getScreenWidth(getWindowManager()) -
                    getResources().getDimensionPixelSize(R.dimen.playlock_barcode_product_image_margin_width_2x);

            mLyBarcodeProduct.setVisibility(View.VISIBLE);
        } else {
            mLyBarcodeProduct.setVisibility(View.GONE);
        }


        //listener
        mLyOverlay.setOnTouchListener(mOnTouchListener);
        // Only the delete menu and the check-number button get listeners here. The use, share and
        // PIN buttons are wired in initData, so they cannot fire before mResult exists.
        mLyDeleteButtonContainer.setOnClickListener(mOnClickListener);
        mLyBtnDeleteCoupon.setOnClickListener(mOnClickListener);
        mLyBtnCheckCouponNumber.setOnClickListener(mOnClickListener);


        //data
        getInventoryInfo(mInventoryNo, mProductBarcodeWidth, isRenderBarcode);

        new PlayLog(this).SendA2SViewLog("CouponInfo", null);
    }

    @Override
    protected void onDestroy() {
        // Returns RESULT_OK to the caller, the same value set in onCreate.
        setResult(RESULT_OK);
        super.onDestroy();
    }

    /**
     * Fetches the coupon details. The caller passes the width and render flag chosen in onCreate,
     * so refetches from onActivityResult send the same values. A loading dialog stays up until one
     * of the callbacks dismisses it.
     */
    private void getInventoryInfo(long inventoryNo, int barcodeWidth, boolean isRenderBarcode){
        HashMap<String, Object> params = new HashMap<>();
        params.put("inventoryNo", inventoryNo);
        params.put("barcodeWidth", barcodeWidth);
        params.put("isRenderBarcode", isRenderBarcode);

        showLoadingDialog();
        NXRetrofitAPI<NXPInventoryInfoResult> API = new NXRetrofitAPI<>(this, NXPInventoryInfoResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        API.request("/svc/inventoryInfoShop.nx", params, new NXRetrofitAPI.NXAPIListener<NXPInventoryInfoResult>() {
            @Override
            public void onComplete(NXPInventoryInfoResult result) {
                dismissLoadingDialog();
                // Replaces any earlier result; a refetch after the browser flow overwrites the
                // stored state here.
                mResult = result;
                mNXPCommonHeaderView.setText(mResult.getProductName());
                mLyContentContainer.setVisibility(View.VISIBLE);
                // Runs only after mResult is set, because initData reads it throughout.
                initData();
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPInventoryInfoResult result, Exception e) {
                dismissLoadingDialog();
                // On failure mResult stays as it was and the content container is not made
                // visible.
                showErrorAlertMessage(errorCode, errorMessage, null, true);
            }
        });
    }

    /**
     * Fills the views from mResult and decides which buttons are visible and clickable. It can run
     * more than once, because onActivityResult triggers a new fetch, so each branch sets
     * visibility and enabled state explicitly.
     */
    private void initData(){
        if (mProductViewType == 4) {
            // The image and the server's barcode number replace the intent PIN. They are cached
            // under that number so a later visit can skip rendering on the server.
            if (isRenderBarcode) {
                mProductBarcodeBytes = mResult.getImageByte();
                mNXPRockPref.setShopBarcodeNumberByte(mProductBarcodeNumber = mResult.getBarcodeNumber(), mProductBarcodeBytes);
            }

            // If no bitmap can be built, the barcode image view is left unchanged.
            Bitmap barcode = NXPRockUtil.getBarcodeBitmap(mProductBarcodeBytes);
            if (barcode != null) {
                mImageBarcode.setImageBitmap(barcode);
            }

            if (!TextUtils.isEmpty(mProductBarcodeNumber)) {
                try {
                    // insert a space after every fourth digit
                    String[] barcodeSplit = mProductBarcodeNumber.split("(?!^)");
                    String value = "";
                    for (int i = 0; i < barcodeSplit.length; i++) {
                        if ((i + 1) % 4 == 0 && i < barcodeSplit.length - 1)
                            value += barcodeSplit[i] + " ";
                        else
                            value += barcodeSplit[i];
                    }
                    mTextBarcodeNumber.setText(value);
                } catch (Exception e) {
                    // On any failure the raw number is shown without spacing.
                    mTextBarcodeNumber.setText(mProductBarcodeNumber);
                    e.printStackTrace();
                }
            }
        }

        // The image URL is the resource base URL plus the resource ID plus "_info.png". It is
        // skipped when the base URL is null or empty.
        if (pref.getMetaInfoResourceUrl() != null && !pref.getMetaInfoResourceUrl().equals("")) {
            NXPImageUtils.displayImageFromUrl(this, pref.getMetaInfoResourceUrl() + mResult.getResourceID() + "_info.png", mIvProductImage);
        }

        // The checks run in order and the first match wins. A used coupon shows the used text
        // whatever its remaining days; otherwise -1 shows expired, 0 today, 1 tomorrow, and 2 or
        // more the formatted date.
        int remainDays = mResult.getRemainDays();
        if (mResult.getIsUsed()) {
            // This branch leaves the check-number button's visibility as it was.
            mTvProductExpireDate.setText(getString(R.string.playlock_already_used_couponinfo));
            mTvProductExpireDate.setTextColor(Color.parseColor("#e75f7c"));
        } else if (remainDays < 0) {
            mTvProductExpireDate.setText(getString(R.string.playlock_past_expire_date));
            mTvProductExpireDate.setTextColor(Color.parseColor("#e75f7c"));
            // Expired coupons hide the check-number button. The later branches show it again,
            // which matters when a refetch changes the state.
            mLyBtnCheckCouponNumber.setVisibility(View.GONE);
        } else if (remainDays == 0) {
            mTvProductExpireDate.setText(getString(R.string.playlock_expire_today));
            mTvProductExpireDate.setTextColor(Color.parseColor("#333333"));
            mLyBtnCheckCouponNumber.setVisibility(View.VISIBLE);
        } else if (remainDays == 1) {
            mTvProductExpireDate.setText(getString(R.string.playlock_expire_tommorow));
            mTvProductExpireDate.setTextColor(Color.parseColor("#333333"));
            mLyBtnCheckCouponNumber.setVisibility(View.VISIBLE);
        } else {
            String strExpireDate = null;
            try {
                // Turns the server's yyyyMMddHHmmss string into a yyyy.MM.dd string; a parse error
                // is only logged.
                Date expiredate = NXPUtil.DateStringToDateFormat(mResult.getExpireDate(), "yyyyMMddHHmmss");
                SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy.MM.dd");
                strExpireDate = simpleDate.format(expiredate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mTvProductExpireDate.setText(strExpireDate + " " + getString(R.string.playlock_date_until));
            mTvProductExpireDate.setTextColor(Color.parseColor("#333333"));
            mLyBtnCheckCouponNumber.setVisibility(View.VISIBLE);
        }

        // The use place is set as-is; the next three texts are set only when non-empty, so empty
        // values leave the layout's default text.
        mTvProductUsePlace.setText(mResult.getUsePlace());

        if (mResult.getDescription() != null && !mResult.getDescription().equals("")) {
            mTvProductUseDetail.setTextWithInAppLink(mResult.getDescription());
        }
        if (mResult.getExplanation() != null && !mResult.getExplanation().equals("")) {
            mTvProductDescription.setTextWithInAppLink(mResult.getExplanation());
        }
        if (mResult.getCaution() != null && !mResult.getCaution().equals("")) {
            mTvProductCaution.setTextWithInAppLink(mResult.getCaution());
        }

        // Chooses the actions by server view type. Type 4 can share its barcode and type 2 can
        // show or share its PIN, both only while not expired. Type 5 and every other type get the
        // use button.
        if (mResult.getViewType() == 4) {
            if (!mResult.getIsExpired()) {
                mLyBtnShareBarcodeCoupon.setVisibility(View.VISIBLE);
                mLyBtnShareBarcodeCoupon.setOnClickListener(mOnClickListener);
            }

        } else if (mResult.getViewType() == 2) {
            if (!mResult.getIsExpired()) {
                mLyCouponPinButtonContainer.setVisibility(View.VISIBLE);
                mLyBtnShareCouponPin.setOnClickListener(mOnClickListener);
                mBtnShowCouponPin.setOnClickListener(mOnClickListener);
            }

        } else if (mResult.getViewType() == 5) {
            // Type 5 offers delete only once the coupon is used or expired, and in that case hides
            // the use button.
            if (mResult.getIsUsed() || mResult.getIsExpired()) {
                mLyBtnDeleteCoupon.setVisibility(View.VISIBLE);
            } else {
                mLyBtnDeleteCoupon.setVisibility(View.GONE);
            }
            mBtnProductUse.setEnabled(true);
            // Re-enabled here because the type 5 click disables the button before leaving for the
            // browser flow, and the refetch that follows comes back through this path.
            mBtnProductUse.setVisibility(mResult.getIsExpired() || mResult.getIsUsed() ? View.GONE : View.VISIBLE);
            mBtnProductUse.setOnClickListener(mOnClickListener);

        } else {
            // Other types (such as 1 and 3, which the click handler acts on) show no check-number
            // button. They show the use button only while the coupon is unused and unexpired.
            mLyBtnCheckCouponNumber.setVisibility(View.GONE);
            mBtnProductUse.setEnabled(true);
            mBtnProductUse.setVisibility(mResult.getIsExpired() || mResult.getIsUsed() ? View.GONE : View.VISIBLE);
            mBtnProductUse.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Deletes the coupon on the server. viewType and pin are passed in so the matching barcode
     * cache entry can be removed on success.
     */
    private void removeInventoryItemShop(final long inventoryNo, final int viewType, final String pin){
        HashMap<String, Object> params = new HashMap<>();
        params.put("inventoryNo", inventoryNo);

        showLoadingDialog();
        NXRetrofitAPI<NXPReturnValueResult> API = new NXRetrofitAPI<>(this, NXPReturnValueResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        API.request("/svc/removeInventoryItemShop.nx", params, new NXRetrofitAPI.NXAPIListener<NXPReturnValueResult>() {
            @Override
            public void onComplete(NXPReturnValueResult result) {
                dismissLoadingDialog();
                // A return value of 1 means success. Any other value keeps the screen open and
                // shows a toast.
                if (result.getReturnValue() == 1) {
                    Toast.makeText(NXPCouponInfoActivity.this, getString(R.string.playlock_inventory_delete_succ), Toast.LENGTH_LONG).show();
                    if(viewType == 4){
                        // The cache key is the barcode number, which initData may have replaced
                        // with the server's number after rendering.
                        mNXPRockPref.removeShopBarcodeNumberByte(pin);
                    }
                    // Tells other screens that the inventory changed before this screen closes.
                    NXPUtil.sendNXPBroadCast(NXPCouponInfoActivity.this, "com.callalin.nxplay.playlock.action.PLAYLOCK_INVENTORY_DELETE_COUPON");
                    finish();
                } else {
                    // Values other than 52001 and 52002 leave the message empty, so the toast
                    // shows no text.
                    String message = "";
                    if (result.getReturnValue() == 52001) {
                        message = getString(R.string.playlock_api_return_value_52001);
                    } else if (result.getReturnValue() == 52002) {
                        message = getString(R.string.playlock_api_return_value_52002);
                    }
                    Toast.makeText(NXPCouponInfoActivity.this, message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPReturnValueResult result, Exception e) {
                dismissLoadingDialog();
                // For error code 2400, notifications are cleared, a logout broadcast is sent and
                // the stored auth is reset before the error alert is shown.
                if (errorCode == 2400) {
                    NXPUtil.notificationCancelAll();
                    NXPUtil.sendNXPBroadCast(NXPCouponInfoActivity.this, "com.callalin.nxplay.toy.LOGOUT_TOY");
                    pref.setInitNexonComAuth();
                }
                showErrorAlertMessage(errorCode, errorMessage, null, false);
            }
        });
    }

    /**
     * Uses the coupon for the account in mNexonComID. Entered from the type 11 dialog's OK button
     * while the use button is still disabled.
     */
    private void useInventoryItem(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("inventoryNo", mResult.getInventoryNo());
        params.put("nexonAccount", mNexonComID);

        showLoadingDialog();
        NXRetrofitAPI<NXPReturnValueResult> API = new NXRetrofitAPI<>(this, NXPReturnValueResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        API.request("/svc/useInventoryItemShop.nx", params, new NXRetrofitAPI.NXAPIListener<NXPReturnValueResult>() {
            @Override
            public void onComplete(NXPReturnValueResult result) {
                dismissLoadingDialog();
                int returnValue = result.getReturnValue();
                // Return values 51001 and 51002 open a dialog of type 99, which takes
                // showAlertDialog's default branch. That branch shows an OK-only message and
                // re-enables the use button.
                if(returnValue == 51001){
                    showAlertDialog(99, getString(R.string.playlock_api_return_value_51001));
                }else if(returnValue == 51002) {
                    showAlertDialog(99,getString(R.string.playlock_api_return_value_51002));
                }else{
                    // Every other return value counts as success. The cash flag, point balance and
                    // inventory count are refreshed and two broadcasts go out before the screen
                    // finishes.
                    Toast.makeText(NXPCouponInfoActivity.this, getString(R.string.playlock_inventory_change_coupon_success), Toast.LENGTH_LONG).show();
                    pref.setIsNewNexonCash(true);
                    NXPRockUtil.setPrefPointBalance(getApplicationContext());
                    NXPRockUtil.setPrefInventoryCount(getApplicationContext());
                    NXPUtil.sendNXPBroadCast(NXPCouponInfoActivity.this, "com.callalin.nxplay.action.request_balance_update");
                    NXPUtil.sendNXPBroadCast(NXPCouponInfoActivity.this, "com.callalin.nxplay.playlock.action.PLAYLOCK_INVENTORY_DELETE_COUPON");
                    finish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPReturnValueResult result, Exception e) {
                dismissLoadingDialog();
                // Re-enabled only on error, since the success path finishes the screen.
                mBtnProductUse.setEnabled(true);
                showErrorAlertMessage(errorCode, errorMessage, null, false);
            }
        });
    }

    /**
     * Shows the coupon PIN with a copy button and stores the dialog in mAlertDlg so the click
     * guard sees it.
     */
    private void showTENCouponDialog(String title) {
        SpannableStringBuilder messageStringBuilder = new SpannableStringBuilder(getString(R.string.primecoupon_pin_message));
        // Colors characters 13 through 36 of the message resource. setSpan throws
        // IndexOutOfBoundsException if that text is shorter than 37 characters.
        messageStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F51C1C")), 13, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAlertDlg = new NXPAlertDialog(NXPCouponInfoActivity.this);
        mAlertDlg.setSpannableStringTitle(new SpannableStringBuilder(title));
        mAlertDlg.setSpannableStringMessage(messageStringBuilder);
        mAlertDlg.setPositiveButton(getString(R.string.playlock_inven_copy_pin), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Copies mResult's PIN, not the title text; any exception is logged and the
                    // dialog still closes.
                    NXPCommonUtil.clipboardManagerSetText(NXPCouponInfoActivity.this, mResult.getPin());
                    Toast.makeText(NXPCouponInfoActivity.this, getString(R.string.playlock_inven_copy_pin_succ), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mAlertDlg.dismiss();
            }
        });
        mAlertDlg.setNegativeButton(getString(R.string.cancel_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAlertDlg.dismiss();
            }
        });
        mAlertDlg.show();
        // Re-enabled as soon as the dialog shows, whatever the user picks.
        mBtnProductUse.setEnabled(true);
    }

    /**
     * 팝업 표시용 메서드
     */
    private void showAlertDialog(int type, String message) {
        // Type 2 shows the PIN with a copy button, like showTENCouponDialog but with a plain
        // title.
        if (type == 2) {
            mAlertDlg = new NXPAlertDialog(NXPCouponInfoActivity.this);
            mAlertDlg.setTitle(R.string.alert_coupon_number_copy_title);
            mAlertDlg.setMessage(message);
            mAlertDlg.setPositiveButton(getString(R.string.playlock_inven_copy_pin), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        NXPCommonUtil.clipboardManagerSetText(NXPCouponInfoActivity.this, mResult.getPin());
                        Toast.makeText(NXPCouponInfoActivity.this, getString(R.string.playlock_inven_copy_pin_succ), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mAlertDlg.dismiss();
                }
            });
            mAlertDlg.setNegativeButton(getString(R.string.cancel_btn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mAlertDlg.dismiss();
                }
            });
            mAlertDlg.show();
            mBtnProductUse.setEnabled(true);

        } else if (type == 3) {
            // Type 3 opens or installs an app when OK is pressed. The use button is re-enabled
            // right after the dialog shows.
            mAlertDlg = new NXPAlertDialog(NXPCouponInfoActivity.this);
            mAlertDlg.setTitle(R.string.alert_coupon_product_receive_title);
            mAlertDlg.setMessage(message);
            mAlertDlg.setPositiveButton(getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // From Android R on, no installed-app check is made. An implicit intent with
                    // the launch URI is tried, and ActivityNotFoundException means no handler
                    // exists, so the install URI is opened instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        try {
                            Intent packageView = new Intent();
                            packageView.setData(Uri.parse(mResult.getLaunchURI()));
                            startActivity(packageView);
                        } catch (ActivityNotFoundException ne) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mResult.getInstallURI()));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Below Android R, the app ID decides between launching the installed
                            // package and opening the install URI.
                            if (NXPRockUtil.isExistApp(getApplicationContext(), mResult.getAppID())) {
                                Intent intent = getPackageManager().getLaunchIntentForPackage(mResult.getAppID());
                                startActivity(intent);
                            } else {
                                Intent playStore = new Intent(Intent.ACTION_VIEW, Uri.parse(mResult.getInstallURI()));
                                startActivity(playStore);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mAlertDlg.dismiss();
                }
            });
            mAlertDlg.setNegativeButton(getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mAlertDlg.dismiss();
                }
            });
            mAlertDlg.show();
            mBtnProductUse.setEnabled(true);

        } else if (type == 11) {
            // Type 11 asks to confirm use. The button stays disabled until the request resolves or
            // the user declines or cancels.
            mAlertDlg = new NXPAlertDialog(NXPCouponInfoActivity.this);
            mAlertDlg.setTitle(R.string.alert_coupon_use_title);
            mAlertDlg.setMessage(message);
            mAlertDlg.setPositiveButton(getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // useInventoryItem re-enables the button on error or on a 51001/51002 reply,
                    // and finishes the screen on success.
                    useInventoryItem();
                    mAlertDlg.dismiss();
                }
            });
            mAlertDlg.setNegativeButton(getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mBtnProductUse.setEnabled(true);
                    mAlertDlg.dismiss();
                }
            });
            // Covers closing the dialog without either button, such as the back key, which would
            // otherwise leave the use button disabled.
            mAlertDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mBtnProductUse.setEnabled(true);
                }
            });
            mAlertDlg.show();

        } else if (type == 12) {
            // Type 12 is used when no account id is stored; OK opens NXAccountActivity to link
            // one.
            mAlertDlg = new NXPAlertDialog(NXPCouponInfoActivity.this);
            mAlertDlg.setTitle(R.string.alert_coupon_use_fail_title);
            mAlertDlg.setMessage(message);
            mAlertDlg.setPositiveButton(getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(NXPCouponInfoActivity.this, NXAccountActivity.class);
                    startActivity(intent);
                    mAlertDlg.dismiss();
                }
            });
            mAlertDlg.setNegativeButton(getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mAlertDlg.dismiss();
                }
            });
            mAlertDlg.show();
            mBtnProductUse.setEnabled(true);

        } else {
            // Default branch, reached by type 99 among others: a message with OK only, and the use
            // button re-enabled.
            mAlertDlg = new NXPAlertDialog(NXPCouponInfoActivity.this);
            mAlertDlg.setMessage(message);
            mAlertDlg.setPositiveButton(getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mAlertDlg.dismiss();
                }
            });
            mAlertDlg.show();
            mBtnProductUse.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the open delete menu and its overlay, and leaves the screen only when
        // the menu is hidden.
        if(mLyDeleteButtonWrap.getVisibility() == View.VISIBLE){
            mLyDeleteButtonWrap.setVisibility(View.GONE);
            mLyOverlay.setVisibility(View.GONE);
        }else{
            super.onBackPressed();
        }
    }

    /**
     * One listener for every clickable view, told apart by view ID.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lyDeleteButtonContainer:
                    // Toggles the delete menu and the overlay together so they stay in the same
                    // state.
                    if (mLyDeleteButtonWrap.getVisibility() == View.GONE){
                        mLyDeleteButtonWrap.setVisibility(View.VISIBLE);
                        mLyOverlay.setVisibility(View.VISIBLE);
                    }
                    else{
                        mLyDeleteButtonWrap.setVisibility(View.GONE);
                        mLyOverlay.setVisibility(View.GONE);
                    }
                    break;

                case R.id.lyBtnDeleteCoupon:
                    // Held in a local variable, not mAlertDlg, so the isShowing guards in the
                    // other cases do not see it.
                    final NXPAlertDialog deleteAlert = new NXPAlertDialog(NXPCouponInfoActivity.this);
                    deleteAlert.setSentenceTitle(Html.fromHtml(getString(R.string.playlock_inventory_alert_remove_title)));
                    deleteAlert.setMessage(getString(R.string.playlock_inventory_alert_before_remove));
                    deleteAlert.setPositiveButton(getString(R.string.delete_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the intent's inventory number and view type and the current
                            // barcode number.
                            removeInventoryItemShop(mInventoryNo, mProductViewType, mProductBarcodeNumber);
                            deleteAlert.dismiss();
                        }
                    });
                    deleteAlert.setNegativeButton(getString(R.string.cancel_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteAlert.dismiss();
                        }
                    });
                    deleteAlert.show();
                    break;

                case R.id.lyBtnCheckCouponNumber:
                    // Ignores the click while a dialog held in mAlertDlg is still showing.
                    if (mAlertDlg != null) {
                        if (mAlertDlg.isShowing())
                            return;
                    }

                    if (mResult != null && !TextUtils.isEmpty(mResult.getPin())) {
                        showTENCouponDialog(String.format("쿠폰번호\n%s", mResult.getPin()));
                    }
                    break;

                case R.id.btnProductUse:
                    if (mAlertDlg != null) {
                        if (mAlertDlg.isShowing())
                            return;
                    }

                    // Acts on the server view type: 3 opens the app-launch dialog, 1 asks to use
                    // the coupon for the linked account, and 5 starts the browser flow. Any other
                    // type does nothing here.
                    if (mResult != null) {
                        if (mResult.getViewType() == 3) {
                            showAlertDialog(3, getString(R.string.playlock_inventory_mobileapp));
                        }
                        if (mResult.getViewType() == 1) {
                            // Disabled until a dialog or request outcome re-enables it, blocking
                            // repeated taps.
                            mBtnProductUse.setEnabled(false);
                            if ((mNexonComID != null && !mNexonComID.equals(""))) {
                                String productName = mResult.getProductName();
                                // Strips the two literal strings from the product name before it
                                // is placed in the confirmation message.
                                productName = productName.replaceAll("쿠폰", "");
                                productName = productName.replaceAll("권", "");
                                showAlertDialog(11, String.format(getString(R.string.playlock_inventory_change_coupon_alert1), mNexonComID, productName));
                            } else {
                                showAlertDialog(12, getString(R.string.playlock_inventory_change_coupon_alert2));
                            }
                        }
                        if (mResult.getViewType() == 5) {
                            // Stays disabled until initData runs again after onActivityResult.
                            mBtnProductUse.setEnabled(false);
                            getNestTokenAndGoLink();
                        }
                    }
                    break;

                case R.id.btnShowCouponPin:
                    if (mAlertDlg != null) {
                        if (mAlertDlg.isShowing())
                            return;
                    }

                    if (mResult != null && !TextUtils.isEmpty(mResult.getPin())) {
                        // Same guard and null/empty check as the check-number case, but uses
                        // dialog type 2.
                        showAlertDialog(2, String.format("쿠폰번호\n%s", mResult.getPin()));
                    }
                    break;

                case R.id.lyBtnShareBarcodeCoupon:
                case R.id.lyBtnShareCouponPin:
                    // Barcode and PIN coupons share through the same screen.
                    viewProductShare();
                    break;
            }
        }

    };

    /**
     * Consumes every touch on the overlay so it never reaches the views beneath, and closes the
     * delete menu if it is open.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mLyDeleteButtonWrap.getVisibility() == View.VISIBLE) {
                mLyDeleteButtonWrap.setVisibility(View.GONE);
                mLyOverlay.setVisibility(View.GONE);
            }
            return true;
        }
    };

    private void getNestTokenAndGoLink() {
        NXBrowserManager browerManager = new NXBrowserManager();
        // The result for REQUEST_USE_TEN_COUPON arrives in onActivityResult, which refetches the
        // coupon.
        browerManager.goTenCouponBrowser(NXPCouponInfoActivity.this, REQUEST_USE_TEN_COUPON, mResult.getLaunchURI());
    }

    private void viewProductShare() {
        // The flag is cleared before the launch and set again right after startActivity returns.
        if (mIsClickable) {
            mIsClickable = false;
            Intent intent = new Intent(this, NXPProductShareActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing share screen in the task and drops any
            // activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("productViewType", mResult.getViewType());
            intent.putExtra("inventoryNo", mResult.getInventoryNo());
            intent.putExtra("productName", mResult.getProductName());
            // Builds the image URL the same way as initData, but without its empty-base check.
            intent.putExtra("productImage", pref.getMetaInfoResourceUrl() + mResult.getResourceID() + "_info.png");
            intent.putExtra("productExpireDate", mResult.getExpireDate());
            intent.putExtra("productUsePlace", mResult.getUsePlace());
            intent.putExtra("productPin", mResult.getPin());
            // The barcode number may be the server's value if initData replaced the intent PIN.
            intent.putExtra("productBarcodeNo", mProductBarcodeNumber);
            startActivity(intent);
            mIsClickable = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultValue) {
        super.onActivityResult(requestCode, resultCode, resultValue);

        switch (requestCode) {
            case REQUEST_USE_TEN_COUPON:
                // Refetches with the same width and render flag. The new result reruns initData,
                // which refreshes the expiry and button state and re-enables the use button.
                getInventoryInfo(mInventoryNo, mProductBarcodeWidth, isRenderBarcode);
                break;
        }
    }
}
