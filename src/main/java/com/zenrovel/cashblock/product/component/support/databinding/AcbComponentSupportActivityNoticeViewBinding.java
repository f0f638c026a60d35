/*
 * Binds the acb_component_support_activity_notice_view layout to typed fields: a BannerAdView, an
 * XHeaderView, a WebView and two text views. Each inflate method creates the view tree and ends in
 * bind, which can also be called on a tree inflated elsewhere. bind looks up the five children in
 * a fixed order, and the first one it cannot find stops it with a NullPointerException carrying
 * that id's resource name. The fields are final, and the object keeps no other state.
 */
package com.zenrovel.cashblock.product.component.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrovel.cashblock.library.widget.xheader.XHeaderView;
import com.zenrovel.cashblock.product.component.support.R;
import com.zenrovel.cashblock.unit.adcash.view.BannerAdView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AcbComponentSupportActivityNoticeViewBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerAdView bannerLinearAdView;

  @NonNull
  public final XHeaderView headerView;

  @NonNull
  public final WebView noticeContent;

  @NonNull
  public final AppCompatTextView noticeDate;

  @NonNull
  public final AppCompatTextView noticeTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private AcbComponentSupportActivityNoticeViewBinding(@NonNull LinearLayout rootView,
      @NonNull BannerAdView bannerLinearAdView, @NonNull XHeaderView headerView,
      @NonNull WebView noticeContent, @NonNull AppCompatTextView noticeDate,
      @NonNull AppCompatTextView noticeTitle) {
    this.rootView = rootView;
    this.bannerLinearAdView = bannerLinearAdView;
    this.headerView = headerView;
    this.noticeContent = noticeContent;
    this.noticeDate = noticeDate;
    this.noticeTitle = noticeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbComponentSupportActivityNoticeViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbComponentSupportActivityNoticeViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is deferred to the next step,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.acb_component_support_activity_notice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbComponentSupportActivityNoticeViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still naming that
    // view. For example, with banner_linear_ad_view and header_view present but notice_content
    // missing, id is R.id.notice_content on exit, and notice_date and notice_title are never
    // checked.
    missingId: {
      id = R.id.banner_linear_ad_view;
      BannerAdView bannerLinearAdView = (BannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (bannerLinearAdView == null) {
        break missingId;
      }

      id = R.id.header_view;
      XHeaderView headerView = (XHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.notice_content;
      // A view with this id that is not a WebView throws ClassCastException here instead.
      WebView noticeContent = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (noticeContent == null) {
        break missingId;
      }

      id = R.id.notice_date;
      AppCompatTextView noticeDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeDate == null) {
        break missingId;
      }

      id = R.id.notice_title;
      AppCompatTextView noticeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout for this cast to succeed.
      return new AcbComponentSupportActivityNoticeViewBinding((LinearLayout) rootView,
          bannerLinearAdView, headerView, noticeContent, noticeDate, noticeTitle);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
