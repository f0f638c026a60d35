package com.zenvitec.buzzad.benefit.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.base.R;

/**
 * Binding for R.layout.buzz_vast_player: the views its view looks up.
 */
public final class BuzzVastPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBuzzVastPlayerContainer;

  @NonNull
  public final View buzzVastDimOverlay;

  @NonNull
  public final View buzzVastClickArea;

  @NonNull
  public final FrameLayout flBuzzVastCenterTouchArea;

  @NonNull
  public final LinearLayout llBuzzVastOverlay;

  @NonNull
  public final ImageView buzzVastBtnPlayPause;

  @NonNull
  public final TextView buzzVastTvReplayLabel;

  @NonNull
  public final ImageView buzzVastBtnMute;

  @NonNull
  public final TextView btnBuzzVastCta;

  @NonNull
  public final FrameLayout flBuzzVastInfoOverlay;

  @NonNull
  public final FrameLayout flBuzzVastRewardPillContainer;

  @NonNull
  public final TextView tvBuzzVastRewardPulse;

  @NonNull
  public final TextView tvBuzzVastRewardInfo;

  @NonNull
  public final ProgressBar buzzVastLoading;

  @NonNull
  public final ImageView ivBuzzVastRefresh;

  @NonNull
  public final LinearLayout llBuzzVastCompletedOverlay;

  @NonNull
  public final TextView tvBuzzVastCompletedTitle;

  @NonNull
  public final TextView tvBuzzVastCompletedButton;

  private BuzzVastPlayerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flBuzzVastPlayerContainer, @NonNull View buzzVastDimOverlay, @NonNull View buzzVastClickArea, @NonNull FrameLayout flBuzzVastCenterTouchArea, @NonNull LinearLayout llBuzzVastOverlay, @NonNull ImageView buzzVastBtnPlayPause, @NonNull TextView buzzVastTvReplayLabel, @NonNull ImageView buzzVastBtnMute, @NonNull TextView btnBuzzVastCta, @NonNull FrameLayout flBuzzVastInfoOverlay, @NonNull FrameLayout flBuzzVastRewardPillContainer, @NonNull TextView tvBuzzVastRewardPulse, @NonNull TextView tvBuzzVastRewardInfo, @NonNull ProgressBar buzzVastLoading, @NonNull ImageView ivBuzzVastRefresh, @NonNull LinearLayout llBuzzVastCompletedOverlay, @NonNull TextView tvBuzzVastCompletedTitle, @NonNull TextView tvBuzzVastCompletedButton) {
    this.rootView = rootView;
    this.flBuzzVastPlayerContainer = flBuzzVastPlayerContainer;
    this.buzzVastDimOverlay = buzzVastDimOverlay;
    this.buzzVastClickArea = buzzVastClickArea;
    this.flBuzzVastCenterTouchArea = flBuzzVastCenterTouchArea;
    this.llBuzzVastOverlay = llBuzzVastOverlay;
    this.buzzVastBtnPlayPause = buzzVastBtnPlayPause;
    this.buzzVastTvReplayLabel = buzzVastTvReplayLabel;
    this.buzzVastBtnMute = buzzVastBtnMute;
    this.btnBuzzVastCta = btnBuzzVastCta;
    this.flBuzzVastInfoOverlay = flBuzzVastInfoOverlay;
    this.flBuzzVastRewardPillContainer = flBuzzVastRewardPillContainer;
    this.tvBuzzVastRewardPulse = tvBuzzVastRewardPulse;
    this.tvBuzzVastRewardInfo = tvBuzzVastRewardInfo;
    this.buzzVastLoading = buzzVastLoading;
    this.ivBuzzVastRefresh = ivBuzzVastRefresh;
    this.llBuzzVastCompletedOverlay = llBuzzVastCompletedOverlay;
    this.tvBuzzVastCompletedTitle = tvBuzzVastCompletedTitle;
    this.tvBuzzVastCompletedButton = tvBuzzVastCompletedButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuzzVastPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuzzVastPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buzz_vast_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuzzVastPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_buzz_vast_player_container;
      FrameLayout flBuzzVastPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBuzzVastPlayerContainer == null) {
        break missingId;
      }

      id = R.id.buzz_vast_dim_overlay;
      View buzzVastDimOverlay = ViewBindings.findChildViewById(rootView, id);
      if (buzzVastDimOverlay == null) {
        break missingId;
      }

      id = R.id.buzz_vast_click_area;
      View buzzVastClickArea = ViewBindings.findChildViewById(rootView, id);
      if (buzzVastClickArea == null) {
        break missingId;
      }

      id = R.id.fl_buzz_vast_center_touch_area;
      FrameLayout flBuzzVastCenterTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (flBuzzVastCenterTouchArea == null) {
        break missingId;
      }

      id = R.id.ll_buzz_vast_overlay;
      LinearLayout llBuzzVastOverlay = ViewBindings.findChildViewById(rootView, id);
      if (llBuzzVastOverlay == null) {
        break missingId;
      }

      id = R.id.buzz_vast_btn_play_pause;
      ImageView buzzVastBtnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (buzzVastBtnPlayPause == null) {
        break missingId;
      }

      id = R.id.buzz_vast_tv_replay_label;
      TextView buzzVastTvReplayLabel = ViewBindings.findChildViewById(rootView, id);
      if (buzzVastTvReplayLabel == null) {
        break missingId;
      }

      id = R.id.buzz_vast_btn_mute;
      ImageView buzzVastBtnMute = ViewBindings.findChildViewById(rootView, id);
      if (buzzVastBtnMute == null) {
        break missingId;
      }

      id = R.id.btn_buzz_vast_cta;
      TextView btnBuzzVastCta = ViewBindings.findChildViewById(rootView, id);
      if (btnBuzzVastCta == null) {
        break missingId;
      }

      id = R.id.fl_buzz_vast_info_overlay;
      FrameLayout flBuzzVastInfoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (flBuzzVastInfoOverlay == null) {
        break missingId;
      }

      id = R.id.fl_buzz_vast_reward_pill_container;
      FrameLayout flBuzzVastRewardPillContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBuzzVastRewardPillContainer == null) {
        break missingId;
      }

      id = R.id.tv_buzz_vast_reward_pulse;
      TextView tvBuzzVastRewardPulse = ViewBindings.findChildViewById(rootView, id);
      if (tvBuzzVastRewardPulse == null) {
        break missingId;
      }

      id = R.id.tv_buzz_vast_reward_info;
      TextView tvBuzzVastRewardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBuzzVastRewardInfo == null) {
        break missingId;
      }

      id = R.id.buzz_vast_loading;
      ProgressBar buzzVastLoading = ViewBindings.findChildViewById(rootView, id);
      if (buzzVastLoading == null) {
        break missingId;
      }

      id = R.id.iv_buzz_vast_refresh;
      ImageView ivBuzzVastRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivBuzzVastRefresh == null) {
        break missingId;
      }

      id = R.id.ll_buzz_vast_completed_overlay;
      LinearLayout llBuzzVastCompletedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (llBuzzVastCompletedOverlay == null) {
        break missingId;
      }

      id = R.id.tv_buzz_vast_completed_title;
      TextView tvBuzzVastCompletedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBuzzVastCompletedTitle == null) {
        break missingId;
      }

      id = R.id.tv_buzz_vast_completed_button;
      TextView tvBuzzVastCompletedButton = ViewBindings.findChildViewById(rootView, id);
      if (tvBuzzVastCompletedButton == null) {
        break missingId;
      }

      return new BuzzVastPlayerBinding((FrameLayout) rootView, flBuzzVastPlayerContainer, buzzVastDimOverlay, buzzVastClickArea, flBuzzVastCenterTouchArea, llBuzzVastOverlay, buzzVastBtnPlayPause, buzzVastTvReplayLabel, buzzVastBtnMute, btnBuzzVastCta, flBuzzVastInfoOverlay, flBuzzVastRewardPillContainer, tvBuzzVastRewardPulse, tvBuzzVastRewardInfo, buzzVastLoading, ivBuzzVastRefresh, llBuzzVastCompletedOverlay, tvBuzzVastCompletedTitle, tvBuzzVastCompletedButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
