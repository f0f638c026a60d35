package com.callalin.nxplay.pointshop;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPPointShopOrderProductResult;
import com.callalin.nxplay.inventory.NXPInventoryActivity;
import com.callalin.nxplay.network.NXPath;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.HashMap;

/**
 * Buttons of the point shop product screen's dialogs, picked by classId; each closes its dialog
 * first. 0 the not-found alert: the screen closes. 1 the order success's OK: the inventory opens.
 * 2 the box bought's OK: the boxes open now (useLottery); 3 its "no": the quantity goes back to 1
 * and a toast says the box waits in the inventory. 4 (short of points) and 5 (the unprotect
 * question's "no") only close. 6 the order confirmation's OK: the order button is held and the
 * order (/svc/orderProductShop.nx, answered by NXPPointShopProductInfoActivity$33) goes out for
 * purchasingQuantity of the product.
 */
public final class NXPPointShopProductInfoActivity$9 implements DialogInterface.OnClickListener {
    public final NXPPointShopProductInfoActivity this$0;
    public final NXPAlertDialog dialog;
    public final int classId;

    public NXPPointShopProductInfoActivity$9(NXPPointShopProductInfoActivity activity, NXPAlertDialog dialog, int classId) {
        this.this$0 = activity;
        this.dialog = dialog;
        this.classId = classId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        NXPPointShopProductInfoActivity activity = this.this$0;
        switch (classId) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.startActivity(new Intent(activity, NXPInventoryActivity.class));
                return;
            case 2:
                activity.useLottery();
                return;
            case 3:
                activity.setInitProductQuantity(1);
                Toast.makeText(activity, R.string.playlock_order_product_box_inventory, Toast.LENGTH_SHORT).show();
                return;
            case 6: {
                activity.btn_productinfo_order.setEnabled(false);
                HashMap<String, Object> params = new HashMap<>();
                params.put("productNo", activity.productNo);
                params.put("quantity", activity.purchasingQuantity);
                activity.showLoadingDialog();
                new NXRetrofitAPI<>(activity, NXPPointShopOrderProductResult.class, NXRetrofitAPI.CRYPTTYPE.UDID)
                        .request(NXPath.MSERVER_ORDER_PRODUCT_SHOP_PATH, params, new NXPPointShopProductInfoActivity$33(activity));
                return;
            }
            default:
                return;
        }
    }
}
