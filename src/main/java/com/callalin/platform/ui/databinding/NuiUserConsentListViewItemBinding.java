package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.board.NUIUserConsentListDialog;

/**
 * Data binding of nui_user_consent_list_view_item: a consent's title and description, with its
 * switch (agreed or not, enabled once its state is known) or its external link.
 */
public abstract class NuiUserConsentListViewItemBinding extends ViewDataBinding {
  @NonNull public final TextView subTitleView;
  @NonNull public final CompoundButton switchUserAgreement;
  @NonNull public final TextView tvDescription;
  @NonNull public final TextView tvExternalLink;

  @Bindable protected NUIUserConsentListDialog.UserConsentInfo mUserConsentInfo;
  @Bindable protected boolean mIsSwitchEnabled;
  @Bindable protected boolean mIsUserAgreement;
  @Bindable protected CharSequence mLinkTitle;
  @Bindable protected View.OnClickListener mOnClickListener;

  protected NuiUserConsentListViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView subTitleView, CompoundButton switchUserAgreement, TextView tvDescription, TextView tvExternalLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subTitleView = subTitleView;
    this.switchUserAgreement = switchUserAgreement;
    this.tvDescription = tvDescription;
    this.tvExternalLink = tvExternalLink;
  }

  public abstract void setUserConsentInfo(@Nullable NUIUserConsentListDialog.UserConsentInfo userConsentInfo);
  public abstract void setIsSwitchEnabled(boolean isSwitchEnabled);
  public abstract void setIsUserAgreement(boolean isUserAgreement);
  public abstract void setLinkTitle(@Nullable CharSequence linkTitle);
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @NonNull
  public static NuiUserConsentListViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<NuiUserConsentListViewItemBinding>inflateInternal(inflater, R.layout.nui_user_consent_list_view_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
