package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.platform.ui.R;

/** Data binding of nui_community_main_banner_view_light: the main banners' row and its scroll indicators. */
public abstract class NuiCommunityMainBannerViewLightBinding extends ViewDataBinding {
  @NonNull public final ImageView leftIndicator;
  @NonNull public final RecyclerView mainBannerRecyclerview;
  @NonNull public final ImageView rightIndicator;

  @Bindable protected ObservableInt mOrientation;

  protected NuiCommunityMainBannerViewLightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIndicator, RecyclerView mainBannerRecyclerview, ImageView rightIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIndicator = leftIndicator;
    this.mainBannerRecyclerview = mainBannerRecyclerview;
    this.rightIndicator = rightIndicator;
  }

  public abstract void setOrientation(@Nullable ObservableInt orientation);

  @Nullable
  public ObservableInt getOrientation() {
    return mOrientation;
  }

  @NonNull
  public static NuiCommunityMainBannerViewLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<NuiCommunityMainBannerViewLightBinding>inflateInternal(inflater, R.layout.nui_community_main_banner_view_light, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
