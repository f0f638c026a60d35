/*
 * Wraps the reward mediation banner layout, whose root is a FrameLayout holding two reward banner
 * views, and exposes those views as final fields. inflate turns the layout resource into views and
 * passes the root to bind. bind finds each child by id and either builds the binding or throws,
 * naming the first id it could not find. getRoot fulfils ww7 by returning the root stored at
 * construction.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrovel.cashblock.roulette.R;
import com.zenrovel.cashblock.roulette.base.widget.banner.reward.BannerLinearRewardACEView;
import com.zenrovel.cashblock.roulette.base.widget.banner.reward.BannerLinearRewardQBView;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteWidgetBannerLinearRewardMedationBinding implements ww7 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerLinearRewardACEView rewardBannerAce;

  @NonNull
  public final BannerLinearRewardQBView rewardBannerQb;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private AcbRouletteWidgetBannerLinearRewardMedationBinding(@NonNull FrameLayout rootView,
      @NonNull BannerLinearRewardACEView rewardBannerAce,
      @NonNull BannerLinearRewardQBView rewardBannerQb) {
    this.rootView = rootView;
    this.rewardBannerAce = rewardBannerAce;
    this.rewardBannerQb = rewardBannerQb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteWidgetBannerLinearRewardMedationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent with no attach means the root gets no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteWidgetBannerLinearRewardMedationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here even when a parent is given: the parent only supplies layout
    // params, and inflate then returns the layout's own root rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.acb_roulette_widget_banner_linear_reward_medation, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteWidgetBannerLinearRewardMedationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.reward_banner_ace;
      BannerLinearRewardACEView rewardBannerAce = ViewBindings.findChildViewById(rootView, id);
      if (rewardBannerAce == null) {
        break missingId;
      }

      id = R.id.reward_banner_qb;
      BannerLinearRewardQBView rewardBannerQb = ViewBindings.findChildViewById(rootView, id);
      if (rewardBannerQb == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new AcbRouletteWidgetBannerLinearRewardMedationBinding((FrameLayout) rootView,
          rewardBannerAce, rewardBannerQb);
    }
    // id still holds the lookup that broke out; if the ACE view is found but the QB view is not,
    // this names R.id.reward_banner_qb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
