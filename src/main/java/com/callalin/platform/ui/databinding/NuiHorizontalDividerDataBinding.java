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
 * Data binding of nui_horizontal_divider_data (a horizontal divider line), as the binding compiler writes it. No code in the tree
 * binds a view or sets a variable of it, so it holds the root only.
 */
public abstract class NuiHorizontalDividerDataBinding extends ViewDataBinding {
  protected NuiHorizontalDividerDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static NuiHorizontalDividerDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuiHorizontalDividerDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuiHorizontalDividerDataBinding>inflateInternal(inflater, R.layout.nui_horizontal_divider_data, root, attachToRoot, component);
  }

  @NonNull
  public static NuiHorizontalDividerDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NuiHorizontalDividerDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuiHorizontalDividerDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (NuiHorizontalDividerDataBinding)bind(component, view, R.layout.nui_horizontal_divider_data);
  }
}
