/*
 * Binds the light full-banner layout: inflate builds the view tree and passes its root to bind,
 * which finds the pager and page indicator by id and stores them with the root in an immutable
 * holder. bind throws rather than construct a holder when a required child is absent, so every
 * exposed field is non-null.
 */
package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.community.NUICommunityFullBannerView;
import com.callalin.platform.ui.community.NUICommunityPageIndicator;

public final class NuiCommunityFullBannerViewLightBinding implements ViewBinding {
  /**
   * Same object as fullBannerView; getRoot returns it.
   */
  @NonNull
  private final NUICommunityFullBannerView rootView;

  @NonNull
  public final ViewPager bannerViewPager;

  @NonNull
  public final NUICommunityFullBannerView fullBannerView;

  @NonNull
  public final NUICommunityPageIndicator pageIndicator;

  private NuiCommunityFullBannerViewLightBinding(@NonNull NUICommunityFullBannerView rootView,
      @NonNull ViewPager bannerViewPager, @NonNull NUICommunityFullBannerView fullBannerView,
      @NonNull NUICommunityPageIndicator pageIndicator) {
    this.rootView = rootView;
    this.bannerViewPager = bannerViewPager;
    this.fullBannerView = fullBannerView;
    this.pageIndicator = pageIndicator;
  }

  @Override
  @NonNull
  public NUICommunityFullBannerView getRoot() {
    return rootView;
  }

  @NonNull
  public static NuiCommunityFullBannerViewLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuiCommunityFullBannerViewLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false because LayoutInflater returns the parent, not the new view, when
    // it attaches; the root is added by hand afterwards instead. parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.nui_community_full_banner_view_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuiCommunityFullBannerViewLightBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on break it holds the id of the first missing child, which
    // the code after the block puts in the message.
    missingId: {
      id = R.id.banner_view_pager;
      ViewPager bannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      // The root itself is the banner view, so this is a cast, not a lookup; a root of another
      // type throws ClassCastException.
      NUICommunityFullBannerView fullBannerView = (NUICommunityFullBannerView) rootView;

      id = R.id.page_indicator;
      NUICommunityPageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      return new NuiCommunityFullBannerViewLightBinding((NUICommunityFullBannerView) rootView,
          bannerViewPager, fullBannerView, pageIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
