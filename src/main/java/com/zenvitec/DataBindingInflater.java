package com.zenvitec;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * DataBindingUtil.inflate under the merged name the toy UI imports: inflates a binding layout and
 * makes its binding; the toy store's two views get theirs here, any other layout goes to the app's
 * binding mapper.
 */
public final class DataBindingInflater {
    private DataBindingInflater() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        if (layoutId == Layouts.nxp_store_multi_quantity_selection_view) {
            return (T) new NXPStoreMultiQuantitySelectionViewBinding(inflater.inflate(layoutId, parent, false));
        }
        if (layoutId == Layouts.nxp_store_multi_quantity_payment_caution_view) {
            return (T) new NXPStoreMultiQuantityPaymentCautionViewBinding(inflater.inflate(layoutId, parent, false));
        }
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent);
    }
}
