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
 * Data binding of nui_common_web (the common web page frame), as the binding compiler writes it. No code in the tree
 * binds a view or sets a variable of it, so it holds the root only.
 */
public abstract class NuiCommonWebBinding extends ViewDataBinding {
  protected NuiCommonWebBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static NuiCommonWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuiCommonWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuiCommonWebBinding>inflateInternal(inflater, R.layout.nui_common_web, root, attachToRoot, component);
  }

  @NonNull
  public static NuiCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NuiCommonWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuiCommonWebBinding bind(@NonNull View view, @Nullable Object component) {
    return (NuiCommonWebBinding)bind(component, view, R.layout.nui_common_web);
  }
}
