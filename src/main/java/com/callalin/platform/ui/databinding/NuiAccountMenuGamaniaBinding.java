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
 * Data binding of Gamania's account menu (nui_account_menu_gamania), as the binding compiler writes it:
 * the link-beanfun! button shows for a guest not yet bound to beanfun! (viewModel).
 */
public abstract class NuiAccountMenuGamaniaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button accountMenuChangeAccountBtn;

  @NonNull
  public final android.widget.Button accountMenuLinkBeanfunAccountBtn;

  @Bindable
  protected com.callalin.platform.ui.auth.accountmenu.viewmodel.NUIAccountMenuGamaniaViewModel mViewModel;

  protected NuiAccountMenuGamaniaBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button accountMenuChangeAccountBtn, android.widget.Button accountMenuLinkBeanfunAccountBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountMenuChangeAccountBtn = accountMenuChangeAccountBtn;
    this.accountMenuLinkBeanfunAccountBtn = accountMenuLinkBeanfunAccountBtn;
  }

  public abstract void setViewModel(@Nullable com.callalin.platform.ui.auth.accountmenu.viewmodel.NUIAccountMenuGamaniaViewModel viewModel);

  @Nullable
  public com.callalin.platform.ui.auth.accountmenu.viewmodel.NUIAccountMenuGamaniaViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NuiAccountMenuGamaniaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NuiAccountMenuGamaniaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuiAccountMenuGamaniaBinding>inflateInternal(inflater, R.layout.nui_account_menu_gamania, root, attachToRoot, component);
  }

  @NonNull
  public static NuiAccountMenuGamaniaBinding bind(@NonNull View view) {
    return (NuiAccountMenuGamaniaBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.nui_account_menu_gamania);
  }
}
