package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.community.NUIBannerType;
import com.callalin.platform.ui.community.models.NUICommunityBanner;

/** Data binding of nui_community_banner_item_light: one main or sub banner, or the "no event" notice in its place. */
public abstract class NuiCommunityBannerItemLightBinding extends ViewDataBinding {
  @NonNull public final TextView bannerTitle;
  @NonNull public final TextView errorText;

  @Bindable protected NUICommunityBanner mBanner;
  @Bindable protected ObservableInt mOrientation;
  @Bindable protected NUIBannerType mType;
  @Bindable protected ObservableInt mMainBannerWidth;

  protected NuiCommunityBannerItemLightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bannerTitle, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerTitle = bannerTitle;
    this.errorText = errorText;
  }

  public abstract void setBanner(@Nullable NUICommunityBanner banner);
  public abstract void setOrientation(@Nullable ObservableInt orientation);
  public abstract void setType(@Nullable NUIBannerType type);
  public abstract void setMainBannerWidth(@Nullable ObservableInt mainBannerWidth);

  @Nullable
  public NUICommunityBanner getBanner() {
    return mBanner;
  }

  @Nullable
  public ObservableInt getOrientation() {
    return mOrientation;
  }

  @Nullable
  public NUIBannerType getType() {
    return mType;
  }

  @Nullable
  public ObservableInt getMainBannerWidth() {
    return mMainBannerWidth;
  }

  @NonNull
  public static NuiCommunityBannerItemLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<NuiCommunityBannerItemLightBinding>inflateInternal(inflater, R.layout.nui_community_banner_item_light, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
