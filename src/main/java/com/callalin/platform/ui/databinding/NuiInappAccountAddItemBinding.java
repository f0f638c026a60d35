package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.callalin.platform.ui.R;

/** View binding for nui_inapp_account_add_item: the views its screen looks up. */
public final class NuiInappAccountAddItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final TextView tvAddAccount;

  @NonNull
  public final TextView tvAddAccountDescription;

  private NuiInappAccountAddItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAddIcon, @NonNull TextView tvAddAccount, @NonNull TextView tvAddAccountDescription) {
    this.rootView = rootView;
    this.ivAddIcon = ivAddIcon;
    this.tvAddAccount = tvAddAccount;
    this.tvAddAccountDescription = tvAddAccountDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NuiInappAccountAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuiInappAccountAddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nui_inapp_account_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuiInappAccountAddItemBinding bind(@NonNull View rootView) {
    return new NuiInappAccountAddItemBinding((LinearLayout) rootView, (ImageView) rootView.findViewById(R.id.ivAddIcon), (TextView) rootView.findViewById(R.id.tvAddAccount), (TextView) rootView.findViewById(R.id.tvAddAccountDescription));
  }
}
