/*
 * Describes one product in an order, with mutable public fields that billing states update in
 * place.
 */
package com.callalin.platform.store.billing;

public class PaymentProduct {

    public String productId = "";
    /**
     * OrderVendorPurchaseState replaces this with the vendor-reported quantity.
     */
    public int quantity = 1;
    public int availableQuantity = 0;
    public boolean multiQuantityEnabled = false;
    public boolean restricted = false;
    /**
     * Null until OrderVendorCheckState sets AutoRenewable or Consumable; toString prints null
     * meanwhile.
     */
    public ProductType type;

    @Override
    public String toString() {
        return "productId: " + productId +
                ", quantity: " + quantity +
                ", availableQuantity: " + availableQuantity +
                ", multiQuantityEnabled: " + multiQuantityEnabled +
                ", restricted: " + restricted +
                ", type: " + (type != null ? type.name() : "null");
    }
}
