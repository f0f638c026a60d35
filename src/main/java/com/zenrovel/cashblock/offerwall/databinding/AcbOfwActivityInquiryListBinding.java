/*
 * Binds the inquiry-list layout to typed view fields. inflate loads the layout resource and hands
 * the resulting view tree to bind. bind looks up the banner, header and placeholder children by id
 * and builds the binding only when all three are present. The private constructor assigns every
 * field once, so callers reach the children through the public fields and the root through
 * getRoot.
 */
package com.zenrovel.cashblock.offerwall.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrovel.cashblock.library.widget.xheader.XHeaderView;
import com.zenrovel.cashblock.library.widget.xrecyclerview.XRecyclerViewPlaceHolder;
import com.zenrovel.cashblock.offerwall.R;
import com.zenrovel.cashblock.unit.adcash.view.BannerAdView;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

@SuppressLint("ResourceType")
public final class AcbOfwActivityInquiryListBinding implements ww7 {
  @NonNull
  public final BannerAdView bannerLinearView;

  @NonNull
  public final XHeaderView headerView;

  @NonNull
  public final XRecyclerViewPlaceHolder placeHolderList;

  @NonNull
  private final LinearLayout rootView;

  private AcbOfwActivityInquiryListBinding(@NonNull LinearLayout rootView,
      @NonNull BannerAdView bannerLinearView, @NonNull XHeaderView headerView,
      @NonNull XRecyclerViewPlaceHolder placeHolderList) {
    this.rootView = rootView;
    this.bannerLinearView = bannerLinearView;
    this.headerView = headerView;
    this.placeHolderList = placeHolderList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbOfwActivityInquiryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbOfwActivityInquiryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.acb_ofw_activity_inquiry_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbOfwActivityInquiryListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the first view that was not found. For example, if the banner is found but the header is
    // absent, the message ends with the header_view resource name.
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

      id = R.id.place_holder_list;
      XRecyclerViewPlaceHolder placeHolderList = (XRecyclerViewPlaceHolder) ViewBindings.findChildViewById(
          rootView, id);
      if (placeHolderList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AcbOfwActivityInquiryListBinding((LinearLayout) rootView, bannerLinearView,
          headerView, placeHolderList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
