/*
 * Static billing entry points that turn caller requests into Transaction objects run by orders
 * from OrderFactory, or into direct server and vendor calls. Payment, finish and simulated payment
 * each build a transaction in a starting state. The order moves it through its states, and the
 * callback then receives that transaction with its final state or error. The loading bar is shown
 * by payment, simulation and optional restore calls and dismissed on their completion paths. In
 * delivery version 1 a successful serverless payment leaves the bar up until finish dismisses it.
 * Product lookups and purchasability checks bypass orders entirely.
 */
package com.callalin.platform.store.billing;

import android.app.Activity;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXByteUtil;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.billing.request.NXToyCheckCountryRequest;
import com.callalin.platform.store.billing.result.NXToyCheckCountryResult;
import com.callalin.platform.store.internal.LoadingProgressBar;
import com.callalin.platform.store.internal.Utility;
import com.callalin.platform.store.vendor.VendorHolder;
import com.callalin.platform.store.vendor.interfaces.ProductInterface;
import com.callalin.platform.store.vendor.interfaces.VendorInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Billing {
    public interface CheckPurchasableItemCallback {
        void onCompleted(StoreItem item, Error error);
    }

    /**
     * The callback gets either a StoreItem with the server's purchasable flag or an Error from a
     * failed request, never both.
     */
    public static void checkPurchasableItem(String gameId, String countryIso, String productId, CheckPurchasableItemCallback callback) {
        NXToyCheckCountryRequest request = new NXToyCheckCountryRequest(gameId, countryIso, productId);

        NXToyRequestPostman
                .getInstance()
                .postRequest(request, result -> {
                    if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                        callback.onCompleted(null, Error.createError(result.errorCode, result.errorText, result.errorDetail));
                        return;
                    }

                    final NXToyCheckCountryResult checkCountryResult = (NXToyCheckCountryResult) result;
                    callback.onCompleted(new StoreItem(productId, checkCountryResult.is_purchasable), null);
                });
    }

    public interface FinishCallback {
        void onFinished(Transaction transaction);
    }

    public static void finish(String stampToken, FinishCallback callbackResult) {
        // A Verified in-app transaction with one empty payment product; BillingOrder starts such a
        // transaction at its finish state.
        Transaction transaction = new Transaction(Transaction.State.Verified)
                .setBillingPlanType(Transaction.Type.Inapp)
                .setStampToken(stampToken)
                .addPaymentProduct(new PaymentProduct());

        // A null or empty token fails at once with BillingParameterInvalidError and no order is
        // created. The bar is dismissed on both paths because requestPayment may have left it
        // showing.
        if (Utility.isNullOrEmpty(stampToken)) {
            LoadingProgressBar.dismiss();
            transaction.setError(Error.createError(Constants.ErrorCode.BillingParameterInvalidError));
            callbackResult.onFinished(transaction);
            return;
        }

        OrderFactory.createOrder(transaction).process(_transaction -> {
            LoadingProgressBar.dismiss();
            callbackResult.onFinished(_transaction);
        });
    }

    public interface RequestPaymentCallback {
        void onRequestPaymentCompleted(Transaction transaction);
    }

    public static void requestPayment(PaymentInfo paymentInfo, Activity activity, RequestPaymentCallback callbackResult) {
        final String itemId = paymentInfo.getItemId();
        final String characterId = paymentInfo.getCharacterId();
        // Only non-empty item and character ids are added; if put throws, the exception is logged
        // and whatever was added so far is still used.
        JSONObject stampParameters = new JSONObject();

        try {
            if (Utility.isNotEmpty(itemId)) {
                stampParameters.put("item_id", itemId);
            }
            if (Utility.isNotEmpty(characterId)) {
                stampParameters.put("character_id", characterId);
            }
        } catch (JSONException e) {
            ToyLog.e("in requestPayment exception: " + e.getMessage());
        }

        Transaction transaction = new Transaction(Transaction.State.Initialized)
                .setProducts(paymentInfo.getProducts())
                .setUserId(paymentInfo.getUserId())
                .setMeta(paymentInfo.getMeta())
                .setServicePayload(paymentInfo.getServicePayload())
                .setInflowPath(paymentInfo.getInflowPath())
                .setStampParameters(stampParameters)
                .setQuantityDialogFlag(paymentInfo.getQuantityDialogFlag());

        // Delivery version 2 turns away serverless payments before any product check or UI.
        boolean isDelivery2NotSupportServerless = (NexonStore.getDeliveryVersion() == 2) && paymentInfo.isServerless();
        if (isDelivery2NotSupportServerless) {
            transaction.setError(Error.createError(Constants.ErrorCode.StoreUserSettingError.getValue(), Constants.ErrorCode.StoreUserSettingError.getMessage(), "delivery 2.0 does not support payment for serverless."));
            transaction.setState(Transaction.State.Failed);
            callbackResult.onRequestPaymentCompleted(transaction);
            return;
        }

        // Exactly one product is accepted: two fail as StoreNotSupport and none as
        // BillingParameterInvalidError.
        final int length = transaction.getPaymentProductList().size();

        if (length > 1) {
            transaction.setError(Error.createError(Constants.ErrorCode.StoreNotSupport.getValue(), Constants.ErrorCode.StoreNotSupport.getMessage(), "Payment in mobile does not support MP(Multi Products)."));
            transaction.setState(Transaction.State.Failed);
            callbackResult.onRequestPaymentCompleted(transaction);
            return;
        }

        if (length == 0) {
            transaction.setError(Error.createError(Constants.ErrorCode.BillingParameterInvalidError.getValue(), Constants.ErrorCode.BillingParameterInvalidError.getMessage(), "transaction.paymentProducts is empty."));
            transaction.setState(Transaction.State.Failed);
            callbackResult.onRequestPaymentCompleted(transaction);
            return;
        }

        // The bar appears only after validation passes, so the early returns above have nothing to
        // dismiss.
        LoadingProgressBar.show(activity);
        Order order = OrderFactory.createOrder(transaction);
        order.setActivity(activity);
        order.process(_transaction -> {
            // In version 1 the bar stays up only after a successful serverless payment, leaving
            // finish to dismiss it; errors and server-side payments dismiss it here.
            if (NexonStore.getDeliveryVersion() == 1) {
                if (_transaction.getError() != null) {
                    LoadingProgressBar.dismiss();
                }

                if ((_transaction.getError() == null) && !paymentInfo.isServerless()) {
                    LoadingProgressBar.dismiss();
                }

                callbackResult.onRequestPaymentCompleted(_transaction);
            } else {
                // Subscriptions and transactions whose inflow path is "eve" skip delivery and are
                // returned as the order left them.
                boolean isDeliverable = ((_transaction.getBillingPlanType() != Transaction.Type.Subscription) && !"eve".equals(_transaction.getInflowPath()));

                boolean isAlreadyFinished = (_transaction.getError() != null);

                if (isAlreadyFinished || !isDeliverable) {
                    LoadingProgressBar.dismiss();
                    callbackResult.onRequestPaymentCompleted(_transaction);
                } else {
                    // The deliverer takes a list, so the single transaction is wrapped in one. An
                    // empty processed list means it was not delivered, and the transaction is then
                    // marked Failed with UnknownError before the callback.
                    LinkedList<Transaction> transactions = new LinkedList<>();
                    transactions.add(_transaction);

                    BillingDeliverer deliverer = new BillingDeliverer(transactions,
                            processedTransactions -> {
                                if (processedTransactions.isEmpty()) {
                                    Error error = Error.createError(
                                            Constants.ErrorCode.UnknownError.getValue(),
                                            Constants.ErrorCode.UnknownError.getMessage(),
                                            "Refunded transaction.");
                                    _transaction.setError(error);
                                    ToyLog.e("Failure during processing delivery. code:" +
                                            error.getCode() + ", message:" + error.getMessage() + ", transaction:" + _transaction);
                                    _transaction.setState(Transaction.State.Failed);
                                }

                                LoadingProgressBar.dismiss();
                                callbackResult.onRequestPaymentCompleted(_transaction);
                            }
                    );

                    deliverer.start();
                }
            }
        });
    }

    public interface RequestProductsCallback {
        void onRequestProductsCompleted(List<Product> products, Error error);
    }

    public static void requestProducts(List<String> storeIdList, RequestProductsCallback callback) {
        final List<String> filteredStoreIdList = new ArrayList<>();

        if (!Utility.isNullOrEmpty(storeIdList)) {
            // Duplicates are removed before trimming, so " a" and "a" both survive and become "a"
            // twice. Blank ids are dropped, and the HashSet does not keep the caller's order.
            final Set<String> storeIds = new HashSet<>(storeIdList);
            for (String storeId : storeIds) {
                String filteredStoreId = storeId.trim();

                if (Utility.isNotEmpty(filteredStoreId)) {
                    filteredStoreIdList.add(filteredStoreId);
                }
            }
        }

        VendorInterface vendor = VendorHolder.get();

        vendor.requestProductDetails(
                filteredStoreIdList,
                (productList, error) -> {
                    List<Product> products = new ArrayList<>();

                    // On a vendor error the callback receives an empty list together with the
                    // error.
                    if (error != null) {
                        ToyLog.e("in requestProducts, error:" + error);
                    } else {
                        // Each returned product removes one matching id from this copy. Ids the
                        // vendor did not return are added as products built from the id alone, so
                        // every requested id appears in the result.
                        final List<String> checker = new ArrayList<>(filteredStoreIdList);

                        for (final ProductInterface productInterface : productList) {
                            products.add(new Product(productInterface));
                            checker.remove(productInterface.getProductId());
                        }

                        for (String unfetchedProduct : checker) {
                            products.add(new Product(unfetchedProduct));
                        }

                        error = null;
                    }

                    callback.onRequestProductsCompleted(products, error);
                });
    }

    public interface RestoreCallback {
        void onRestored(List<Transaction> transactions);
    }

    public static void restore(Activity activity, RestoreInfo info, boolean showProgress, RestoreCallback callbackResult) {
        if (showProgress) {
            LoadingProgressBar.show(activity);
        }

        // Regular purchases are restored first and subscriptions second, both appended to this one
        // list. The callback fires once after both finish, and the bar is dismissed there even
        // when showProgress was false.
        final List<Transaction> transactions = new LinkedList<>();

        Restore.restore(info, _transactions -> {
            transactions.addAll(_transactions);

            Restore.restoreSubscriptions(info, _subTransactions -> {
                LoadingProgressBar.dismiss();
                transactions.addAll(_subTransactions);
                callbackResult.onRestored(transactions);
            });
        });
    }

    public static void simulatePayment(Activity activity, String itemId, boolean promoFlag, RequestPaymentCallback callback) {
        String encryptedStr = null;
        // With promoFlag, the fixed marker text is encrypted with the common crypto type,
        // hex-encoded and passed on as the encrypted user id; without it the id is null.
        if (promoFlag) {
            byte[] meta = "store.billing.simulate.promo".getBytes();
            NXCrypto crypto = new NXCrypto();
            encryptedStr = NXByteUtil.bytesToHexString(
                    crypto.encrypt(meta, NXToyCryptoType.COMMON, 0L));
        }

        simulatePayment(activity, itemId, encryptedStr, callback);
    }

    private static void simulatePayment(Activity activity, String itemId, String userId, RequestPaymentCallback callbackResult) {
        LoadingProgressBar.show(activity);
        PaymentProduct paymentProduct = new PaymentProduct();
        paymentProduct.productId = itemId;
        // SimulateInitialized makes BillingOrder start at its simulated vendor check state.
        Transaction transaction = new Transaction(Transaction.State.SimulateInitialized);
        transaction.addPaymentProduct(paymentProduct);
        transaction.setEncryptedUserId(userId);

        // Simulation runs only when the vendor's store type equals the Google store code; other
        // stores get BillingVendorServiceUnavailableError and no order is created.
        if (!NexonStore.MARKET_TYPE_GOOGLE_STORE.equals(VendorHolder.get().getStoreType())) {
            transaction.setError(Error.createError(Constants.ErrorCode.BillingVendorServiceUnavailableError));
            transaction.setState(Transaction.State.Failed);
            callbackResult.onRequestPaymentCompleted(transaction);
            ToyLog.d("Simulate purchase service unavailable in store");
            return;
        }

        Order order = OrderFactory.createOrder(transaction);
        order.setActivity(activity);
        order.process(_transaction -> {
            LoadingProgressBar.dismiss();
            callbackResult.onRequestPaymentCompleted(_transaction);
        });
    }
}
