package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

/**
 * Data binding of nxp_user_info_view, the account information dialog: title, name, NPA code, the
 * login history's switch (observed), hint and delete button, and the progress while it loads.
 */
public abstract class NxpUserInfoViewBinding extends ViewDataBinding {
  @NonNull public final ImageButton btHint;
  @NonNull public final Button btnDeleteLoginHistory;
  @NonNull public final ImageButton closeBtn;
  @NonNull public final LinearLayout layoutLoginHistory;
  @NonNull public final ProgressBar progress;
  @NonNull public final CompoundButton switchLoginHistoryExposure;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvUserNPACode;
  @NonNull public final TextView tvUserName;

  @Bindable protected ObservableInt mOrientation;
  @Bindable protected String mTitle;
  @Bindable protected int mLoginType;
  @Bindable protected String mDisplayName;
  @Bindable protected CharSequence mNpaCode;
  @Bindable protected ObservableBoolean mLoginHistoryExposureState;
  @Bindable protected View.OnClickListener mOnClickListener;
  @Bindable protected int mLoginHistoryVisibility;
  @Bindable protected int mProgressVisibility;

  protected NxpUserInfoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btHint, Button btnDeleteLoginHistory, ImageButton closeBtn, LinearLayout layoutLoginHistory,
      ProgressBar progress, CompoundButton switchLoginHistoryExposure, TextView tvTitle, TextView tvUserNPACode,
      TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btHint = btHint;
    this.btnDeleteLoginHistory = btnDeleteLoginHistory;
    this.closeBtn = closeBtn;
    this.layoutLoginHistory = layoutLoginHistory;
    this.progress = progress;
    this.switchLoginHistoryExposure = switchLoginHistoryExposure;
    this.tvTitle = tvTitle;
    this.tvUserNPACode = tvUserNPACode;
    this.tvUserName = tvUserName;
  }

  public abstract void setOrientation(@Nullable ObservableInt orientation);
  public abstract void setTitle(@Nullable String title);
  public abstract void setLoginType(int loginType);
  public abstract void setDisplayName(@Nullable String displayName);
  public abstract void setNpaCode(@Nullable CharSequence npaCode);
  public abstract void setLoginHistoryExposureState(@Nullable ObservableBoolean loginHistoryExposureState);
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);
  public abstract void setLoginHistoryVisibility(int loginHistoryVisibility);
  public abstract void setProgressVisibility(int progressVisibility);

  public int getLoginType() {
    return mLoginType;
  }

  @NonNull
  public static NxpUserInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<NxpUserInfoViewBinding>inflateInternal(inflater, R.layout.nxp_user_info_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
