/*
 * Connects the account SDK to the store billing layer for payments, restores, product lookups,
 * purchasability checks and serverless finishes, and turns each store result into a toy result
 * object passed to an NPListener. The public methods ending in InSerialTask submit work to one
 * serial task queue, so payments, restores and product lookups run one after another. A queued
 * task first runs store initialization, which returns at once after the first success. It then
 * calls the store on the UI thread, converts the store callback's data and completes the task so
 * that the next one can start. The singleton holds shared state: deliveryVersion, learned during
 * initialization, which changes how payment and restore results are reported when it equals 2; the
 * needRestore flag and the observer, which together decide when an out-of-app purchase is
 * forwarded; and the reader for localized messages.
 */
package kr.co.callalin.npaccount.billing;

import android.app.Activity;
import android.content.Context;

import com.zenvitec.NpresStrings;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPApplicationManager;
import com.callalin.core.concurrent.NXPToySerialTask;
import com.callalin.core.concurrent.NXPToySerialTaskQueue;
import com.callalin.core.locale.NXPStringResourceReader;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXActivityUtil;
import com.callalin.core.util.NXCollectionsUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.NXPFinalizer;
import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.billing.Billing;
import com.callalin.platform.store.billing.Constants;
import com.callalin.platform.store.billing.OutOfAppPurchasesProcessor;
import com.callalin.platform.store.billing.PaymentInfo;
import com.callalin.platform.store.billing.Product;
import com.callalin.platform.store.billing.RestoreInfo;
import com.callalin.platform.store.billing.StoreItem;
import com.callalin.platform.store.billing.Transaction;
import com.callalin.platform.store.billing.model.BillingDiscount;
import com.callalin.platform.store.billing.model.BillingPeriod;
import com.callalin.platform.store.billing.model.BillingPrice;
import com.callalin.platform.store.vendor.VendorHolder;
import com.callalin.platform.store.vendor.interfaces.ReviewInterface;
import com.callalin.platform.store.vendor.interfaces.VendorInterface;
import com.callalin.platform.store.vendor.interfaces.VendorSubscriptionInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.result.NXToyBillingCheckPurchasableItemResult;
import kr.co.callalin.npaccount.auth.result.NXToyBillingResult;
import kr.co.callalin.npaccount.auth.result.NXToyRequestProductsResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyBillingDiscount;
import kr.co.callalin.npaccount.auth.result.model.NXToyBillingPeriod;
import kr.co.callalin.npaccount.auth.result.model.NXToyBillingPrice;
import kr.co.callalin.npaccount.auth.result.model.NXToyBillingProduct;
import kr.co.callalin.npaccount.auth.result.model.NXToyBillingStoreItem;
import kr.co.callalin.npaccount.auth.result.model.NXToyBillingSubscriptionIntroductory;
import kr.co.callalin.npaccount.auth.result.model.NXToyBillingTransaction;
import kr.co.callalin.npaccount.listener.NXPBillingCheckPurchasableItemListener;
import kr.co.callalin.npaccount.nxads.NXPNXAds;
import kr.co.callalin.toy.listener.NPListener;

/**
 * toy 빌링 기능의 인터페이스 클래스를 담당합니다.
 */
public class NXPBilling {

    /**
     * NexonStore 초기화 결과를 전달받는 콜백입니다.
     */
    public interface InitializeCallback {

        /**
         * <strong>주의!</strong> 함수가 불렀을 때 error가 없다면 정상적으로 초기화 된 경우입니다.
         * error가 있는 경우에는 {@link NXPBilling#initializeNexonStore(Context, InitializeCallback)} 함수를 다시 호출해서,
         * 초기화를 해 주어야 합니다.
         *
         * @param error 초기화 오류입니다. 성공한 경우 null입니다.
         */
        void onInitialized(NexonStore.Error error);
    }

    /**
     * Holder idiom: INSTANCE is created when the holder class is first touched, by getInstance or
     * by the finalizer. The constructor, and with it the out-of-app callback registration,
     * therefore runs once, and JVM class initialization makes that creation thread-safe.
     */
    public static class LazyHolder {
        private static final NXPBilling INSTANCE = new NXPBilling();

        private LazyHolder() {
        }
    }

    /**
     * Resets the singleton's pending out-of-app flag and observer and stops its task queue.
     * Reading LazyHolder.INSTANCE here creates the singleton if nothing has created it yet.
     */
    private static NXPFinalizer finalizer = () -> {
        LazyHolder.INSTANCE.needRestore = false;
        LazyHolder.INSTANCE.outOfAppPurchasesObserver = null;
        if (LazyHolder.INSTANCE.taskQueue != null) {
            LazyHolder.INSTANCE.taskQueue.shutdownNow();
        }
    };

