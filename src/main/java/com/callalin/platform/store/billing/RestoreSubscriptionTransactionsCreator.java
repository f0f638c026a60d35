/*
 * First step of the subscription restore chain. It asks the current vendor for its subscription
 * purchases and converts each subscription purchase into a Transaction for the next step.
 * Purchases the vendor reports as promotions start in RecoverInitialized and carry the restore
 * user id, service payload, meta and a character id parameter. All other purchases start in
 * VendorPurchased, with the stamp id read from the developer payload. A vendor without
 * subscription support, or an empty purchase list, sends null onward, and the incoming list is
 * ignored.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.internal.Utility;
import com.callalin.platform.store.vendor.VendorHolder;
import com.callalin.platform.store.vendor.interfaces.PurchaseInterface;
import com.callalin.platform.store.vendor.interfaces.SubscriptionPurchaseInterface;
import com.callalin.platform.store.vendor.interfaces.VendorInterface;
import com.callalin.platform.store.vendor.interfaces.VendorSubscriptionInterface;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RestoreSubscriptionTransactionsCreator extends RestoreProcess {
    private final RestoreInfo restoreInfo;

    public RestoreSubscriptionTransactionsCreator(RestoreInfo restoreInfo, RestoreProcess next) {
        super(next);

        this.restoreInfo = restoreInfo;
    }

    /**
     * Purchases that do not implement SubscriptionPurchaseInterface are skipped. The result can
     * therefore be empty but is never null, whereas an empty vendor list sends null.
     */
    private LinkedList<Transaction> createTransaction(List<PurchaseInterface> restorePurchases) {
        LinkedList<Transaction> transactionList = new LinkedList<>();

        for (final PurchaseInterface purchase : restorePurchases) {
            if (!(purchase instanceof SubscriptionPurchaseInterface)) {
                ToyLog.dd("In createSubscriptionTransactions, Do not proceed with purchase restoration. isImplemented");
                continue;
            }
            String developerPayload = purchase.getDeveloperPayload();
            VendorInterface vendor = VendorHolder.get();
            // Computed for every purchase, but only the non-promotion branch stores it.
            String stampId = vendor.getStampIdFromDeveloperPayload(developerPayload);

            PaymentProduct paymentProduct = new PaymentProduct();
            paymentProduct.productId = purchase.getProductId();
            paymentProduct.quantity = purchase.getQuantity();

            Transaction txn;
            // Promotion purchases get no stamp id; their user, payload, meta and stamp parameters
            // come from restoreInfo.
            if (vendor.isPromotionPurchase(purchase)) {
                ToyLog.i("In createSubscriptionTransactions, out-of-app subscription type!!!");
                txn = new Transaction(Transaction.State.RecoverInitialized)
                        .addPaymentProduct(paymentProduct)
                        .setBillingPlanType(Transaction.Type.Subscription)
                        .setPurchaseData(purchase.getPurchaseData())
                        .setConsumeToken(purchase.getConsumeToken())
                        .setOriginalId(((SubscriptionPurchaseInterface) purchase).getOriginalId())
                        .setUserId(restoreInfo.getUserId())
                        .setServicePayload(restoreInfo.getServicePayload())
                        .setMeta(restoreInfo.getMeta())
                        .setStampParameters(getStampParameters(restoreInfo));
            } else {
                // No user id is set here. The activated-subscription skip step may fill it from
                // the server when the originalId matches.
                txn = new Transaction(Transaction.State.VendorPurchased)
                        .addPaymentProduct(paymentProduct)
                        .setBillingPlanType(Transaction.Type.Subscription)
                        .setStampId(stampId)
                        .setPurchaseData(purchase.getPurchaseData())
                        .setConsumeToken(purchase.getConsumeToken())
                        .setOriginalId(((SubscriptionPurchaseInterface) purchase).getOriginalId());
            }
            ToyLog.i("In createSubscriptionTransactions, Vendor Subscription Purchase Transaction:" + txn);
            transactionList.add(txn);
        }

        return transactionList;
    }

    /**
     * Returns an empty JSONObject, not null, when there is no character id; otherwise it returns
     * {"character_id": id}.
     */
    private static JSONObject getStampParameters(RestoreInfo restoreInfo) {
        String characterId = restoreInfo.getCharacterId();
        JSONObject stampParameters = new JSONObject();
        try {
            if (Utility.isNotEmpty(characterId))
                stampParameters.put("character_id", characterId);
        } catch (JSONException je) {
            // The exception is only logged, and whatever had been put so far is returned.
            ToyLog.dd("getStampParameters exception:" + je.getMessage());
        }

        return stampParameters;
    }

    @Override
    public void execute(LinkedList<Transaction> transactions) {
        VendorInterface vendor = VendorHolder.get();
        // The instanceof check is what decides whether subscription restore is supported; the
        // vendor is re-read on every execute.
        if (!(vendor instanceof VendorSubscriptionInterface)) {
            ToyLog.e("In handleSubscriptionPaymentRestoration, Vendor does not support subscription");
            next.execute(null);
            return;
        }

        ((VendorSubscriptionInterface) vendor).querySubscriptionPurchase(purchases -> {
            // Expects the vendor to pass a non-null list.
            if (purchases.isEmpty()) {
                ToyLog.dd("In handleSubscriptionPaymentRestoration, Restore purchases is empty.");
                next.execute(null);
                return;
            }

            ToyLog.i("In handleSubscriptionPaymentRestoration, Vendor Purchase Restore. purchases:" + purchases, "restoreInfo", restoreInfo);
            // A list that is empty after filtering still goes onward as an empty list, not null.
            LinkedList<Transaction> list = createTransaction(purchases);
            next.execute(list);
        });
    }
}
