package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.callalin.platform.ui.R;

/** View binding for nui_inapp_account_list_item: the views its screen looks up. */
public final class NuiInappAccountListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llAccountItemContainer;

  @NonNull
  public final LinearLayout llCurrentUserHeader;

  @NonNull
  public final ImageView ivCurrentUserHeaderIcon;

  @NonNull
  public final TextView tvCurrentUserHeader;

  @NonNull
  public final ImageView ivLoginTypeIcon;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final FrameLayout flLogout;

  private NuiInappAccountListItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llAccountItemContainer, @NonNull LinearLayout llCurrentUserHeader, @NonNull ImageView ivCurrentUserHeaderIcon, @NonNull TextView tvCurrentUserHeader, @NonNull ImageView ivLoginTypeIcon, @NonNull TextView tvDisplayName, @NonNull TextView tvEmail, @NonNull ImageView ivDelete, @NonNull FrameLayout flLogout) {
    this.rootView = rootView;
    this.llAccountItemContainer = llAccountItemContainer;
    this.llCurrentUserHeader = llCurrentUserHeader;
    this.ivCurrentUserHeaderIcon = ivCurrentUserHeaderIcon;
    this.tvCurrentUserHeader = tvCurrentUserHeader;
    this.ivLoginTypeIcon = ivLoginTypeIcon;
    this.tvDisplayName = tvDisplayName;
    this.tvEmail = tvEmail;
    this.ivDelete = ivDelete;
    this.flLogout = flLogout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NuiInappAccountListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuiInappAccountListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nui_inapp_account_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuiInappAccountListItemBinding bind(@NonNull View rootView) {
    return new NuiInappAccountListItemBinding((FrameLayout) rootView, (LinearLayout) rootView.findViewById(R.id.llAccountItemContainer), (LinearLayout) rootView.findViewById(R.id.llCurrentUserHeader), (ImageView) rootView.findViewById(R.id.ivCurrentUserHeaderIcon), (TextView) rootView.findViewById(R.id.tvCurrentUserHeader), (ImageView) rootView.findViewById(R.id.ivLoginTypeIcon), (TextView) rootView.findViewById(R.id.tvDisplayName), (TextView) rootView.findViewById(R.id.tvEmail), (ImageView) rootView.findViewById(R.id.ivDelete), (FrameLayout) rootView.findViewById(R.id.flLogout));
  }
}