    /**
     * Every queued operation calls onComplete from its asynchronous store callback, and the result
     * then reaches dispatchResult. A task that never completes would hold back every later
     * payment, restore or product request.
     */
    private final NXPToySerialTaskQueue taskQueue = new NXPToySerialTaskQueue();

    /**
     * Receives out-of-app purchase notifications. While it is null, an event stays pending in
     * needRestore and is not lost.
     */
    private NXPBillingOutOfAppPurchasesObserver outOfAppPurchasesObserver;
    /**
     * Set to true when the store reports a purchase made outside the app. It is cleared when that
     * event is forwarded to the observer, and also when a restore is started directly.
     */
    private boolean needRestore;
    /**
     * Stays 0 until store initialization reports a value through onUpdateStoreInfo. Only the value
     * 2 switches payment and restore results to the message-based form.
     */
    private int deliveryVersion;

    /**
     * Assigned only during a first initialization that has a non-null context. Until then
     * getString returns an empty string.
     */
    private NXPStringResourceReader stringResourceReader;

    /**
     * 빌링 시스템을 사용할 수 있도록 설정합니다.<br>
     * 앱 외부 구매 이벤트를 수신할 콜백을 등록합니다.
     */
    public NXPBilling() {
        // The store may report an out-of-app purchase before any observer is set. Recording it in
        // needRestore lets setOutOfAppPurchaseObserver deliver it later.
        OutOfAppPurchasesProcessor.getInstance().setCallback(() -> {
            needRestore = true;
            dispatchOutOfAppPurchasesEvent();
        });
    }

    /**
     * {@link NXPBilling} 인스턴스를 반환합니다.
     *
     * @return {@link NXPBilling} 인스턴스
     */
    public static NXPBilling getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Compared with LoginTypeNotLogined to refuse payment, restore and purchasability checks for a
     * user who is not logged in.
     */
    private int getLoginType() {
        return NXToySessionManager.getInstance().getSession().getType();
    }
    private void setDeliveryVersion(int version) {
        deliveryVersion = version;
    }

    /**
     * Forwards at most one notification per pending event, because the flag is cleared before the
     * observer is called. For example, an event that arrives with no observer leaves needRestore
     * true; a later setOutOfAppPurchaseObserver runs this after its queued initialization and
     * delivers the event exactly once.
     */
    private void dispatchOutOfAppPurchasesEvent() {
        if (needRestore && outOfAppPurchasesObserver != null) {
            needRestore = false;
            outOfAppPurchasesObserver.onPurchasesUpdated();
        }
    }

    /**
     * Returns "" when the store has never been initialized with a context, so localized delivery
     * messages come out empty in that case.
     */
    private String getString(int resourceId) {
        return stringResourceReader == null ? "" : stringResourceReader.getString(resourceId);
    }

    /**
     * Builds one NXToyBillingTransaction per store transaction, in input order. Optional fields
     * are copied only when non-null, so the model's defaults remain otherwise. Top-level errorCode
     * and errorText are left for the caller to set.
     */
    private NXToyBillingResult makeBillingResult(List<Transaction> transactions) {
        NXToyBillingResult result = new NXToyBillingResult();

        List<NXToyBillingTransaction> billingTransactions = new ArrayList<>();
        for (Transaction transaction : transactions) {
            NXToyBillingTransaction billingTransaction = new NXToyBillingTransaction();

            // Every purchased product is listed, whatever the count.
            for (com.callalin.platform.store.billing.PaymentProduct product : transaction.getPaymentProductList()) {
                NXPPaymentProduct p = new NXPPaymentProduct();
                p.productId = product.productId;
                p.quantity = product.quantity;
                billingTransaction.products.add(p);
            }

            // The flat productId and quantity are filled only for single-product transactions.
            // With two products they keep their defaults, and callers must read the products list
            // instead.
            if (transaction.getPaymentProductList().size() == 1) {
                com.callalin.platform.store.billing.PaymentProduct product = transaction.getPaymentProductList().get(0);
                billingTransaction.quantity = product.quantity;
                billingTransaction.productId = product.productId;
            }
            if(transaction.getState() != null){
                // The state is carried across through its numeric value, not its enum name.
                billingTransaction.state = NXToyBillingTransaction.State.getStateFromValue(transaction.getState().getValue());
            }
            if (transaction.getStampId() != null) {
                billingTransaction.stampId = transaction.getStampId();
            }
            if (transaction.getStampToken() != null) {
                billingTransaction.stampToken = transaction.getStampToken();
            }
            if (transaction.getServicePayloadString() != null) {
                billingTransaction.servicePayload = transaction.getServicePayloadString();
            }
            if(transaction.getBillingPlanType() != null){
                // The plan type is mapped by enum constant name. valueOf throws
                // IllegalArgumentException if NXToyBillingTransaction.Type has no constant with
                // the same name.
                billingTransaction.type = NXToyBillingTransaction.Type.valueOf(transaction.getBillingPlanType().name());
            }
            com.callalin.platform.store.billing.Error error = transaction.getError();
            // A per-transaction error goes into the transaction's own error object, separate from
            // the result-level error that requestPayment and finishForServerless set.
            if (error != null) {
                billingTransaction.error.code = error.getCode();
                billingTransaction.error.message = error.getMessage();
                billingTransaction.error.description = error.getDescription();
            }

            billingTransactions.add(billingTransaction);
        }

        result.result.billingTransactions = billingTransactions;
        return result;
    }

