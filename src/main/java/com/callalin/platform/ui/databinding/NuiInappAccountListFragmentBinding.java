package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.callalin.platform.ui.R;

/** View binding for nui_inapp_account_list_fragment: the views its screen looks up. */
public final class NuiInappAccountListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvAccountList;

  private NuiInappAccountListFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvAccountList) {
    this.rootView = rootView;
    this.rvAccountList = rvAccountList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NuiInappAccountListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuiInappAccountListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nui_inapp_account_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuiInappAccountListFragmentBinding bind(@NonNull View rootView) {
    return new NuiInappAccountListFragmentBinding((FrameLayout) rootView, (RecyclerView) rootView.findViewById(R.id.rvAccountList));
  }
}
