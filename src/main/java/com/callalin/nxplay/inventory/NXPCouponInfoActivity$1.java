/*
 * Fills the coupon detail screen once the inventory-info request made by
 * NXPCouponInfoActivity.getInventoryInfo finishes. onComplete stores the server result in the
 * activity's mResult. From that result and from state set up in onCreate it derives the header
 * title, the barcode image and grouped digits, the product image, the D-day label, the expiry
 * date, the use place and the button labels. It also decides whether the share button, the pin
 * block and the bottom button bar are shown. onError only closes the loading dialog and passes the
 * code and message to the activity's error alert.
 */
package com.callalin.nxplay.inventory;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPInventoryInfoResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class NXPCouponInfoActivity$1 implements NXRetrofitAPI.NXAPIListener {
    public final NXPCouponInfoActivity mActivity;

    public NXPCouponInfoActivity$1(NXPCouponInfoActivity activity) {
        this.mActivity = activity;
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onComplete(NXPAPIResult result) {
        // The cast relies on the request having been built with NXPInventoryInfoResult.class in
        // getInventoryInfo; any other result type would throw ClassCastException here.
        NXPInventoryInfoResult infoResult = (NXPInventoryInfoResult) result;
        NXPCouponInfoActivity activity = this.mActivity;
        activity.dismissLoadingDialog();
        // The result is stored before the views are filled, so the dialog listeners in
        // NXPCouponInfoActivity$4, which read activity.mResult, work on this response.
        activity.mResult = infoResult;
        activity.mNXPCommonHeaderView.setText(infoResult.getProductName());
        activity.mLyContentContainer.setVisibility(View.VISIBLE);
        int remainDays = activity.mResult.getRemainDays();
        boolean isExpired = activity.mResult.getIsExpired();
        boolean isUsed = activity.mResult.getIsUsed();
        boolean showPin = true;
        // The bottom button bar shows only for a coupon that is neither expired nor used, and
        // share visibility below also depends on this flag.
        boolean showBottomButton = !isExpired && !isUsed;
        // Re-enables the use button on every successful load, including the reload started from
        // onActivityResult.
        activity.mBtnProductUse.setEnabled(true);
        // Barcode handling keys off mProductViewType, the view type passed in the intent, while
        // the share and pin rules further down key off the server's getViewType().
        if (activity.mProductViewType == 4) {
            // When onCreate found no cached barcode, the server rendered one. Its image data and
            // number replace the intent values and are cached in NXPRockPref under that number, so
            // a later open of the same coupon skips rendering.
            if (activity.isRenderBarcode) {
                activity.mProductBarcodeBytes = activity.mResult.getImageByte();
                activity.mProductBarcodeNumber = activity.mResult.getBarcodeNumber();
                activity.mNXPRockPref.setShopBarcodeNumberByte(activity.mProductBarcodeNumber, activity.mProductBarcodeBytes);
            }
            // Otherwise the bytes are the cached ones loaded in onCreate. A null bitmap leaves the
            // barcode block hidden, because onCreate set it GONE.
            Bitmap barcodeBitmap = NXPRockUtil.getBarcodeBitmap(activity.mProductBarcodeBytes);
            if (barcodeBitmap != null) {
                activity.mImageBarcode.setImageBitmap(barcodeBitmap);
                activity.mLyBarcodeProduct.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(activity.mProductBarcodeNumber)) {
                StringBuilder sb = new StringBuilder();
                try {
                    // group the barcode digits in blocks of four
                    String[] digits = activity.mProductBarcodeNumber.split("(?!^)");
                    for (int index = 0; index < digits.length; index++) {
                        // Example: "1234567890" splits into ten one-character strings, and indexes
                        // 3 and 7 get a trailing space, giving "1234 5678 90"; the index < length
                        // - 1 check keeps "12345678" from ending in a space.
                        if ((index + 1) % 4 == 0 && index < digits.length - 1) {
                            sb.append(digits[index]);
                            sb.append(" ");
                        } else {
                            sb.append(digits[index]);
                        }
                    }
                    activity.mTextBarcodeNumber.setText(sb.toString());
                } catch (Exception e) {
                    activity.mTextBarcodeNumber.setText(activity.mProductBarcodeNumber);
                    e.printStackTrace();
                }
            }
            // Barcode coupons hide the use button; every other intent view type shows it.
            activity.mBtnProductUse.setVisibility(View.GONE);
        } else {
            activity.mBtnProductUse.setVisibility(View.VISIBLE);
        }
        // The image loads only when the stored base URL has at least one non-whitespace code
        // point; the loop steps by code point, so a surrogate pair is checked as one character.
        if (activity.pref.getMetaInfoResourceUrl() != null) {
            String metaInfoResourceUrl = activity.pref.getMetaInfoResourceUrl();
            boolean hasText = false;
            for (int i = 0, length = metaInfoResourceUrl.length(); i < length; i += Character.charCount(metaInfoResourceUrl.codePointAt(i))) {
                if (!Character.isWhitespace(metaInfoResourceUrl.codePointAt(i))) {
                    hasText = true;
                    break;
                }
            }
            if (hasText) {
                // The URL is the base URL, then the resource ID, then "_info.png", with
                // info_default as the fallback drawable.
                NXPImageUtils.displayImageFromUrl(activity, activity.pref.getMetaInfoResourceUrl() + activity.mResult.getResourceID() + "_info.png", R.drawable.info_default, activity.mIvProductImage);
            }
        }
        // Used takes priority over expired, and expired over the day count. Examples: remainDays 2
        // gives "(D-2)", 0 gives "(D-day)", and 5 leaves dday empty, so the label is hidden.
        String dday = "";
        if (isUsed) {
            dday = activity.getString(R.string.playlock_already_used);
        } else if (isExpired) {
            dday = activity.getString(R.string.playlock_past_expire_date);
        } else if (remainDays <= 3) {
            if (remainDays != 0) {
                dday = "D-" + Integer.toString(remainDays);
            } else {
                dday = "D-day";
            }
        }
        if (TextUtils.isEmpty(dday)) {
            activity.mTvProductExpired.setVisibility(View.GONE);
        } else {
            String expiredText = "(" + dday + ")";
            activity.mTvProductExpired.setText(expiredText);
            activity.mTvProductExpired.setVisibility(View.VISIBLE);
        }
        // The server date is parsed with pattern yyyyMMddHHmmss and shown as yyyy.MM.dd; on a
        // parse or format failure the catch block clears and hides mTvProductExpired.
        try {
            Date expireDate = NXPUtil.DateStringToDateFormat(activity.mResult.getExpireDate(), "yyyyMMddHHmmss");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);
            String formattedDate = simpleDateFormat.format(expireDate);
            activity.mTvProductExpireDate.setText(formattedDate);
        } catch (Exception e) {
            e.printStackTrace();
            activity.mTvProductExpired.setText("");
            activity.mTvProductExpired.setVisibility(View.GONE);
        }
        activity.mTvProductUsePlace.setText(activity.mResult.getUsePlace());
        // Server view type 2 gets the pin-use label; all other types get the generic use label.
        if (2 == activity.mResult.getViewType()) {
            activity.mBtnProductUse.setText(R.string.coupon_use_pin);
        } else {
            activity.mBtnProductUse.setText(R.string.playlock_inventory_btn_use);
        }
        boolean showShare;
        // Rules per server view type: 2 may share and shows the pin, 4 may share but hides the
        // pin, 5 never shares but shows the pin, and any other type hides both. Sharing is further
        // limited to coupons whose bottom bar is showing.
        switch (activity.mResult.getViewType()) {
            case 2:
                showShare = showBottomButton;
                break;
            case 4:
                showPin = false;
                showShare = showBottomButton;
                break;
            case 5:
                showShare = false;
                break;
            default:
                showShare = false;
                showPin = false;
                break;
        }
        if (showShare) {
            activity.mBtnProductShare.setVisibility(View.VISIBLE);
        } else {
            activity.mBtnProductShare.setVisibility(View.GONE);
        }
        if (showPin) {
            // A used coupon still shows its pin as long as it has not expired.
            if (!isExpired) {
                activity.mPinInfoLayout.setVisibility(View.VISIBLE);
                activity.mPinCode.setText(activity.mResult.getPin());
            } else {
                activity.mPinInfoLayout.setVisibility(View.GONE);
            }
        } else {
            activity.mPinInfoLayout.setVisibility(View.GONE);
        }
        if (showBottomButton) {
            activity.mBottomButtonLayout.setVisibility(View.VISIBLE);
        } else {
            activity.mBottomButtonLayout.setVisibility(View.GONE);
        }
        // Description, explanation and caution each get the same test: they are set only when
        // non-null and containing a non-whitespace code point, otherwise the view keeps the text
        // it already had.
        if (activity.mResult.getDescription() != null) {
            String description = activity.mResult.getDescription();
            boolean hasText = false;
            for (int i = 0, length = description.length(); i < length; i += Character.charCount(description.codePointAt(i))) {
                if (!Character.isWhitespace(description.codePointAt(i))) {
                    hasText = true;
                    break;
                }
            }
            if (hasText) {
                activity.mTvProductUseDetail.setTextWithInAppLink(activity.mResult.getDescription());
            }
        }
        if (activity.mResult.getExplanation() != null) {
            String explanation = activity.mResult.getExplanation();
            boolean hasText = false;
            for (int i = 0, length = explanation.length(); i < length; i += Character.charCount(explanation.codePointAt(i))) {
                if (!Character.isWhitespace(explanation.codePointAt(i))) {
                    hasText = true;
                    break;
                }
            }
            if (hasText) {
                activity.mTvProductDescription.setTextWithInAppLink(activity.mResult.getExplanation());
            }
        }
        if (activity.mResult.getCaution() != null) {
            String caution = activity.mResult.getCaution();
            boolean hasText = false;
            for (int i = 0, length = caution.length(); i < length; i += Character.charCount(caution.codePointAt(i))) {
                if (!Character.isWhitespace(caution.codePointAt(i))) {
                    hasText = true;
                    break;
                }
            }
            if (hasText) {
                activity.mTvProductCaution.setTextWithInAppLink(activity.mResult.getCaution());
            }
        }
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception e) {
        NXPActivity activity = this.mActivity;
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorMessage, null, true);
    }
}