    /**
     * Runs initialization first, then the store payment. Whichever path is taken, the listener
     * receives exactly one result: an initialization error, or the converted payment transaction.
     */
    private void requestPayment(final Activity activity, final PaymentInfo paymentInfo, NPListener listener) {

        final Billing.RequestPaymentCallback callback = transaction -> {
            NXToyBillingResult result = makeBillingResult(Collections.singletonList(transaction));
            result.requestTag = NXToyRequestTag.BillingPayment.getValue();

            com.callalin.platform.store.billing.Error paymentError = transaction.getError();
            // A transaction error becomes the result-level error. Note that errorDetail takes the
            // error's toString here, while the other methods use getDescription.
            if (paymentError != null) {
                result.errorCode = paymentError.getCode();
                result.errorText = paymentError.getMessage();
                result.errorDetail = paymentError.toString();
            }

            // Ad tracking sees the full result, with its transactions, before delivery version 2
            // strips them below.
            NXPNXAds.trackingAdsPurchase(activity.getApplicationContext(), result);

            // Under delivery version 2 the caller gets no transactions, only a code and a
            // localized message. Retry exhaustion, a forced delivery stop and an invalid delivery
            // status all become BillingPaymentDeliveryError. A user cancel keeps its code and only
            // gets a new text. The success message requires both no error and a state of
            // PaymentCompleted or Finished; any other case keeps the store's message.
            if (deliveryVersion == 2) {
                result.result.billingTransactions = Collections.emptyList();
                int errorCode = result.errorCode;
                if (errorCode == Constants.ErrorCode.ExceedRetry.getValue() ||
                        errorCode == Constants.InternalErrorCode.CheckDeliveryForceStop.getCode() ||
                        errorCode == Constants.InternalErrorCode.InvalidDeliveryStatus.getCode()) {
                    result.errorCode = Constants.ErrorCode.BillingPaymentDeliveryError.getValue();
                    result.errorText = getString(NpresStrings.npres_store_delivery_failed_message);
                } else if (errorCode == Constants.ErrorCode.BillingVendorPurchaseUserCancel.getValue()) {
                    result.errorText = getString(NpresStrings.npres_store_canceled_purchase_message);
                } else if (errorCode == Constants.ErrorCode.BillingItemNotVendorConsumedError.getValue()) {
                    result.errorText = getString(NpresStrings.npres_store_not_consumed_item_message);
                } else if (errorCode == Constants.ErrorCode.BillingVendorPurchasePendingTransaction.getValue()) {
                    result.errorText = getString(NpresStrings.npres_store_pending_purchase_for_google_message);
                } else if (paymentError == null &&
                        (transaction.getState() == Transaction.State.PaymentCompleted || transaction.getState() == Transaction.State.Finished)) {
                    result.errorText = getString(NpresStrings.npres_store_delivery_success_message);
                }
            }

            listener.onResult(result);
        };

        //noinspection Convert2Lambda
        initializeNexonStore(activity, new InitializeCallback() {
            @Override
            public void onInitialized(NexonStore.Error error) {
                // When initialization fails, the store payment is never attempted, and the failure
                // is reported under the BillingPayment tag.
                if (error != null) {
                    listener.onResult(new NXToyBillingResult(error.code, error.message, error.description, NXToyRequestTag.BillingPayment.getValue()));
                } else {
                    // 결제 요청은 메인 스레드에서 수행합니다.
                    NXActivityUtil.runOnUiThread(() -> Billing.requestPayment(paymentInfo, activity, callback));
                }
            }
        });
    }

