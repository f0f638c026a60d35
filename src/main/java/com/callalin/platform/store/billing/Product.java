/*
 * Holds a flat view of a vendor product's display and price details, read once at construction
 * from a ProductInterface. Built from a non-null product, it copies each field and is valid. Built
 * from null, from only an id, or with no argument, it is invalid and has a zero price. The source
 * ProductInterface is kept in a transient field so it can still answer the subscription queries
 * and the JSON export.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.util.NXJsonUtil;
import com.callalin.platform.store.billing.model.BillingDiscount;
import com.callalin.platform.store.billing.model.BillingPeriod;
import com.callalin.platform.store.vendor.interfaces.ProductInterface;
import com.callalin.platform.store.vendor.interfaces.SubscriptionProductInterface;

import java.util.Map;

import org.json.JSONObject;

public class Product {
    private String type;
    private String localizedDescription;
    private String localizedPrice;
    private String localizedTitle;

    private long priceAmountMicros;
    private String priceCurrencyCode;
    private String productId;
    private boolean valid;

    /**
     * Set only by the ProductInterface constructor; the subscription getters and
     * getOriginalProductDetailJson return null while it is absent.
     */
    private transient ProductInterface productDetail;

    public Product(ProductInterface product) {
        if (product != null) {
            productDetail = product;
            type = product.getType();
            localizedDescription = product.getDescription();
            localizedPrice = product.getPrice();
            localizedTitle = product.getTitle();
            priceAmountMicros = product.getPriceAmountMicros();
            priceCurrencyCode = product.getPriceCurrencyCode();
            productId = product.getProductId();
            valid = true;
        } else {
            // With a null product, every string field is left null, unlike the no-argument
            // constructor, which sets them to "".
            valid = false;
            priceAmountMicros = 0L;
        }
    }

    public JSONObject getOriginalProductDetailJson() {
        return productDetail == null ? null : productDetail.toJson();
    }

    /**
     * Returns null for non-subscription products and also for products built without detail,
     * because instanceof is false for null.
     */
    public Map<BillingDiscount.Mode, BillingDiscount> getSubscriptionIntroductory() {
        if (productDetail instanceof SubscriptionProductInterface) {
            return ((SubscriptionProductInterface) productDetail).getSubscriptionIntroductory();
        } else {
            return null;
        }
    }

    public BillingPeriod getSubscriptionPeriod() {
        if (productDetail instanceof SubscriptionProductInterface) {
            return ((SubscriptionProductInterface) productDetail).getSubscriptionPeriod();
        } else {
            return null;
        }
    }

    /**
     * Only the id is set; type, title, price and currency stay null and the product is invalid.
     */
    public Product(String productId) {
        this.productId = productId;
        valid = false;
        priceAmountMicros = 0;
    }

    /**
     * Every string is empty rather than null, so callers of the getters get "" instead of null.
     */
    public Product() {
        productDetail = null;
        type = "";
        localizedDescription = "";
        localizedPrice = "";
        localizedTitle = "";
        priceAmountMicros = 0;
        priceCurrencyCode = "";
        productId = "";
        valid = false;
    }

    public String getLocalizedDescription() {
        return localizedDescription;
    }

    public String getLocalizedPrice() {
        return localizedPrice;
    }

    public String getLocalizedTitle() {
        return localizedTitle;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public String toString() {
        // Serialises this object with NXJsonUtil and prefixes the simple class name, producing
        // "Product: " followed by the JSON.
        return Product.class.getSimpleName() + ": " + NXJsonUtil.toJsonString(this);
    }
}
