// Stand-in for Samsung In-App Purchase (com.samsung.android.sdk.iap.lib, not served by Maven Central),
// with the members the store code calls. No Galaxy Store is on this device: see IapHelper.
package com.samsung.android.sdk.iap.lib.vo;

/** The item fields every Samsung answer carries; the stand-in never makes one. */
public class BaseVo {
    private final String itemId;
    private final String itemName;
    private final String itemDesc;
    private final Double itemPrice;
    private final String itemPriceString;
    private final String currencyCode;
    private final String type;
    private final Boolean consumable;

    BaseVo(String itemId, String itemName, String itemDesc, Double itemPrice, String itemPriceString,
           String currencyCode, String type, Boolean consumable) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemDesc = itemDesc;
        this.itemPrice = itemPrice;
        this.itemPriceString = itemPriceString;
        this.currencyCode = currencyCode;
        this.type = type;
        this.consumable = consumable;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public String getItemPriceString() {
        return itemPriceString;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getType() {
        return type;
    }

    public Boolean getIsConsumable() {
        return consumable;
    }

    public String dump() {
        return "ItemId: " + itemId + "\nItemName: " + itemName + "\nItemPrice: " + itemPrice
                + "\nCurrencyCode: " + currencyCode + "\nType: " + type;
    }
}