    /**
     * Does nothing, and gives no callback, when the current vendor does not support subscriptions.
     */
    public void openPaymentMethodsManagement(Activity activity) {
        VendorInterface vendor = VendorHolder.get();
        if (vendor instanceof VendorSubscriptionInterface) {
            ((VendorSubscriptionInterface) vendor).openPaymentMethodsManagement(activity);
        }
    }

    /**
     * Has the same shape as requestPayment: initialize, query the store on the UI thread, convert
     * the result, then call the listener once.
     */
    private void requestProducts(Context context, List<String> productIds, NPListener listener) {

        final Billing.RequestProductsCallback callback = (products, error) -> {
            ToyLog.d("onRequestProductCompleted. error:" + error + "  list :" + products);
            NXToyRequestProductsResult result = new NXToyRequestProductsResult();
            result.requestTag = NXToyRequestTag.BillingRequestProduct.getValue();

            // On success every store product is converted in order. On error the products field
            // keeps its default and only the error fields are set.
            if (error == null) {
                List<NXToyBillingProduct> productArrayList = new ArrayList<>();
                for (Product product : products) {
                    NXToyBillingProduct billingProduct = new NXToyBillingProduct();
                    billingProduct.type = product.getType();
                    // The boolean validity flag is exposed as the integer 1 or 0.
                    billingProduct.valid = product.isValid() ? 1 : 0;
                    billingProduct.priceAmountMicros = product.getPriceAmountMicros();

                    if (product.getProductId() != null) {
                        billingProduct.productId = product.getProductId();
                    }

                    if (product.getLocalizedDescription() != null) {
                        billingProduct.localizedDescription = product.getLocalizedDescription();
                    }

                    if (product.getLocalizedPrice() != null) {
                        billingProduct.localizedPrice = product.getLocalizedPrice();
                    }

                    if (product.getLocalizedTitle() != null) {
                        billingProduct.localizedTitle = product.getLocalizedTitle();
                    }

                    if (product.getPriceCurrencyCode() != null) {
                        billingProduct.priceCurrencyCode = product.getPriceCurrencyCode();
                    }

                    BillingPeriod subscriptionPeriod = product.getSubscriptionPeriod();
                    if (subscriptionPeriod != null) {
                        // The period unit crosses over as its enum name string.
                        billingProduct.subscriptionPeriod = new NXToyBillingPeriod(subscriptionPeriod.numberOfPeriods, subscriptionPeriod.unit.name());
                    }

                    Map<BillingDiscount.Mode, BillingDiscount> introductory = product.getSubscriptionIntroductory();
                    // Each introductory offer mode present in the map fills the matching field;
                    // modes that are absent stay unset. A discount without a price gets a null
                    // NXToyBillingPrice.
                    if (introductory != null) {
                        NXToyBillingSubscriptionIntroductory subscriptionIntroductory = new NXToyBillingSubscriptionIntroductory();
                        for (Map.Entry<BillingDiscount.Mode, BillingDiscount> item : introductory.entrySet()) {
                            BillingDiscount.Mode key = item.getKey();
                            BillingDiscount billingDiscount = item.getValue();

                            NXToyBillingDiscount value = new NXToyBillingDiscount(
                                    new NXToyBillingPeriod(billingDiscount.period.numberOfPeriods, billingDiscount.period.unit.name()),
                                    billingDiscount.cycles,
                                    billingDiscount.price != null ?
                                            new NXToyBillingPrice(billingDiscount.price.localizedPrice, billingDiscount.price.priceAmountMicros, billingDiscount.price.priceCurrencyCode) : null);

                            switch (key) {
                                case FreeTrial:
                                    subscriptionIntroductory.freeTrial = value;
                                    break;
                                case PayAsYouGo:
                                    subscriptionIntroductory.payAsYouGo = value;
                                    break;
                                case PayUpFront:
                                    subscriptionIntroductory.payUpFront = value;
                                    break;
                            }
                        }

                        billingProduct.subscriptionIntroductory = subscriptionIntroductory;
                    }

                    if (product.getOriginalProductDetailJson() != null) {
                        // The vendor's raw product details are passed on as a JSON string, for
                        // callers that need fields not mapped above.
                        billingProduct.skuDetailJsonStr = product.getOriginalProductDetailJson().toString();
                    }

                    productArrayList.add(billingProduct);
                }

                result.result.products = productArrayList;
            } else {
                result.errorCode = error.getCode();
                result.errorText = error.getMessage();
                result.errorDetail = error.getDescription();
            }

            ToyLog.d("billingRequestProducts result:" + result);

            listener.onResult(result);
        };

        // An initialization error is reported under the BillingRequestProduct tag, and no store
        // query is made.
        InitializeCallback initializeCallback = error -> {
            if (error != null) {
                listener.onResult(new NXToyRequestProductsResult(error.code, error.message, error.description, NXToyRequestTag.BillingRequestProduct.getValue()));
            } else {
                NXActivityUtil.runOnUiThread(() -> Billing.requestProducts(productIds, callback));
            }
        };

        initializeNexonStore(context, initializeCallback);

    }

