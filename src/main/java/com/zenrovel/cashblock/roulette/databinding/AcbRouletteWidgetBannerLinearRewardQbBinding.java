/*
 * Wraps a FrameLayout banner layout with a single image view. inflate builds the views from the
 * layout resource and hands the root to bind, which either returns a binding holding the image or
 * throws naming the missing id.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteWidgetBannerLinearRewardQbBinding implements ww7 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView rewardBannerImage;

  /**
   * This is reached only from bind, after the image lookup succeeded.
   */
  private AcbRouletteWidgetBannerLinearRewardQbBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView rewardBannerImage) {
    this.rootView = rootView;
    this.rewardBannerImage = rewardBannerImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteWidgetBannerLinearRewardQbBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteWidgetBannerLinearRewardQbBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the layout root itself; the parent, if any, only shapes
    // layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.acb_roulette_widget_banner_linear_reward_qb, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with an exception.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteWidgetBannerLinearRewardQbBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.reward_banner_image;
      // A null result means the layout under rootView has no view with this id.
      AppCompatImageView rewardBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardBannerImage == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top view is not a
      // FrameLayout.
      return new AcbRouletteWidgetBannerLinearRewardQbBinding((FrameLayout) rootView,
          rewardBannerImage);
    }
    // Since there is only one lookup, id here is always R.id.reward_banner_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
