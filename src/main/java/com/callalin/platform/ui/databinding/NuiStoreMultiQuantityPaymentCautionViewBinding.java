package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.R;

/**
 * Data binding of nui_store_multi_quantity_payment_caution_view (the store's multi-quantity payment caution), as the binding compiler writes it. No code in the tree
 * binds a view or sets a variable of it, so it holds the root only.
 */
public abstract class NuiStoreMultiQuantityPaymentCautionViewBinding extends ViewDataBinding {
  protected NuiStoreMultiQuantityPaymentCautionViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static NuiStoreMultiQuantityPaymentCautionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuiStoreMultiQuantityPaymentCautionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuiStoreMultiQuantityPaymentCautionViewBinding>inflateInternal(inflater, R.layout.nui_store_multi_quantity_payment_caution_view, root, attachToRoot, component);
  }

  @NonNull
  public static NuiStoreMultiQuantityPaymentCautionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NuiStoreMultiQuantityPaymentCautionViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuiStoreMultiQuantityPaymentCautionViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (NuiStoreMultiQuantityPaymentCautionViewBinding)bind(component, view, R.layout.nui_store_multi_quantity_payment_caution_view);
  }
}