    /**
     * Initializes, then restores on the UI thread, and reports the converted transactions under
     * the BillingRestore tag.
     */
    private void restore(final Activity activity, RestoreInfo restoreInfo, boolean showProgressIndicator, NPListener listener) {

        final Billing.RestoreCallback callback = (transactions) -> {
            NXToyBillingResult result = makeBillingResult(transactions);
            result.requestTag = NXToyRequestTag.BillingRestore.getValue();

            // Uses the application-wide context because this callback has no context of its own.
            // Ad tracking is skipped when that context is unavailable.
            Context applicationContext = NXPApplicationManager.getInstance().getApplicationContext();
            if (applicationContext != null) {
                NXPNXAds.trackingAdsPurchase(applicationContext, result);
            }

            // Under delivery version 2 the restored transactions are replaced by a summary. Any
            // state other than Finished or PaymentCompleted counts as undelivered. With 3
            // transactions: 0 undelivered gives the success text with errorCode unchanged, 1 gives
            // BillingRestorePartialDeliveryError, and 3 gives BillingRestoreDeliveryError. A null
            // or empty list gives BillingRestoreEmptyTransactions.
            if (deliveryVersion == 2) {
                result.result.billingTransactions = Collections.emptyList();
                if (NXCollectionsUtil.isNullOrEmpty(transactions)) {
                    result.errorCode = Constants.ErrorCode.BillingRestoreEmptyTransactions.getValue();
                    result.errorText = getString(NpresStrings.npres_store_delivery_empty_transactions_message);
                } else {
                    int unknownTransaction = 0;
                    for (Transaction t : transactions) {
                        if (t.getState() != Transaction.State.Finished && t.getState() != Transaction.State.PaymentCompleted) {
                            unknownTransaction++;
                        }
                    }

                    if (unknownTransaction == transactions.size()) {
                        result.errorCode = Constants.ErrorCode.BillingRestoreDeliveryError.getValue();
                        result.errorText = getString(NpresStrings.npres_store_delivery_failed_message);
                    } else if (unknownTransaction == 0) {
                        result.errorText = getString(NpresStrings.npres_store_delivery_success_message);
                    } else {
                        result.errorCode = Constants.ErrorCode.BillingRestorePartialDeliveryError.getValue();
                        result.errorText = getString(NpresStrings.npres_store_delivery_partial_failed_message);
                    }
                }
            }

            ToyLog.d("billingRestore with RestoreInfo result:" + result);

            listener.onResult(result);
        };

        //noinspection Convert2Lambda
        initializeNexonStore(activity, new InitializeCallback() {
            @Override
            public void onInitialized(NexonStore.Error error) {
                if (error != null) {
                    NXToyBillingResult result = new NXToyBillingResult(error.code, error.message, error.description, NXToyRequestTag.BillingRestore.getValue());
                    // The failure result carries an empty list, so callers can iterate
                    // billingTransactions without a null check.
                    result.result.billingTransactions = new ArrayList<>();
                    listener.onResult(result);
                } else {
                    NXActivityUtil.runOnUiThread(() -> {
                        // 복구를 직접 요청하므로 대기 중인 외부 구매 이벤트를 해제합니다.
                        needRestore = false;
                        Billing.restore(activity, restoreInfo, showProgressIndicator, callback);
                    });
                }
            }
        });
    }

