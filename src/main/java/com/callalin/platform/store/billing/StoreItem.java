package com.callalin.platform.store.billing;

/**
 * Whether an item may be bought in the user's country.
 */
public class StoreItem {
    private final String itemCode;
    private final boolean isPurchasable;

    public StoreItem(String itemCode, boolean isPurchasable) {
        this.itemCode = itemCode;
        this.isPurchasable = isPurchasable;
    }

    public String getItemCode() {
        return itemCode;
    }

    public boolean isPurchasable() {
        return isPurchasable;
    }

    @Override
    public String toString() {
        return "StoreItem{itemCode:" + itemCode + ", isPurchasable:" + isPurchasable + "}";
    }
}
