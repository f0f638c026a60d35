package kr.co.callalin.npaccount.billing;

import com.callalin.platform.store.billing.PaymentInfo;
import com.callalin.platform.store.billing.PaymentProduct;

import java.util.ArrayList;
import java.util.List;

/** A payment of one product, as the game sends it (JSON in the engine's calls). */
public class NXPPaymentInfo {
    public String productId;
    public String itemId;
    public String characterId;
    public String inflowPath;
    public String meta;
    public String servicePayload;
    public boolean isServerless;

    /** The store SDK's payment info for the user: the product once. */
    public PaymentInfo createPaymentInfo(String userId) {
        PaymentProduct product = new PaymentProduct();
        product.productId = productId == null ? "" : productId;
        List<PaymentProduct> products = new ArrayList<>();
        products.add(product);
        return new PaymentInfo(products, userId).setItemId(itemId).setCharacterId(characterId).setInflowPath(inflowPath)
                .setMeta(NXPRestoreInfo.toJson(meta)).setServicePayload(NXPRestoreInfo.toJson(servicePayload)).setIsServerless(isServerless);
    }
}
