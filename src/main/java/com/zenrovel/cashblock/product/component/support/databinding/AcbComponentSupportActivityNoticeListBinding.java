/*
 * Binds the acb_component_support_activity_notice_list layout to typed fields: a BannerAdView, an
 * XHeaderView, an XRecyclerViewPlaceHolder and a text view. The inflate methods build the view
 * tree and hand it to bind. bind finds each child under the root in a fixed order and stops with a
 * NullPointerException naming the first id that is absent. An instance keeps only these final
 * references.
 */
package com.zenrovel.cashblock.product.component.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrovel.cashblock.library.widget.xheader.XHeaderView;
import com.zenrovel.cashblock.library.widget.xrecyclerview.XRecyclerViewPlaceHolder;
import com.zenrovel.cashblock.product.component.support.R;
import com.zenrovel.cashblock.unit.adcash.view.BannerAdView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AcbComponentSupportActivityNoticeListBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerAdView bannerLinearAdView;

  @NonNull
  public final XHeaderView headerView;

  @NonNull
  public final XRecyclerViewPlaceHolder placeHolderList;

  @NonNull
  public final AppCompatTextView sectionTitle;

  private AcbComponentSupportActivityNoticeListBinding(@NonNull LinearLayout rootView,
      @NonNull BannerAdView bannerLinearAdView, @NonNull XHeaderView headerView,
      @NonNull XRecyclerViewPlaceHolder placeHolderList, @NonNull AppCompatTextView sectionTitle) {
    this.rootView = rootView;
    this.bannerLinearAdView = bannerLinearAdView;
    this.headerView = headerView;
    this.placeHolderList = placeHolderList;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbComponentSupportActivityNoticeListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates without a parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbComponentSupportActivityNoticeListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching is done separately below,
    // and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.acb_component_support_activity_notice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbComponentSupportActivityNoticeListBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in this order and the first miss exits with id unchanged. For example, if
    // banner_linear_ad_view is found but header_view is not, the exception names header_view, and
    // place_holder_list and section_title are never looked up.
    missingId: {
      id = R.id.banner_linear_ad_view;
      // A view with this id of another class fails the cast with ClassCastException.
      BannerAdView bannerLinearAdView = (BannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (bannerLinearAdView == null) {
        break missingId;
      }

      id = R.id.header_view;
      XHeaderView headerView = (XHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.place_holder_list;
      XRecyclerViewPlaceHolder placeHolderList = (XRecyclerViewPlaceHolder) ViewBindings.findChildViewById(rootView, id);
      if (placeHolderList == null) {
        break missingId;
      }

      id = R.id.section_title;
      AppCompatTextView sectionTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AcbComponentSupportActivityNoticeListBinding((LinearLayout) rootView,
          bannerLinearAdView, headerView, placeHolderList, sectionTitle);
    }
    // Only reachable through a break; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
