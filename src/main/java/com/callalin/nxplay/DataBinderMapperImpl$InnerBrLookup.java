package com.callalin.nxplay;

import android.util.SparseArray;

/**
 * The variable ids of the app's data-bound layouts, under the name the app's
 * DataBinderMapperImpl reads them by. Its one layout has no variables: only id 0 ("_all").
 */
public class DataBinderMapperImpl$InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
        sKeys.put(0, "_all");
    }

    private DataBinderMapperImpl$InnerBrLookup() {
    }
}
