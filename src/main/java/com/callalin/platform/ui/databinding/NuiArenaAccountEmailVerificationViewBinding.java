/*
 * Declares the typed view fields and the bindable view-model slot for the Arena account
 * email-verification screen. setViewModel and the binding logic are left to subclasses such as
 * NuiArenaAccountEmailVerificationViewBindingImpl. Every static inflate and bind method funnels
 * into ViewDataBinding.inflateInternal or ViewDataBinding.bind with this screen's layout resource,
 * using DataBindingUtil's default component when none is given. getViewModel returns null until a
 * view model has been set.
 */
package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.migration.arena.viewmodel.NUIArenaAccountEmailVerificationViewModel;

public abstract class NuiArenaAccountEmailVerificationViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelClickableTextView;

  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final ConstraintLayout codeLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final Button resendBtn;

  @NonNull
  public final Button verifyBtn;

  /**
   * Written by the subclass's setViewModel, which also sends a property-change notification for
   * viewModel.
   */
  @Bindable
  protected NUIArenaAccountEmailVerificationViewModel mViewModel;

  /**
   * The local field count is handed to ViewDataBinding and fixes how many observables the subclass
   * can register. The view arguments are assigned once and never change.
   */
  public NuiArenaAccountEmailVerificationViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancelClickableTextView, EditText codeEditText,
      ConstraintLayout codeLayout, TextView descriptionTextView, TextView errorTextView,
      Button resendBtn, Button verifyBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelClickableTextView = cancelClickableTextView;
    this.codeEditText = codeEditText;
    this.codeLayout = codeLayout;
    this.descriptionTextView = descriptionTextView;
    this.errorTextView = errorTextView;
    this.resendBtn = resendBtn;
    this.verifyBtn = verifyBtn;
  }

  public abstract void setViewModel(
      @Nullable NUIArenaAccountEmailVerificationViewModel viewModel);

  @Nullable
  public NUIArenaAccountEmailVerificationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NuiArenaAccountEmailVerificationViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated entry points delegate to the deprecated overloads below with the default
    // component, so every creation path shares one implementation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuiArenaAccountEmailVerificationViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuiArenaAccountEmailVerificationViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NuiArenaAccountEmailVerificationViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Each inflate path names this screen's layout resource, so the returned binding always
    // matches the email-verification view.
    return ViewDataBinding.<NuiArenaAccountEmailVerificationViewBinding>inflateInternal(inflater, R.layout.nui_arena_account_email_verification_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static NuiArenaAccountEmailVerificationViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NuiArenaAccountEmailVerificationViewBinding>inflateInternal(inflater, R.layout.nui_arena_account_email_verification_view, null, false, component);
  }

  @Deprecated
  public static NuiArenaAccountEmailVerificationViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated by naming this screen's layout resource, so the view
    // is expected to come from that layout.
    return (NuiArenaAccountEmailVerificationViewBinding)bind(component, view, R.layout.nui_arena_account_email_verification_view);
  }
}
