/*
 * Defines a fragment class whose only member is a tag constant holding its simple name.
 */
package com.callalin.nxplay.pointshop;

public class NXPPointShopMainFragment {

    public static final String TAG = NXPPointShopMainFragment.class.getSimpleName();

}
