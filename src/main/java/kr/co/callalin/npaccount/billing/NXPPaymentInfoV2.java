package kr.co.callalin.npaccount.billing;

import com.callalin.platform.store.billing.PaymentInfo;
import com.callalin.platform.store.billing.PaymentProduct;

import java.util.ArrayList;
import java.util.List;

/** A payment of one or more products with their quantities, as the game sends it (JSON in the engine's calls). */
public class NXPPaymentInfoV2 {
    public List<NXPPaymentProduct> products = new ArrayList<>();
    public String itemId;
    public String characterId;
    public String inflowPath;
    public String meta;
    public String servicePayload;
    public boolean isServerless;
    public boolean quantityDialogFlag = true;

    /** The store SDK's payment info for the user, each product with its quantity (at least one). */
    public PaymentInfo createPaymentInfo(String userId) {
        List<PaymentProduct> paymentProducts = new ArrayList<>();
        if (products != null) {
            for (NXPPaymentProduct p : products) {
                PaymentProduct product = new PaymentProduct();
                product.productId = p.productId == null ? "" : p.productId;
                product.quantity = Math.max(1, p.quantity);
                paymentProducts.add(product);
            }
        }
        return new PaymentInfo(paymentProducts, userId).setItemId(itemId).setCharacterId(characterId).setInflowPath(inflowPath)
                .setMeta(NXPRestoreInfo.toJson(meta)).setServicePayload(NXPRestoreInfo.toJson(servicePayload))
                .setIsServerless(isServerless).setQuantityDialogFlag(quantityDialogFlag);
    }
}
