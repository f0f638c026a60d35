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

/** Data binding of nui_community_sub_banner_view_light: the grid of sub banners. */
public abstract class NuiCommunitySubBannerViewLightBinding extends ViewDataBinding {
  @NonNull public final RecyclerView bannerList;

  protected NuiCommunitySubBannerViewLightBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView bannerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerList = bannerList;
  }

  @NonNull
  public static NuiCommunitySubBannerViewLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<NuiCommunitySubBannerViewLightBinding>inflateInternal(inflater, R.layout.nui_community_sub_banner_view_light, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
