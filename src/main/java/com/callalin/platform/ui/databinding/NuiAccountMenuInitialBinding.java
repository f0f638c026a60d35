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
 * Data binding of the account menu's first screen (nui_account_menu_initial), as the binding compiler
 * writes it: the included top bar (a view binding) and the screen's buttons; no variables.
 */
public abstract class NuiAccountMenuInitialBinding extends ViewDataBinding {
  @NonNull
  public final NuiTopAppBarBinding accountMenuTopContainer;

  @NonNull
  public final android.widget.Button accountMenuEtcLinkAccountBtn;

  @NonNull
  public final android.widget.Button accountMenuSignOutBtn;

  protected NuiAccountMenuInitialBinding(Object _bindingComponent, View _root, int _localFieldCount, NuiTopAppBarBinding accountMenuTopContainer, android.widget.Button accountMenuEtcLinkAccountBtn, android.widget.Button accountMenuSignOutBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountMenuTopContainer = accountMenuTopContainer;
    this.accountMenuEtcLinkAccountBtn = accountMenuEtcLinkAccountBtn;
    this.accountMenuSignOutBtn = accountMenuSignOutBtn;
  }

  @NonNull
  public static NuiAccountMenuInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NuiAccountMenuInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuiAccountMenuInitialBinding>inflateInternal(inflater, R.layout.nui_account_menu_initial, root, attachToRoot, component);
  }

  @NonNull
  public static NuiAccountMenuInitialBinding bind(@NonNull View view) {
    return (NuiAccountMenuInitialBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.nui_account_menu_initial);
  }
}
