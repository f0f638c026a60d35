/*
 * Binds the acb_component_support_activity_terms_view layout to typed fields: a BannerAdView, an
 * XWebView, an XHeaderView and a ProgressBar. Each inflate method creates the view tree and ends
 * in bind, which also accepts a root inflated elsewhere. bind checks the four children in a fixed
 * order and stops at the first missing one, throwing a NullPointerException with its resource
 * name. The instance keeps only these final references.
 */
package com.zenrovel.cashblock.product.component.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenrovel.cashblock.library.widget.xheader.XHeaderView;
import com.zenrovel.cashblock.library.widget.xwebview.XWebView;
import com.zenrovel.cashblock.product.component.support.R;
import com.zenrovel.cashblock.unit.adcash.view.BannerAdView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AcbComponentSupportActivityTermsViewBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat, as cast in bind; getRoot returns this same view.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BannerAdView bannerLinearAdView;

  @NonNull
  public final XWebView content;

  @NonNull
  public final XHeaderView headerView;

  @NonNull
  public final ProgressBar horizontalProgress;

  /**
   * Private, so instances come only from bind, after all four lookups have succeeded.
   */
  private AcbComponentSupportActivityTermsViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BannerAdView bannerLinearAdView, @NonNull XWebView content,
      @NonNull XHeaderView headerView, @NonNull ProgressBar horizontalProgress) {
    this.rootView = rootView;
    this.bannerLinearAdView = bannerLinearAdView;
    this.content = content;
    this.headerView = headerView;
    this.horizontalProgress = horizontalProgress;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbComponentSupportActivityTermsViewBinding inflate(@NonNull LayoutInflater inflater
      ) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbComponentSupportActivityTermsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is deferred below, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.acb_component_support_activity_terms_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbComponentSupportActivityTermsViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, and any miss jumps out with id still set. For example, with
    // banner_linear_ad_view present but content missing, the exception names content, and
    // header_view and horizontal_progress are never looked up.
    missingId: {
      id = R.id.banner_linear_ad_view;
      BannerAdView bannerLinearAdView = (BannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (bannerLinearAdView == null) {
        break missingId;
      }

      id = R.id.content;
      XWebView content = (XWebView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header_view;
      XHeaderView headerView = (XHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.horizontal_progress;
      ProgressBar horizontalProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (horizontalProgress == null) {
        break missingId;
      }

      // Requires the layout's top element to be a LinearLayoutCompat.
      return new AcbComponentSupportActivityTermsViewBinding((LinearLayoutCompat) rootView,
          bannerLinearAdView, content, headerView, horizontalProgress);
    }
    // Only reachable through a break; it turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
