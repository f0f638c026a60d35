package com.callalin.nxplay.prime;

import android.view.View;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPShopProductInfo;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPRockUtil;

/**
 * Answer of /svc/productInfoShop.nx for the Prime shop product screen. Return value 49000 (no
 * such product) hides the content and shows the blocking not-found alert; otherwise the product
 * is kept in mResult and shown: name, image, unit price, expiry, bonus, use place, balance,
 * description and caution, and the order button (or the sales text that replaces it). A failure
 * shows the error, whose confirm closes the screen.
 */
public final class NXPPrimeShopProductInfoActivity$2 implements NXRetrofitAPI.NXAPIListener {
    public final NXPPrimeShopProductInfoActivity activity;

    public NXPPrimeShopProductInfoActivity$2(NXPPrimeShopProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(NXPAPIResult response) {
        final NXPPrimeShopProductInfoActivity activity = this.activity;
        NXPShopProductInfo result = (NXPShopProductInfo) response;
        activity.dismissLoadingDialog();
        if (result.getReturnValue() == 49000) {
            activity.sv_productinfo.setVisibility(View.GONE);
            activity.notExistsProduct();
            return;
        }
        activity.sv_productinfo.setVisibility(View.VISIBLE);
        activity.mResult = result;
        activity.mNXPCommonHeaderView.setText(result.getProductName());
        String resourceUrl = activity.pref.getMetaInfoResourceUrl();
        if (resourceUrl != null && !resourceUrl.equals("")) {
            NXPImageUtils.displayImageFromUrl(activity, resourceUrl + result.getResourceID() + "_info.png", -1, activity.iv_productinfo_item);
        }
        String price = String.format(activity.getString(R.string.playlock_product_price), result.getPrice());
        activity.tv_productinfo_price.setText(price);
        activity.tv_productinfo_pricebig.setText(price);
        activity.purchasingQuantity = 1;
        activity.tv_productinfo_quantity.setText(String.format("%d", activity.purchasingQuantity));

        // An explicit date first, then -1 days meaning no limit, else the day count.
        if (result.getExpireDate() != null) {
            activity.tv_productinfo_expireDate.setText(NXPRockUtil.printDateString(result.getExpireDate(), "yyyy.MM.dd"));
        } else if (result.getExpireDayCount() == -1) {
            activity.tv_productinfo_expireDate.setText(activity.getString(R.string.playlock_product_status_nolimit));
        } else {
            activity.tv_productinfo_expireDate.setText(String.format(activity.getString(R.string.playlock_product_expire_day), result.getExpireDayCount()));
        }

        // The order result reads this row's visibility and text, so it shows only when non-empty.
        if (result.getBonusItem() != null && !result.getBonusItem().equals("")) {
            activity.ly_bonus.setVisibility(View.VISIBLE);
            activity.tv_productinfo_bonus.setText(result.getBonusItem());
        } else {
            activity.ly_bonus.setVisibility(View.GONE);
        }
        activity.tv_productinfo_useplace.setText(result.getUsePlace());
        activity.setBalanceInfo();
        if (result.getDescription() != null && !result.getDescription().equals("")) {
            activity.tv_productinfo_description.setTextWithInAppLink(result.getDescription());
        }
        if (result.getCaution() != null && !result.getCaution().equals("")) {
            activity.tv_productinfo_caution.setTextWithInAppLink(result.getCaution());
        }

        // A blank sales text means the product can be ordered here; any other text replaces the
        // order button.
        if (result.getSalesText() == null || result.getSalesText().trim().equals("")) {
            activity.btn_productinfo_order.setVisibility(View.VISIBLE);
            activity.btn_productinfo_order.setEnabled(true);
            activity.ly_salesText.setVisibility(View.GONE);
            activity.btn_productinfo_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled until the order is declined or answered, so it is sent once.
                    activity.btn_productinfo_order.setEnabled(false);
                    NXPPrimeShopProductInfoActivity.checkOrder(activity);
                }
            });
        } else {
            activity.btn_productinfo_order.setVisibility(View.GONE);
            activity.ly_salesText.setVisibility(View.VISIBLE);
            activity.tv_productinfo_salesText.setText(result.getSalesText());
        }
    }

    @Override
    public final void onError(int errorCode, String errorMessage, NXPAPIResult response, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorMessage, null, true);
    }
}
