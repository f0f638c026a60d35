package com.zenvitec;

import androidx.lifecycle.MutableLiveData;

/**
 * MutableLiveData under its release short name, for the singleton live data objects that extend
 * it. The cashblock live data use it.
 */
public class qv3<T> extends MutableLiveData<T> {
    public qv3() {
        super();
    }

    public qv3(T value) {
        super(value);
    }
}
