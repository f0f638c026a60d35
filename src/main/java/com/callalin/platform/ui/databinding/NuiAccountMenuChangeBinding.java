package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.R;

/**
 * Data binding of the account menu's change screen (nui_account_menu_change), as the binding compiler
 * writes it: the included top bar and the membership list; no variables.
 */
public abstract class NuiAccountMenuChangeBinding extends ViewDataBinding {
  @NonNull
  public final NuiTopAppBarBinding accountMenuTopContainer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView midContainer;

  protected NuiAccountMenuChangeBinding(Object _bindingComponent, View _root, int _localFieldCount, NuiTopAppBarBinding accountMenuTopContainer, androidx.recyclerview.widget.RecyclerView midContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountMenuTopContainer = accountMenuTopContainer;
    this.midContainer = midContainer;
  }

  @NonNull
  public static NuiAccountMenuChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NuiAccountMenuChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuiAccountMenuChangeBinding>inflateInternal(inflater, R.layout.nui_account_menu_change, root, attachToRoot, component);
  }

  @NonNull
  public static NuiAccountMenuChangeBinding bind(@NonNull View view) {
    return (NuiAccountMenuChangeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.nui_account_menu_change);
  }
}
