/*
 * Queries the vendor for its current purchases and turns each one into a restore Transaction, then
 * hands the list to the next RestoreProcess in the chain. When there are no purchases, the next
 * step gets null instead of a list. Promotion purchases start in RecoverInitialized and carry the
 * restore request's service payload, meta and stamp parameters. Other purchases start in
 * VendorPurchased with a stamp id read from the developer payload. The next step is only reached
 * from inside the asynchronous vendor callback.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.internal.Utility;
import com.callalin.platform.store.vendor.VendorHolder;
import com.callalin.platform.store.vendor.interfaces.PurchaseInterface;
import com.callalin.platform.store.vendor.interfaces.VendorInterface;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RestoreTransactionsCreator extends RestoreProcess {

    /**
     * Source of the user id, service payload, meta and character id copied onto every restored
     * transaction.
     */
    private final RestoreInfo restoreInfo;

    public RestoreTransactionsCreator(RestoreInfo restoreInfo, RestoreProcess next) {
        super(next);
        this.restoreInfo = restoreInfo;
    }


    /**
     * The incoming transactions argument is ignored; the list passed on is built only from the
     * vendor query result.
     */
    @Override
    public void execute(LinkedList<Transaction> transactions) {
        VendorHolder.get().queryPurchases(purchases -> {
            if (purchases.isEmpty()) {
                ToyLog.dd("In restorePayment, Restore purchases is empty.");
                // Null, not an empty list, tells the next step there is nothing to restore.
                next.execute(null);
            } else {
                ToyLog.i("In restorePayment, Vendor Purchase Restore. purchases:" + purchases, "restoreInfo", restoreInfo);
                LinkedList<Transaction> restoredTransactions = createTransaction(purchases);
                next.execute(restoredTransactions);
            }
        });
    }

    /**
     * Builds one Transaction per purchase in vendor order, each with a single PaymentProduct
     * holding the purchase's product id and quantity, plan type Inapp, and the restoring user's
     * id.
     */
    private LinkedList<Transaction> createTransaction(List<PurchaseInterface> purchases) {

        final LinkedList<Transaction> restoredTransactions = new LinkedList<>();
        final String userId = restoreInfo.getUserId();
        for (PurchaseInterface purchase : purchases) {
            String devPayload = purchase.getDeveloperPayload();
            VendorInterface vendor = VendorHolder.get();
            // The stamp id is derived for every purchase but attached only in the non-promotion
            // branch below.
            String stampId = vendor.getStampIdFromDeveloperPayload(devPayload);

            PaymentProduct paymentProduct = new PaymentProduct();
            paymentProduct.productId = purchase.getProductId();
            paymentProduct.quantity = purchase.getQuantity();

            Transaction transaction;
            if (vendor.isPromotionPurchase(purchase)) {
                ToyLog.i("In restorePayment, promotion purchase type!!!");
                transaction = new Transaction(Transaction.State.RecoverInitialized)
                        .addPaymentProduct(paymentProduct)
                        .setBillingPlanType(Transaction.Type.Inapp)
                        .setUserId(userId)
                        .setPurchaseData(purchase.getPurchaseData())
                        .setConsumeToken(purchase.getConsumeToken())
                        .setServicePayload(restoreInfo.getServicePayload())
                        .setMeta(restoreInfo.getMeta())
                        .setStampParameters(getStampParameters(restoreInfo));
            } else {
                transaction = new Transaction(Transaction.State.VendorPurchased)
                        .addPaymentProduct(paymentProduct)
                        .setBillingPlanType(Transaction.Type.Inapp)
                        .setStampId(stampId)
                        .setUserId(userId)
                        .setPurchaseData(purchase.getPurchaseData())
                        .setConsumeToken(purchase.getConsumeToken());
            }

            ToyLog.i("In restorePayment, Vendor Purchase Transaction:" + transaction);
            restoredTransactions.add(transaction);
        }
        return restoredTransactions;
    }

    /**
     * Returns an object holding only character_id when Utility.isNotEmpty accepts the character
     * id, otherwise an empty object; for example id "c1" gives {"character_id":"c1"}. A
     * JSONException is logged and the object is returned as built so far.
     */
    private static JSONObject getStampParameters(RestoreInfo restoreInfo) {
        String characterId = restoreInfo.getCharacterId();
        JSONObject stampParameters = new JSONObject();
        try {
            if (Utility.isNotEmpty(characterId)) {
                stampParameters.put("character_id", characterId);
            }
        } catch (JSONException e) {
            ToyLog.dd("getStampParameters exception:" + e.getMessage());
        }
        return stampParameters;
    }
}
