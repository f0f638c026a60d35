package com.callalin.nxplay.pointshop;

import android.content.Context;
import android.util.AttributeSet;

import com.callalin.nxplay.custom.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * The point shop list's category tabs: the app's tab strip, its tab clicks logged under the
 * screen's names with each category's title and code.
 */
public class NXPPointShopCategoryPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public NXPPointShopCategoryPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public NXPPointShopCategoryPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setA2SData(String screenName, String menuName, ArrayList categoryInfoArray) {
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> codes = new ArrayList<>();
        for (Object item : categoryInfoArray) {
            NXPPointShopCategoryInfo info = (NXPPointShopCategoryInfo) item;
            titles.add(info.categoryName);
            codes.add(String.valueOf(info.categoryCode));
        }
        setTabs(screenName, menuName, titles, codes);
    }
}
