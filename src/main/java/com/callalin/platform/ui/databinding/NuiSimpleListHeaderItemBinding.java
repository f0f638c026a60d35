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
 * Data binding of nui_simple_list_header_item (a simple list's header row), as the binding compiler writes it. No code in the tree
 * binds a view or sets a variable of it, so it holds the root only.
 */
public abstract class NuiSimpleListHeaderItemBinding extends ViewDataBinding {
  protected NuiSimpleListHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static NuiSimpleListHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuiSimpleListHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuiSimpleListHeaderItemBinding>inflateInternal(inflater, R.layout.nui_simple_list_header_item, root, attachToRoot, component);
  }

  @NonNull
  public static NuiSimpleListHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NuiSimpleListHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuiSimpleListHeaderItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (NuiSimpleListHeaderItemBinding)bind(component, view, R.layout.nui_simple_list_header_item);
  }
}
