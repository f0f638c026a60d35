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
 * Data binding of nxp_login_history_empty_row (the login history's empty row), as the binding compiler writes it. No code in the tree
 * binds a view or sets a variable of it, so it holds the root only.
 */
public abstract class NxpLoginHistoryEmptyRowBinding extends ViewDataBinding {
  protected NxpLoginHistoryEmptyRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static NxpLoginHistoryEmptyRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NxpLoginHistoryEmptyRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NxpLoginHistoryEmptyRowBinding>inflateInternal(inflater, R.layout.nxp_login_history_empty_row, root, attachToRoot, component);
  }

  @NonNull
  public static NxpLoginHistoryEmptyRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NxpLoginHistoryEmptyRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NxpLoginHistoryEmptyRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (NxpLoginHistoryEmptyRowBinding)bind(component, view, R.layout.nxp_login_history_empty_row);
  }
}
