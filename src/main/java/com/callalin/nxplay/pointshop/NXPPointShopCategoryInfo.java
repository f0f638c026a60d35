package com.callalin.nxplay.pointshop;

/**
 * One category tab of the point shop: the code sent with the product list request, the title shown,
 * and the first list position of the category's products.
 */
public class NXPPointShopCategoryInfo {
    public int categoryCode;
    public String categoryName;
    public int startIndex;

    public NXPPointShopCategoryInfo(int categoryCode, String categoryName) {
        this.categoryCode = categoryCode;
        this.categoryName = categoryName;
    }
}
