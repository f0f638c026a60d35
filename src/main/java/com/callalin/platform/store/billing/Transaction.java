/*
 * Mutable record of one purchase attempt that billing steps pass along and update through chained
 * setters that return this. The constructor ensures meta, servicePayload and stampParameters are
 * never null by substituting empty JSON objects. It also starts a history in which every state
 * change is recorded by its int value. copy gives new product and history lists but shares the
 * JSON objects, Error and PaymentProduct entries. toString renders the object as JSON through
 * NXJsonUtil.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.util.NXJsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Transaction {

    /**
     * Assigns state directly, then calls setState so the history starts with the initial value;
     * new Transaction(VendorPurchased) begins with stateTransitions [15].
     */
    public Transaction(State state) {
        this.state = state;
        quantityDialogFlag = true;
        paymentProductList = new ArrayList<>();
        setMeta(null);
        setServicePayload(null);
        setStampParameters(null);
        setState(state);
    }

    /**
     * The constructor call records the state once, and that single entry is then replaced by a
     * copy of this history, so both objects end with equal histories.
     */
    public Transaction copy() {
        Transaction instance = new Transaction(state);
        // A new list holding the same PaymentProduct objects, so adding products to one
        // transaction does not affect the other.
        instance.paymentProductList = new ArrayList<>(this.paymentProductList);
        instance.quantityDialogFlag = this.quantityDialogFlag;
        instance.stampId = this.stampId;
        instance.stampToken = this.stampToken;
        instance.userId = this.userId;
        instance.meta = this.meta;
        instance.servicePayload = this.servicePayload;
        instance.purchaseData = this.purchaseData;
        instance.error = this.error;
        instance.payload = this.payload;
        instance.stateTransitions = new ArrayList<>(this.stateTransitions);
        instance.stampParameters = this.stampParameters;
        instance.encryptedUserId = this.encryptedUserId;
        instance.consumeToken = this.consumeToken;
        instance.originalId = this.originalId;
        instance.billingPlanType = this.billingPlanType;
        instance.inflowPath = this.inflowPath;
        return instance;
    }

    /**
     * Non-null after construction; setProducts stores the caller's list itself, so later
     * addPaymentProduct calls also change that list.
     */
    private List<PaymentProduct> paymentProductList;

    public Transaction addPaymentProduct(PaymentProduct paymentProduct) {
        this.paymentProductList.add(paymentProduct);
        return this;
    }

    public List<PaymentProduct> getPaymentProductList() {
        return paymentProductList;
    }

    private boolean quantityDialogFlag;

    private String stampId;

    private State state;

    private String userId;

    /**
     * Marked transient like servicePayload, so serializers that honour the modifier leave both
     * out.
     */
    private transient JSONObject meta;

    private transient JSONObject servicePayload;

    private String purchaseData;

    private Error error;

    private String payload;

    /**
     * Created lazily by setState; keeps every state value in call order, including repeats.
     */
    private ArrayList<Integer> stateTransitions;

    private JSONObject stampParameters;

    private String stampToken;

    private String encryptedUserId;

    private String consumeToken;

    private String originalId;

    private Type billingPlanType;

    private String inflowPath;

    public Error getError() {
        return error;
    }

    public String getPayload() {
        return payload;
    }

    public JSONObject getServicePayload() {
        return servicePayload;
    }

    /**
     * Cannot throw for a missing payload, because the constructor and setter always leave a
     * JSONObject here.
     */
    public String getServicePayloadString() {
        return servicePayload.toString();
    }

    /**
     * Null is replaced by a fresh empty object so getMeta never returns null; the same rule holds
     * for the two setters below.
     */
    public Transaction setMeta(JSONObject meta) {
        this.meta = meta;
        if (meta == null) {
            this.meta = new JSONObject();
        }
        return this;
    }

    public Transaction setServicePayload(JSONObject servicePayload) {
        this.servicePayload = servicePayload;
        if (servicePayload == null) {
            this.servicePayload = new JSONObject();
        }
        return this;
    }

    public Transaction setStampParameters(JSONObject stampParameters) {
        this.stampParameters = stampParameters;
        if (stampParameters == null) {
            this.stampParameters = new JSONObject();
        }
        return this;
    }

    public Transaction setBillingPlanType(Type billingPlanType) {
        this.billingPlanType = billingPlanType;
        return this;
    }

    public Transaction setConsumeToken(String consumeToken) {
        this.consumeToken = consumeToken;
        return this;
    }

    public Transaction setEncryptedUserId(String encryptedUserId) {
        this.encryptedUserId = encryptedUserId;
        return this;
    }

    public Transaction setInflowPath(String inflowPath) {
        this.inflowPath = inflowPath;
        return this;
    }

    public Transaction setOriginalId(String originalId) {
        this.originalId = originalId;
        return this;
    }

    public Transaction setPayload(String payload) {
        this.payload = payload;
        return this;
    }

    /**
     * Appends on every call, even when the state is unchanged; Initialized followed by Failed
     * gives [0, 99].
     */
    public Transaction setState(State state) {
        this.state = state;
        if (this.stateTransitions == null) {
            this.stateTransitions = new ArrayList<>();
        }
        this.stateTransitions.add(state.getValue());
        return this;
    }

    public Transaction setError(Error error) {
        this.error = error;
        return this;
    }

    /**
     * Builds the Error from the code through Error.createError instead of taking a ready Error.
     */
    public Transaction setError(Constants.ErrorCode error) {
        this.error = Error.createError(error);
        return this;
    }

    public Transaction setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
        return this;
    }

    public Transaction setProducts(List<PaymentProduct> products) {
        this.paymentProductList = products;
        return this;
    }

    public Transaction setQuantityDialogFlag(boolean quantityDialogFlag) {
        this.quantityDialogFlag = quantityDialogFlag;
        return this;
    }

    public Transaction setStampId(String StampId) {
        this.stampId = StampId;
        return this;
    }

    public Transaction setStampToken(String StampToken) {
        this.stampToken = StampToken;
        return this;
    }

    public Transaction setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Type getBillingPlanType() {
        return billingPlanType;
    }

    public String getConsumeToken() {
        return consumeToken;
    }

    public String getEncryptedUserId() {
        return encryptedUserId;
    }

    public String getInflowPath() {
        return inflowPath;
    }

    public String getOriginalId() {
        return originalId;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public boolean getQuantityDialogFlag() {
        return quantityDialogFlag;
    }

    public String getStampId() {
        return stampId;
    }

    public JSONObject getMeta() {
        return meta;
    }

    public JSONObject getStampParameters() {
        return stampParameters;
    }

    public String getStampToken() {
        return stampToken;
    }

    public State getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }

    public enum Type {
        Inapp,

        Subscription,
    }

    /**
     * Each state carries a non-contiguous int code, and those codes are what the history records.
     */
    public enum State {

        Initialized(0),
        RecoverInitialized(1),

        VendorChecked(5),

        ProductInfoChecked(8),

        QuantityChecked(9),

        Issued(10),
        VendorPurchased(15),
        Purchased(20),

        PaymentCompleted(35),

        Verified(40),
        Finished(50),

        Failed(99),
        SimulateInitialized(1005);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over all values; an unmatched code falls back to Initialized, so 40 gives
         * Verified but 7 gives Initialized.
         */
        public static State convertIntToState(int value) {
            for( State state : State.values() ){
                if (state.getValue() == value) {
                    return state;
                }
            }
            return Initialized;
        }
    }

    @Override
    public String toString() {
        return Transaction.class.getSimpleName() + ": " + NXJsonUtil.toJsonString(this);
    }
}
