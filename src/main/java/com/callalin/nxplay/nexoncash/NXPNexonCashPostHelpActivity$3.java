/*
 * Handles the result of a help-image request for one store on behalf of the owning activity. On
 * success it dismisses the loading dialog, shows the returned image in mImageShopHelp and, if the
 * URL is not empty, stores it in preferences under a per-store key. On error it falls back to that
 * stored URL. Only when no stored URL exists does it show the error and close the activity with
 * RESULT_CANCELED.
 */
package com.callalin.nxplay.nexoncash;

import android.app.Activity;
import android.text.TextUtils;

import com.callalin.nxplay.entity.NXPCashChargeMethodImageEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.playrock.screen.NXPDragController$2;
import com.callalin.nxplay.util.NXPImageUtils;

public final class NXPNexonCashPostHelpActivity$3 implements NXRetrofitAPI.NXAPIListener {
    public final NXPNexonCashPostHelpActivity activity;
    /**
     * This is the suffix of the preference key, so it must not be null, because String.concat
     * throws on a null argument.
     */
    public final String storeName;

    public NXPNexonCashPostHelpActivity$3(NXPNexonCashPostHelpActivity activity, String storeName) {
        this.activity = activity;
        this.storeName = storeName;
    }

    @Override
    public final void onComplete(NXPAPIResult result) {
        // The result is expected to be the image entity; any other type throws ClassCastException
        // here.
        NXPCashChargeMethodImageEntity entity = (NXPCashChargeMethodImageEntity) result;
        NXPNexonCashPostHelpActivity helpActivity = this.activity;
        helpActivity.dismissLoadingDialog();
        NXPImageUtils.displayImageFromUrl(helpActivity, entity.imageURL, helpActivity.mImageShopHelp, new NXPDragController$2(this.activity, 2));
        if (!TextUtils.isEmpty(entity.imageURL)) {
            helpActivity.pref.getEditor().putString("NXCashBarcodeStoreHelpImage_".concat(this.storeName), entity.imageURL).commit();
        }
    }

    @Override
    public final void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception exception) {
        NXPCashChargeMethodImageEntity entity = (NXPCashChargeMethodImageEntity) result;
        NXPNexonCashPostHelpActivity helpActivity = this.activity;
        helpActivity.dismissLoadingDialog();
        // The empty default means no URL was ever stored for this store, for example when every
        // earlier request failed or returned an empty URL.
        String cachedImageUrl = helpActivity.pref.getPref().getString("NXCashBarcodeStoreHelpImage_".concat(this.storeName), "");
        if (!TextUtils.isEmpty(cachedImageUrl)) {
            NXPImageUtils.displayImageFromUrl(helpActivity, cachedImageUrl, helpActivity.mImageShopHelp, new NXPDragController$2(this.activity, 2));
        } else {
            helpActivity.showErrorToastMessage(errorCode, errorMessage);
            helpActivity.setResult(Activity.RESULT_CANCELED);
            helpActivity.finish();
        }
    }
}
