/*
 * Binds the offerwall main screen layout. Its LinearLayout root holds a banner, a header, a
 * LinearLayout with the tab_button id, and a ViewPager2. inflate loads the layout and delegates to
 * bind. bind resolves the four children by id in alphabetical order and builds the binding only if
 * all of them are found; otherwise it throws with the name of the first missing id.
 */
package com.zenrovel.cashblock.offerwall.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrovel.cashblock.library.widget.xheader.XHeaderView;
import com.zenrovel.cashblock.offerwall.R;
import com.zenrovel.cashblock.unit.adcash.view.BannerAdView;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

@SuppressLint("ResourceType")
public final class AcbOfwActivityOfferwallMainBinding implements ww7 {
  @NonNull
  public final BannerAdView bannerLinearView;

  @NonNull
  public final XHeaderView headerView;

  /**
   * Despite its name, bind casts this view to LinearLayout, so the layout must declare a
   * LinearLayout or a subclass under tab_button.
   */
  @NonNull
  public final LinearLayout tabButton;

  @NonNull
  public final ViewPager2 vpViewpager2;

  @NonNull
  private final LinearLayout rootView;

  private AcbOfwActivityOfferwallMainBinding(@NonNull LinearLayout rootView,
      @NonNull BannerAdView bannerLinearView, @NonNull XHeaderView headerView,
      @NonNull LinearLayout tabButton, @NonNull ViewPager2 vpViewpager2) {
    this.rootView = rootView;
    this.bannerLinearView = bannerLinearView;
    this.headerView = headerView;
    this.tabButton = tabButton;
    this.vpViewpager2 = vpViewpager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbOfwActivityOfferwallMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form creates an unparented root that gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbOfwActivityOfferwallMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so bind always receives the layout's own
    // root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.acb_ofw_activity_offerwall_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbOfwActivityOfferwallMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_linear_view;
      BannerAdView bannerLinearView = (BannerAdView) ViewBindings.findChildViewById(
          rootView, id);
      if (bannerLinearView == null) {
        break missingId;
      }

      id = R.id.header_view;
      XHeaderView headerView = (XHeaderView) ViewBindings.findChildViewById(
          rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // A view of another class under tab_button throws ClassCastException here instead of
      // reaching the null check.
      id = R.id.tab_button;
      LinearLayout tabButton = (LinearLayout) ViewBindings.findChildViewById(
          rootView, id);
      if (tabButton == null) {
        break missingId;
      }

      id = R.id.vp_viewpager2;
      ViewPager2 vpViewpager2 = (ViewPager2) ViewBindings.findChildViewById(
          rootView, id);
      if (vpViewpager2 == null) {
        break missingId;
      }

      return new AcbOfwActivityOfferwallMainBinding((LinearLayout) rootView, bannerLinearView,
          headerView, tabButton, vpViewpager2);
    }
    // For example, if the first three lookups succeed and vp_viewpager2 is absent, id still holds
    // R.id.vp_viewpager2. The message then ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
