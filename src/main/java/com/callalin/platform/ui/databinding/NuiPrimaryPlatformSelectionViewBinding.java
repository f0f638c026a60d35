package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.R;

/**
 * Data binding of nui_primary_platform_selection_view (the primary platform selection: its two
 * messages, the Nexon row and the game platform's row, cancel and confirm), as the binding
 * compiler writes it; the rows' container follows {@code isLandscape} (side by side in landscape).
 */
public abstract class NuiPrimaryPlatformSelectionViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout nexonLayout;

  @NonNull
  public final TextView nexonTextView;

  @NonNull
  public final TextView selectionMessage;

  @NonNull
  public final ImageView steamConsoleIconImageView;

  @NonNull
  public final LinearLayout steamConsolePlatformLayout;

  @NonNull
  public final TextView steamConsolePlatformTextView;

  @Bindable
  protected ObservableBoolean mIsLandscape;

  protected NuiPrimaryPlatformSelectionViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView alertMessage, Button cancelButton, Button confirmButton,
      LinearLayout nexonLayout, TextView nexonTextView, TextView selectionMessage,
      ImageView steamConsoleIconImageView, LinearLayout steamConsolePlatformLayout,
      TextView steamConsolePlatformTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertMessage = alertMessage;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.nexonLayout = nexonLayout;
    this.nexonTextView = nexonTextView;
    this.selectionMessage = selectionMessage;
    this.steamConsoleIconImageView = steamConsoleIconImageView;
    this.steamConsolePlatformLayout = steamConsolePlatformLayout;
    this.steamConsolePlatformTextView = steamConsolePlatformTextView;
  }

  public abstract void setIsLandscape(@Nullable ObservableBoolean isLandscape);

  @Nullable
  public ObservableBoolean getIsLandscape() {
    return mIsLandscape;
  }

  @NonNull
  public static NuiPrimaryPlatformSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuiPrimaryPlatformSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuiPrimaryPlatformSelectionViewBinding>inflateInternal(inflater, R.layout.nui_primary_platform_selection_view, root, attachToRoot, component);
  }

  @NonNull
  public static NuiPrimaryPlatformSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NuiPrimaryPlatformSelectionViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuiPrimaryPlatformSelectionViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (NuiPrimaryPlatformSelectionViewBinding)bind(component, view, R.layout.nui_primary_platform_selection_view);
  }
}
