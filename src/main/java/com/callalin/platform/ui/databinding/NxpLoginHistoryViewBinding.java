package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.history.NXPLoginHistoryAlertType;

/**
 * Data binding of the login history dialog's frame (nxp_login_history_view), as the binding
 * compiler writes it; NxpLoginHistoryViewBindingImpl binds the alert type, orientation, whether the
 * e-mail info is shown (both observed) and the click listener of the three buttons.
 */
public abstract class NxpLoginHistoryViewBinding extends ViewDataBinding {
  @NonNull
  public final Button btBack;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvEmailInfo;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected NXPLoginHistoryAlertType mLoginHistoryAlertType;

  @Bindable
  protected ObservableInt mOrientation;

  @Bindable
  protected ObservableBoolean mIsEmailInfoShown;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  protected NxpLoginHistoryViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btBack, Button btCancel, Button btConfirm, FrameLayout flContent,
      ProgressBar pbProgress, TextView tvEmailInfo, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btBack = btBack;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.flContent = flContent;
    this.pbProgress = pbProgress;
    this.tvEmailInfo = tvEmailInfo;
    this.tvTitle = tvTitle;
  }

  public abstract void setLoginHistoryAlertType(@Nullable NXPLoginHistoryAlertType loginHistoryAlertType);

  @Nullable
  public NXPLoginHistoryAlertType getLoginHistoryAlertType() {
    return mLoginHistoryAlertType;
  }

  public abstract void setOrientation(@Nullable ObservableInt orientation);

  @Nullable
  public ObservableInt getOrientation() {
    return mOrientation;
  }

  public abstract void setIsEmailInfoShown(@Nullable ObservableBoolean isEmailInfoShown);

  @Nullable
  public ObservableBoolean getIsEmailInfoShown() {
    return mIsEmailInfoShown;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static NxpLoginHistoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NxpLoginHistoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NxpLoginHistoryViewBinding>inflateInternal(inflater, R.layout.nxp_login_history_view, root, attachToRoot, component);
  }

  @NonNull
  public static NxpLoginHistoryViewBinding bind(@NonNull View view) {
    return (NxpLoginHistoryViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.nxp_login_history_view);
  }
}
