package com.callalin.nxplay;

import java.util.HashMap;

/**
 * The app's data-bound layouts by their root tag, under the name the app's DataBinderMapperImpl
 * reads them by.
 */
public class DataBinderMapperImpl$InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
        sKeys.put("layout/fragment_official_friend_list_layout_0", R.layout.fragment_official_friend_list_layout);
    }

    private DataBinderMapperImpl$InnerLayoutIdLookup() {
    }
}
