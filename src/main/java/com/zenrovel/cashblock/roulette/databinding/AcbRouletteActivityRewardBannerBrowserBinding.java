/*
 * Binds the acb_roulette_activity_reward_banner_browser layout: a LinearLayoutCompat root with a
 * close image, an XWebView with a ProgressBar, and a reward area. That area holds two
 * FrameLayouts, an XCircleProgressView, a bubble group and a time text. Both inflate overloads
 * hand the new root to bind. bind resolves the eight children by id in a fixed order and builds
 * the binding only if all of them exist; otherwise it throws, naming the first missing id.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenrovel.cashblock.library.widget.xcircleprogress.XCircleProgressView;
import com.zenrovel.cashblock.library.widget.xwebview.XWebView;
import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteActivityRewardBannerBrowserBinding implements ww7 {
  /**
   * Typed as LinearLayoutCompat because bind casts the root to it, so the layout's top element
   * must match.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView pageClose;

  @NonNull
  public final XCircleProgressView rewardCircleProgress;

  @NonNull
  public final FrameLayout rewardProgressAnimationGroup;

  @NonNull
  public final FrameLayout rewardProgressContainer;

  @NonNull
  public final LinearLayoutCompat rewardTimeBubbleTips;

  @NonNull
  public final AppCompatTextView rewardTimeText;

  @NonNull
  public final XWebView webContent;

  @NonNull
  public final ProgressBar webContentProgress;

  private AcbRouletteActivityRewardBannerBrowserBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView pageClose, @NonNull XCircleProgressView rewardCircleProgress,
      @NonNull FrameLayout rewardProgressAnimationGroup,
      @NonNull FrameLayout rewardProgressContainer,
      @NonNull LinearLayoutCompat rewardTimeBubbleTips, @NonNull AppCompatTextView rewardTimeText,
      @NonNull XWebView webContent, @NonNull ProgressBar webContentProgress) {
    this.rootView = rootView;
    this.pageClose = pageClose;
    this.rewardCircleProgress = rewardCircleProgress;
    this.rewardProgressAnimationGroup = rewardProgressAnimationGroup;
    this.rewardProgressContainer = rewardProgressContainer;
    this.rewardTimeBubbleTips = rewardTimeBubbleTips;
    this.rewardTimeText = rewardTimeText;
    this.webContent = webContent;
    this.webContentProgress = webContentProgress;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteActivityRewardBannerBrowserBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteActivityRewardBannerBrowserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and is done by hand below, so bind is given the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.acb_roulette_activity_reward_banner_browser, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteActivityRewardBannerBrowserBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks out to the throw, while full success leaves through the
    // return inside it.
    missingId: {
      id = R.id.page_close;
      AppCompatImageView pageClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (pageClose == null) {
        break missingId;
      }

      id = R.id.reward_circle_progress;
      // The cast throws ClassCastException if the view under this id is some other type, a failure
      // separate from the missing-id path.
      XCircleProgressView rewardCircleProgress = (XCircleProgressView) ViewBindings.findChildViewById(rootView, id);
      if (rewardCircleProgress == null) {
        break missingId;
      }

      id = R.id.reward_progress_animation_group;
      FrameLayout rewardProgressAnimationGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rewardProgressAnimationGroup == null) {
        break missingId;
      }

      id = R.id.reward_progress_container;
      FrameLayout rewardProgressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rewardProgressContainer == null) {
        break missingId;
      }

      id = R.id.reward_time_bubble_tips;
      LinearLayoutCompat rewardTimeBubbleTips = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (rewardTimeBubbleTips == null) {
        break missingId;
      }

      id = R.id.reward_time_text;
      AppCompatTextView rewardTimeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardTimeText == null) {
        break missingId;
      }

      // Example: if every view up to reward_time_text is found but web_content is absent, id still
      // holds web_content at the break and the message names it, even if web_content_progress is
      // missing too.
      id = R.id.web_content;
      XWebView webContent = (XWebView) ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      id = R.id.web_content_progress;
      ProgressBar webContentProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (webContentProgress == null) {
        break missingId;
      }

      // Reached only once all eight lookups returned views.
      return new AcbRouletteActivityRewardBannerBrowserBinding((LinearLayoutCompat) rootView,
          pageClose, rewardCircleProgress, rewardProgressAnimationGroup, rewardProgressContainer,
          rewardTimeBubbleTips, rewardTimeText, webContent, webContentProgress);
    }
    // getResourceName turns the int id into a package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
