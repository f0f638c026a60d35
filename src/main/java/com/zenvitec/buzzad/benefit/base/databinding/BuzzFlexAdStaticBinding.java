package com.zenvitec.buzzad.benefit.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvitec.buzzad.benefit.base.R;

/**
 * Binding for R.layout.buzz_flex_ad_static: the views its view looks up.
 */
public final class BuzzFlexAdStaticBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBuzzFlexAdStaticImageContainer;

  @NonNull
  public final ImageView buzzFlexAdStaticBgImage;

  @NonNull
  public final ImageView buzzFlexAdStaticImage;

  @NonNull
  public final FrameLayout flBuzzFlexAdStaticInfoOverlay;

  @NonNull
  public final TextView tvBuzzFlexAdStaticTitle;

  @NonNull
  public final TextView tvBuzzFlexAdStaticHeadline;

  @NonNull
  public final LinearLayout llBuzzFlexAdStaticPoint;

  @NonNull
  public final LottieAnimationView lavBuzzFlexAdStaticCoin;

  @NonNull
  public final TextView tvBuzzFlexAdStaticPoint;

  @NonNull
  public final View vBuzzFlexAdStaticPointRedDot;

  @NonNull
  public final LinearLayout llBuzzFlexAdStaticRefresh;

  @NonNull
  public final TextView tvBuzzFlexAdStaticRefreshLabel;

  private BuzzFlexAdStaticBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flBuzzFlexAdStaticImageContainer, @NonNull ImageView buzzFlexAdStaticBgImage, @NonNull ImageView buzzFlexAdStaticImage, @NonNull FrameLayout flBuzzFlexAdStaticInfoOverlay, @NonNull TextView tvBuzzFlexAdStaticTitle, @NonNull TextView tvBuzzFlexAdStaticHeadline, @NonNull LinearLayout llBuzzFlexAdStaticPoint, @NonNull LottieAnimationView lavBuzzFlexAdStaticCoin, @NonNull TextView tvBuzzFlexAdStaticPoint, @NonNull View vBuzzFlexAdStaticPointRedDot, @NonNull LinearLayout llBuzzFlexAdStaticRefresh, @NonNull TextView tvBuzzFlexAdStaticRefreshLabel) {
    this.rootView = rootView;
    this.flBuzzFlexAdStaticImageContainer = flBuzzFlexAdStaticImageContainer;
    this.buzzFlexAdStaticBgImage = buzzFlexAdStaticBgImage;
    this.buzzFlexAdStaticImage = buzzFlexAdStaticImage;
    this.flBuzzFlexAdStaticInfoOverlay = flBuzzFlexAdStaticInfoOverlay;
    this.tvBuzzFlexAdStaticTitle = tvBuzzFlexAdStaticTitle;
    this.tvBuzzFlexAdStaticHeadline = tvBuzzFlexAdStaticHeadline;
    this.llBuzzFlexAdStaticPoint = llBuzzFlexAdStaticPoint;
    this.lavBuzzFlexAdStaticCoin = lavBuzzFlexAdStaticCoin;
    this.tvBuzzFlexAdStaticPoint = tvBuzzFlexAdStaticPoint;
    this.vBuzzFlexAdStaticPointRedDot = vBuzzFlexAdStaticPointRedDot;
    this.llBuzzFlexAdStaticRefresh = llBuzzFlexAdStaticRefresh;
    this.tvBuzzFlexAdStaticRefreshLabel = tvBuzzFlexAdStaticRefreshLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuzzFlexAdStaticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuzzFlexAdStaticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buzz_flex_ad_static, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuzzFlexAdStaticBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_buzz_flex_ad_static_image_container;
      FrameLayout flBuzzFlexAdStaticImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBuzzFlexAdStaticImageContainer == null) {
        break missingId;
      }

      id = R.id.buzz_flex_ad_static_bg_image;
      ImageView buzzFlexAdStaticBgImage = ViewBindings.findChildViewById(rootView, id);
      if (buzzFlexAdStaticBgImage == null) {
        break missingId;
      }

      id = R.id.buzz_flex_ad_static_image;
      ImageView buzzFlexAdStaticImage = ViewBindings.findChildViewById(rootView, id);
      if (buzzFlexAdStaticImage == null) {
        break missingId;
      }

      id = R.id.fl_buzz_flex_ad_static_info_overlay;
      FrameLayout flBuzzFlexAdStaticInfoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (flBuzzFlexAdStaticInfoOverlay == null) {
        break missingId;
      }

      id = R.id.tv_buzz_flex_ad_static_title;
      TextView tvBuzzFlexAdStaticTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBuzzFlexAdStaticTitle == null) {
        break missingId;
      }

      id = R.id.tv_buzz_flex_ad_static_headline;
      TextView tvBuzzFlexAdStaticHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvBuzzFlexAdStaticHeadline == null) {
        break missingId;
      }

      id = R.id.ll_buzz_flex_ad_static_point;
      LinearLayout llBuzzFlexAdStaticPoint = ViewBindings.findChildViewById(rootView, id);
      if (llBuzzFlexAdStaticPoint == null) {
        break missingId;
      }

      id = R.id.lav_buzz_flex_ad_static_coin;
      LottieAnimationView lavBuzzFlexAdStaticCoin = ViewBindings.findChildViewById(rootView, id);
      if (lavBuzzFlexAdStaticCoin == null) {
        break missingId;
      }

      id = R.id.tv_buzz_flex_ad_static_point;
      TextView tvBuzzFlexAdStaticPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvBuzzFlexAdStaticPoint == null) {
        break missingId;
      }

      id = R.id.v_buzz_flex_ad_static_point_red_dot;
      View vBuzzFlexAdStaticPointRedDot = ViewBindings.findChildViewById(rootView, id);
      if (vBuzzFlexAdStaticPointRedDot == null) {
        break missingId;
      }

      id = R.id.ll_buzz_flex_ad_static_refresh;
      LinearLayout llBuzzFlexAdStaticRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llBuzzFlexAdStaticRefresh == null) {
        break missingId;
      }

      id = R.id.tv_buzz_flex_ad_static_refresh_label;
      TextView tvBuzzFlexAdStaticRefreshLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBuzzFlexAdStaticRefreshLabel == null) {
        break missingId;
      }

      return new BuzzFlexAdStaticBinding((FrameLayout) rootView, flBuzzFlexAdStaticImageContainer, buzzFlexAdStaticBgImage, buzzFlexAdStaticImage, flBuzzFlexAdStaticInfoOverlay, tvBuzzFlexAdStaticTitle, tvBuzzFlexAdStaticHeadline, llBuzzFlexAdStaticPoint, lavBuzzFlexAdStaticCoin, tvBuzzFlexAdStaticPoint, vBuzzFlexAdStaticPointRedDot, llBuzzFlexAdStaticRefresh, tvBuzzFlexAdStaticRefreshLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
