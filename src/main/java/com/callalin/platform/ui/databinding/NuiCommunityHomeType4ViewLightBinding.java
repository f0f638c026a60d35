package com.callalin.platform.ui.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.platform.ui.R;

/** Data binding of nui_community_home_type4_view_light: the Type4 home's list and its progress. */
public abstract class NuiCommunityHomeType4ViewLightBinding extends ViewDataBinding {
  @NonNull public final RecyclerView homeRecyclerView;
  @NonNull public final ProgressBar progress;

  protected NuiCommunityHomeType4ViewLightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView homeRecyclerView, ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeRecyclerView = homeRecyclerView;
    this.progress = progress;
  }

  @NonNull
  public static NuiCommunityHomeType4ViewLightBinding bind(@NonNull View view) {
    return (NuiCommunityHomeType4ViewLightBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.nui_community_home_type4_view_light);
  }
}
