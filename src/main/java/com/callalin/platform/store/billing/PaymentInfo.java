/*
 * Carries the caller's purchase request: the products to buy, the user id, and optional meta,
 * service payload, item, character, inflow path and flags. The setters return the same object, so
 * optional fields can be chained after the constructor. toString prints every field except meta
 * and service payload, which are shown as hidden.
 */
package com.callalin.platform.store.billing;

import java.util.List;

import org.json.JSONObject;

public class PaymentInfo {

    /**
     * The caller's list is stored by reference, so later changes to it are visible here.
     */
    private List<PaymentProduct> products;
    private String userId;
    private JSONObject meta;
    private JSONObject servicePayload;
    private String itemId;
    private String characterId;
    private boolean isServerless;
    private boolean quantityDialogFlag;
    private String inflowPath;

    /**
     * The products and user id are required at construction. The quantity dialog flag starts true;
     * other fields stay null or false until set.
     */
    public PaymentInfo(List<PaymentProduct> products, String userId) {
        this.products = products;
        this.userId = userId;
        this.quantityDialogFlag = true;
    }

    public String getCharacterId() {
        return characterId;
    }

    public String getInflowPath() {
        return inflowPath;
    }

    public String getItemId() {
        return itemId;
    }

    public JSONObject getMeta() {
        return meta;
    }

    public List<PaymentProduct> getProducts() {
        return products;
    }

    public boolean getQuantityDialogFlag() {
        return quantityDialogFlag;
    }

    public JSONObject getServicePayload() {
        return servicePayload;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isServerless() {
        return isServerless;
    }

    /**
     * Each setter returns this, for example new PaymentInfo(list, uid).setItemId(i).setMeta(m).
     */
    public PaymentInfo setCharacterId(String characterId) {
        this.characterId = characterId;
        return this;
    }

    public PaymentInfo setInflowPath(String inflowPath) {
        this.inflowPath = inflowPath;
        return this;
    }

    /**
     * The flag is only stored; the name isServerless is kept as the getter.
     */
    public PaymentInfo setIsServerless(boolean isServerless) {
        this.isServerless = isServerless;
        return this;
    }

    public PaymentInfo setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public PaymentInfo setMeta(JSONObject meta) {
        this.meta = meta;
        return this;
    }

    public PaymentInfo setQuantityDialogFlag(boolean quantityDialogFlag) {
        this.quantityDialogFlag = quantityDialogFlag;
        return this;
    }

    public PaymentInfo setServicePayload(JSONObject servicePayload) {
        this.servicePayload = servicePayload;
        return this;
    }

    public PaymentInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String toString() {
        // Meta and service payload are replaced by the word hidden, so their contents never reach
        // log output that uses toString.
        return "products:" + products
                + ", userId:" + userId
                + ", meta:hidden"
                + ", servicePayload:hidden"
                + ", itemId:" + itemId
                + ", characterId:" + characterId
                + ", isServerless:" + isServerless
                + ", quantityDialogFlag:" + quantityDialogFlag
                + ", inflowPath:" + inflowPath;
    }
}
