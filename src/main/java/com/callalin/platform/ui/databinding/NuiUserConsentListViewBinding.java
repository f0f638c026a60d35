package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.platform.ui.R;

/** Data binding of nui_user_consent_list_view: the title bar (included) over the list of consents. */
public abstract class NuiUserConsentListViewBinding extends ViewDataBinding {
  @NonNull public final RecyclerView recyclerViewConsentList;
  @NonNull public final NuiTopAppBarDataBinding userConsentListTitle;

  protected NuiUserConsentListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerViewConsentList, NuiTopAppBarDataBinding userConsentListTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewConsentList = recyclerViewConsentList;
    this.userConsentListTitle = userConsentListTitle;
  }

  @NonNull
  public static NuiUserConsentListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<NuiUserConsentListViewBinding>inflateInternal(inflater, R.layout.nui_user_consent_list_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
