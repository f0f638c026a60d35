package com.callalin.nxplay.prime;

import android.content.DialogInterface;
import android.content.Intent;

import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPPointShopOrderProductResult;
import com.callalin.nxplay.inventory.NXPInventoryActivity;
import com.callalin.nxplay.network.NXPath;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.HashMap;

/**
 * Buttons of the Prime shop product screen's dialogs, picked by classId. Each closes its dialog
 * first. 0 the not-found alert: the screen closes. 3 the order confirmation's OK: the order
 * (/svc/orderProductShop.nx, answered by NXPPrimeShopProductInfoActivity$14) is sent for
 * purchasingQuantity of the product. 6 the order success dialog's OK: the inventory opens.
 * Every other button (1, 2, 4, 5, 7, 8, 9: no, confirm) only lets the order button be used again.
 */
public final class NXPPrimeShopProductInfoActivity$3 implements DialogInterface.OnClickListener {
    public final NXPPrimeShopProductInfoActivity activity;
    public final NXPAlertDialog alertDialog;
    public final int classId;

    public NXPPrimeShopProductInfoActivity$3(NXPPrimeShopProductInfoActivity activity, NXPAlertDialog alertDialog, int classId) {
        this.activity = activity;
        this.alertDialog = alertDialog;
        this.classId = classId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        alertDialog.dismiss();
        switch (classId) {
            case 0:
                activity.finish();
                return;
            case 3: {
                HashMap<String, Object> params = new HashMap<>();
                params.put("productNo", activity.productNo);
                params.put("quantity", activity.purchasingQuantity);
                activity.showLoadingDialog();
                new NXRetrofitAPI<>(activity, NXPPointShopOrderProductResult.class, NXRetrofitAPI.CRYPTTYPE.UDID)
                        .request(NXPath.MSERVER_ORDER_PRODUCT_SHOP_PATH, params, new NXPPrimeShopProductInfoActivity$14(activity));
                return;
            }
            case 6:
                activity.btn_productinfo_order.setEnabled(true);
                activity.startActivity(new Intent(activity, NXPInventoryActivity.class));
                return;
            default:
                activity.btn_productinfo_order.setEnabled(true);
                return;
        }
    }
}
