/*
 * Binds the offerwall detail layout, whose root is a LinearLayout, to sixteen typed child views.
 * These are six text views, three image views, two RelativeLayout containers, a plain divider
 * View, the banner, the header and two buttons. inflate loads the layout and passes the tree to
 * bind. bind checks each id in alphabetical order and builds the binding only when every one
 * resolves. A missing id stops binding with a NullPointerException that names it, so bind never
 * returns a partly filled binding.
 */
package com.zenrovel.cashblock.offerwall.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrovel.cashblock.library.widget.xheader.XHeaderView;
import com.zenrovel.cashblock.offerwall.R;
import com.zenrovel.cashblock.unit.adcash.view.BannerAdView;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

@SuppressLint("ResourceType")
public final class AcbOfwActivityOfferwallViewBinding implements ww7 {
  @NonNull
  public final AppCompatTextView actionType;

  @NonNull
  public final BannerAdView bannerLinearView;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView detailDescription;

  @NonNull
  public final AppCompatTextView detailTitle;

  /**
   * Declared as a plain View, so any view class placed under divider_line satisfies the binding.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final XHeaderView headerView;

  @NonNull
  public final AppCompatImageView iconBadge;

  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final RelativeLayout itemRewardContainer;

  @NonNull
  public final AppCompatTextView reward;

  @NonNull
  public final AppCompatImageView rewardIcon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatButton validateButton;

  @NonNull
  private final LinearLayout rootView;

  /**
   * The parameter order must match the argument order in bind. Several parameters share a type:
   * six AppCompatTextView, three AppCompatImageView, two AppCompatButton and two RelativeLayout. A
   * swap among them would compile and silently bind the wrong view.
   */
  private AcbOfwActivityOfferwallViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView actionType, @NonNull BannerAdView bannerLinearView,
      @NonNull AppCompatButton confirmButton, @NonNull AppCompatTextView description,
      @NonNull AppCompatTextView detailDescription, @NonNull AppCompatTextView detailTitle,
      @NonNull View dividerLine, @NonNull XHeaderView headerView,
      @NonNull AppCompatImageView iconBadge, @NonNull RelativeLayout iconContainer,
      @NonNull AppCompatImageView iconImage, @NonNull RelativeLayout itemRewardContainer,
      @NonNull AppCompatTextView reward, @NonNull AppCompatImageView rewardIcon,
      @NonNull AppCompatTextView title, @NonNull AppCompatButton validateButton) {
    this.rootView = rootView;
    this.actionType = actionType;
    this.bannerLinearView = bannerLinearView;
    this.confirmButton = confirmButton;
    this.description = description;
    this.detailDescription = detailDescription;
    this.detailTitle = detailTitle;
    this.dividerLine = dividerLine;
    this.headerView = headerView;
    this.iconBadge = iconBadge;
    this.iconContainer = iconContainer;
    this.iconImage = iconImage;
    this.itemRewardContainer = itemRewardContainer;
    this.reward = reward;
    this.rewardIcon = rewardIcon;
    this.title = title;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbOfwActivityOfferwallViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbOfwActivityOfferwallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the returned view as the layout root.
    // Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.acb_ofw_activity_offerwall_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbOfwActivityOfferwallViewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below sets id first and breaks out on null. The code after the block therefore
    // always reports the first id that failed.
    missingId: {
      id = R.id.action_type;
      AppCompatTextView actionType = (AppCompatTextView) ViewBindings.findChildViewById(
          rootView, id);
      if (actionType == null) {
        break missingId;
      }

      id = R.id.banner_linear_view;
      BannerAdView bannerLinearView = (BannerAdView) ViewBindings.findChildViewById(
          rootView, id);
      if (bannerLinearView == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppCompatButton confirmButton = (AppCompatButton) ViewBindings.findChildViewById(
          rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(
          rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.detail_description;
      AppCompatTextView detailDescription = (AppCompatTextView) ViewBindings.findChildViewById(
          rootView, id);
      if (detailDescription == null) {
        break missingId;
      }

      id = R.id.detail_title;
      AppCompatTextView detailTitle = (AppCompatTextView) ViewBindings.findChildViewById(
          rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      // There is no cast here, so this lookup cannot fail with ClassCastException; only a missing
      // view aborts it.
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.header_view;
      XHeaderView headerView = (XHeaderView) ViewBindings.findChildViewById(
          rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // For example, a layout missing both icon_badge and reward_icon reports icon_badge, since it
      // is checked earlier in the alphabetical order.
      id = R.id.icon_badge;
      AppCompatImageView iconBadge = (AppCompatImageView) ViewBindings.findChildViewById(
          rootView, id);
      if (iconBadge == null) {
        break missingId;
      }

      id = R.id.icon_container;
      RelativeLayout iconContainer = (RelativeLayout) ViewBindings.findChildViewById(
          rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(
          rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.item_reward_container;
      RelativeLayout itemRewardContainer = (RelativeLayout) ViewBindings.findChildViewById(
          rootView, id);
      if (itemRewardContainer == null) {
        break missingId;
      }

      id = R.id.reward;
      AppCompatTextView reward = (AppCompatTextView) ViewBindings.findChildViewById(
          rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.reward_icon;
      AppCompatImageView rewardIcon = (AppCompatImageView) ViewBindings.findChildViewById(
          rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      // findChildViewById searches the children in order and returns the first match. If a view
      // earlier in the tree carries the same generic id, that view is bound instead.
      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(
          rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.validate_button;
      AppCompatButton validateButton = (AppCompatButton) ViewBindings.findChildViewById(
          rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all sixteen
      // lookups have already succeeded.
      return new AcbOfwActivityOfferwallViewBinding((LinearLayout) rootView, actionType,
          bannerLinearView, confirmButton, description, detailDescription, detailTitle, dividerLine,
          headerView, iconBadge, iconContainer, iconImage, itemRewardContainer, reward, rewardIcon,
          title, validateButton);
    }
    // The int id is converted to its full resource name, so the message reads "Missing required
    // view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