    /**
     * 구매 가능한 상품인지 확인합니다.
     *
     * @param itemCode 콘솔에 작성한 상품의 code입니다.
     * @param listener 콜백 함수
     */
    public void checkPurchasableItem(String itemCode, NXPBillingCheckPurchasableItemListener listener) {
        // This check goes neither through the task queue nor through initialization; it calls the
        // store directly once the login and item code checks pass.
        if (getLoginType() == NXToyLoginType.LoginTypeNotLogined.getValue()) {
            NXToyBillingCheckPurchasableItemResult result = new NXToyBillingCheckPurchasableItemResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), "not logged in user", "not logged in user");
            listener.onResult(result);
            return;
        }

        // A null or blank code returns ParameterInvalidError. Otherwise the code is trimmed before
        // it is sent with the client ID and the current user ID.
        if (NXStringUtil.isNullOrBlank(itemCode)) {
            Constants.ErrorCode parameterInvalidError = Constants.ErrorCode.ParameterInvalidError;
            NXToyBillingCheckPurchasableItemResult result = new NXToyBillingCheckPurchasableItemResult(parameterInvalidError.getValue(), parameterInvalidError.getMessage(), parameterInvalidError.getMessage());
            listener.onResult(result);
        } else {
            String userId = NXToySessionManager.getInstance().getSession().getUserId();
            Billing.checkPurchasableItem(
                    NXPApplicationConfigManager.getInstance().getClientId(), userId, itemCode.trim(),
                    ((purchasableItem, error) -> {
                        // A store error is passed on. On success the result holds only the item
                        // code and its purchasable flag.
                        if (error != null) {
                            listener.onResult(new NXToyBillingCheckPurchasableItemResult(error.getCode(), error.getMessage(), error.getDescription()));
                        } else {
                            NXToyBillingCheckPurchasableItemResult result = new NXToyBillingCheckPurchasableItemResult();

                            NXToyBillingStoreItem item = new NXToyBillingStoreItem();
                            item.isPurchasable = purchasableItem.isPurchasable();
                            item.itemCode = purchasableItem.getItemCode();

                            result.result.item = item;

                            listener.onResult(result);
                        }
            }));
        }
    }

    /**
     * 앱 외부에서 발생한 구매 이벤트를 수신할 옵저버를 설정합니다.
     *
     * @param context  현재 context입니다.
     * @param observer 외부 구매 이벤트를 수신할 옵저버입니다.
     */
    public void setOutOfAppPurchaseObserver(final Context context, NXPBillingOutOfAppPurchasesObserver observer) {
        // The observer is stored at once, but a pending event is dispatched only when the queued
        // task finishes. It therefore arrives after every payment or restore queued earlier; if
        // one of those restores ran first, the event has already been cleared.
        outOfAppPurchasesObserver = observer;

        taskQueue.submit(new NXPToySerialTask<Void, Void>(null) {
            @Override
            public void dispatchResult(Void listener, Void result) {
                dispatchOutOfAppPurchasesEvent();
            }

            @Override
            public void startTask() {
                // The initialization error is ignored. onComplete runs in every case, so the queue
                // moves on and dispatch is still attempted.
                initializeNexonStore(context, error -> {
                    onComplete(null);
                });
            }
        });
    }

    /**
     * 빌링 시스템 사용을 위한 초기화 함수입니다.
     * <p>
     * 빌링 함수 호출 전에 반드시 초기화 해야 합니다.<br>
     * <strong>주의!</strong> 초기화는 플랫폼 내부적으로 한 번만 진행되며,
     * 그 후에는 바로 콜백이 호출됩니다.
     *
     * @param context          현재 어플리케이션 context를 사용하십시오.
     * @param initializeCallback 콜백 함수입니다. <strong>주의!</strong> 함수가 불렀을 때 error가 없다면  정상적으로 초기화 된 경우입니다.
     *                           error가 있는 경우에는 이 함수를 다시 호출해서, 초기화를 해 주어야 합니다.
     */
    public void initializeNexonStore(Context context, InitializeCallback initializeCallback) {

        // A null context fails at once, and synchronously, with StoreInitializeFailError and the
        // description "Context is null.".
        if (context == null) {
            Constants.ErrorCode error = Constants.ErrorCode.StoreInitializeFailError;
            NexonStore.Error initializeError = new NexonStore.Error(error.getValue(), error.getMessage(), "Context is null.");
            ToyLog.e("in initializeNexonStore, error:" + initializeError);
            initializeCallback.onInitialized(initializeError);
            return;
        }

        // After a successful initialization, success is reported immediately; the string reader
        // and deliveryVersion are not refreshed.
        if (NexonStore.isInitialized()) {
            initializeCallback.onInitialized(null);
            return;
        }

        // Set before store initialization, so localized messages are ready for the first payment
        // or restore result.
        stringResourceReader = NXToyLocaleManager.getInstance(context);

        NexonStore.initialize(NXPApplicationConfigManager.getInstance().getClientId(), context, new NexonStore.InitializeCallback() {
            @Override
            public void onUpdateStoreInfo(int deliveryVersion) {
                ToyLog.dd("update delivery version: " + deliveryVersion);
                setDeliveryVersion(deliveryVersion);
            }

            @Override
            public void onInitialized(NexonStore.Error error) {
                // The store's error passes through unchanged: null means success, and otherwise
                // the caller must call initialization again.
                initializeCallback.onInitialized(error);
            }
        });
    }

    /**
     * 서버리스에서 finish를 요청하기 위한 함수입니다.
     */
    public void finishForServerless(String transactionId, NPListener listener) {
        // Runs without the task queue, initialization or a login check. Its result is tagged
        // BillingFinish, with the transaction error copied to the top level.
        Billing.finish(transactionId, (it) -> {
            NXToyResult result = makeBillingResult(Collections.singletonList(it));

            com.callalin.platform.store.billing.Error error = it.getError();
            if (error != null) {
                result.errorCode = error.getCode();
                result.errorText = error.getMessage();
                result.errorDetail = error.getDescription();
            }

            result.requestTag = NXToyRequestTag.BillingFinish.getValue();

            listener.onResult(result);
        });
    }

    /**
     * 인게임 상품에 대한 구매를 수행합니다.
     *
     * @param activity 현재 Activity입니다.
     * @param info 결제 요청 정보입니다.
     * @param listener 콜백 함수 입니다.
     */
    public void requestPaymentInSerialTask(final Activity activity, NXPPaymentInfo info, NPListener listener) {
        // A null info is rejected before the login check, with ParameterInvalidError under the
        // BillingPayment tag.
        if(null == info){
            Constants.ErrorCode parameterInvalidError = Constants.ErrorCode.ParameterInvalidError;
            NXToyBillingResult result = new NXToyBillingResult(parameterInvalidError.getValue(), parameterInvalidError.getMessage(), parameterInvalidError.getMessage(), NXToyRequestTag.BillingPayment.getValue());
            listener.onResult(result);
            return;
        }

        if (getLoginType() == NXToyLoginType.LoginTypeNotLogined.getValue()) {
            NXToyBillingResult result = new NXToyBillingResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), "not logged in user", "not logged in user", NXToyRequestTag.BillingPayment.getValue());
            listener.onResult(result);
            return;
        }

        // Builds the store PaymentInfo with the session's user ID and hands it to the queued
        // PaymentInfo overload.
        requestPaymentInSerialTask(activity, info.createPaymentInfo(NXToySessionManager.getInstance().getSession().getUserId()), listener);
    }

    /**
     * Follows the same validation and delegation as the NXPPaymentInfo overload, but for the V2
     * payment info type.
     */
    public void requestPaymentV2InSerialTask(final Activity activity, NXPPaymentInfoV2 paymentInfoV2, NPListener listener) {
        if(null == paymentInfoV2){
            Constants.ErrorCode parameterInvalidError = Constants.ErrorCode.ParameterInvalidError;
            NXToyBillingResult result = new NXToyBillingResult(parameterInvalidError.getValue(), parameterInvalidError.getMessage(), parameterInvalidError.getMessage(), NXToyRequestTag.BillingPayment.getValue());
            listener.onResult(result);
            return;
        }

        if (getLoginType() == NXToyLoginType.LoginTypeNotLogined.getValue()) {
            NXToyBillingResult result = new NXToyBillingResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), "not logged in user", "not logged in user", NXToyRequestTag.BillingPayment.getValue());
            listener.onResult(result);
            return;
        }

        requestPaymentInSerialTask(activity, paymentInfoV2.createPaymentInfo(NXToySessionManager.getInstance().getSession().getUserId()), listener);
    }

    /**
     * 결제 요청을 작업 큐에서 순차적으로 수행합니다.
     *
     * @param activity 현재 Activity입니다.
     * @param paymentInfo 결제 요청 정보입니다.
     * @param listener 콜백 함수 입니다.
     */
    public void requestPaymentInSerialTask(final Activity activity, PaymentInfo paymentInfo, NPListener listener) {
        // The task stays running until requestPayment's listener fires. This keeps the next
        // payment, restore or product request from starting while a payment is still open.
        taskQueue.submit(new NXPToySerialTask<NPListener, NXToyResult>(listener) {
            @Override
            public void dispatchResult(NPListener listener, NXToyResult result) {
                listener.onResult(result);
            }

            @Override
            public void startTask() {
                requestPayment(activity, paymentInfo, (res) -> onComplete(res));
            }
        });
    }

    /**
     * 스마트폰 마켓 Review를 유도하기 위한 팝업을 요청합니다.
     *
     * @param activity 현재 Activity입니다.
     */
    public void requestStoreReview(final Activity activity) {
        // Does nothing when the current vendor offers no review interface.
        VendorInterface vendor = VendorHolder.get();
        if (vendor instanceof ReviewInterface) {
            ((ReviewInterface) vendor).requestStoreReview(activity);
        }
    }

    /**
     * 구독 관리로 이동합니다.
     *
     * @param activity  현재 Activity 입니다.
     * @param productId 구독 관리를 진행할 구독 상품의 ProductId 입니다.
     */
    public void openSubscriptionManagement(final Activity activity, String productId) {
        // Does nothing when the current vendor does not support subscriptions.
        VendorInterface vendor = VendorHolder.get();
        if (vendor instanceof VendorSubscriptionInterface) {
            ((VendorSubscriptionInterface) vendor).openSubscriptionManagement(activity, productId);
        }
    }

    /**
     * 구매이력 복구를 수행합니다.
     *
     * @param activity 현재 Activity입니다.
     * @param restoreInfo 복구 작업에 대한 정보입니다.
     * @param showProgressIndicator 복구 진행중 스피너 표시 여부 값 입니다.
     * @param listener 콜백 함수 입니다.
     */
    public void restoreInSerialTask(final Activity activity, RestoreInfo restoreInfo, boolean showProgressIndicator, NPListener listener) {
        // Completes the task only when the restore callback or the initialization failure delivers
        // a result.
        taskQueue.submit(new NXPToySerialTask<NPListener, NXToyResult>(listener) {

            @Override
            public void dispatchResult(NPListener listener, NXToyResult result) {
                listener.onResult(result);
            }

            @Override
            public void startTask() {
                restore(activity, restoreInfo, showProgressIndicator, (res) -> onComplete(res));
            }
        });
    }

    /**
     * 비소모성 상품의 복구를 요청합니다.
     *
     * @param activity 현재 Activity입니다.
     * @param listener 콜백 함수 입니다.
     */
    public void restoreInSerialTask(final Activity activity, NXPRestoreInfo restoreInfo, boolean showProgressIndicator, NPListener listener) {
        // A null restoreInfo is replaced with a default NXPRestoreInfo instead of being rejected.
        if (restoreInfo == null) {
            ToyLog.d("RestoreInfo is null.");
            restoreInfo = new NXPRestoreInfo();
        }

        if (getLoginType() == NXToyLoginType.LoginTypeNotLogined.getValue()) {
            NXToyBillingResult result = new NXToyBillingResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), "not logged in user", "not logged in user", NXToyRequestTag.BillingRestore.getValue());
            // Like the initialization failure path, this gives callers an empty transaction list
            // rather than the default.
            result.result.billingTransactions = new ArrayList<>();
            listener.onResult(result);
            return;
        }

        // Converts the info with the session's user ID and enqueues it through the RestoreInfo
        // overload.
        restoreInSerialTask(activity, restoreInfo.createRestoreInfo(NXToySessionManager.getInstance().getSession().getUserId()), showProgressIndicator, listener);
    }

    /**
     * 빌링 시스템을 종료합니다.
     */
    public void dispose() {
        // Stops the task queue before the store is disposed. Unlike the finalizer, it leaves
        // needRestore and the observer as they are.
        if(taskQueue != null){
            taskQueue.shutdownNow();
        }

        NexonStore.dispose();
    }

    /**
     * 지원하는 상품의 목록을 가져옵니다.
     * <p>
     * 1번째 인자는 현재 context를, 2번째 인자는 상품ID를 넘기는 리스트, 마지막으로 콜백핸들러를 넘겨줍니다.<br>
     *
     * @param context   현재 context 입니다.
     * @param productIds 상품 아이디 목록입니다.
     * @param listener  콜백 함수 입니다.
     */
    public void requestProductsInSerialTask(Context context, List<String> productIds, NPListener listener) {
        // Queues a product lookup. The task completes when requestProducts delivers either the
        // product list or an error.
        taskQueue.submit(new NXPToySerialTask<NPListener, NXToyResult>(listener) {
            @Override
            public void dispatchResult(NPListener listener, NXToyResult result) {
                listener.onResult(result);
            }

            @Override
            public void startTask() {
                requestProducts(context, productIds, (res) -> onComplete(res));
            }
        });
    }
}
