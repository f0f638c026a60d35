/*
 * Binds the cash box screen layout to typed references for a RelativeLayout root and thirty-one
 * views under it. By their IDs, these fall into a banner, a close action, and error, loading,
 * popup ad, reward and touch groups. The inflate overloads build the tree from
 * R.layout.acb_unit_cashbox_box_activity and pass it to bind. bind resolves each view by ID in a
 * fixed order and hands all of them to the private constructor. Callers keep the returned holder
 * and read its public final fields; nothing is looked up again after bind returns.
 */
package com.zenrovel.cashblock.unit.cashbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenrovel.cashblock.unit.adcash.view.BannerAdView;
import com.zenrovel.cashblock.unit.cashbox.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class AcbUnitCashboxBoxActivityBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind sets it from the view it was given, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup result is cast to this type on assignment, so a view of another class under
   * banner_linear_ad_view makes bind throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final BannerAdView bannerLinearAdView;

  @NonNull
  public final FrameLayout boxActionClose;

  @NonNull
  public final AppCompatImageView boxErrorCaution;

  @NonNull
  public final LinearLayoutCompat boxErrorContainer;

  @NonNull
  public final AppCompatImageView boxErrorImage;

  @NonNull
  public final AppCompatTextView boxErrorMessage;

  @NonNull
  public final AppCompatTextView boxErrorTitle;

  /**
   * The loading group has two FrameLayouts, a container and a holder, plus the Material progress
   * indicator and its text and image views; like every field here, it is non-null once bind
   * succeeds.
   */
  @NonNull
  public final FrameLayout boxLoadingContainer;

  @NonNull
  public final FrameLayout boxLoadingHolder;

  @NonNull
  public final AppCompatImageView boxLoadingImage;

  @NonNull
  public final CircularProgressIndicator boxLoadingIndicator;

  @NonNull
  public final AppCompatTextView boxLoadingMessage;

  @NonNull
  public final AppCompatTextView boxLoadingTitle;

  @NonNull
  public final AppCompatImageView boxLoadingWelcome;

  /**
   * Typed as plain View, so only View methods are available without a cast; the same holds for the
   * close-position and position fields of the popup ad group.
   */
  @NonNull
  public final View boxPopupAdBasementBottom;

  @NonNull
  public final View boxPopupAdBasementTop;

  @NonNull
  public final AppCompatImageView boxPopupAdCloseButton;

  @NonNull
  public final View boxPopupAdClosePosition;

  /**
   * A RelativeLayout found beneath the root by its own ID, separate from the root that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout boxPopupAdContainer;

  @NonNull
  public final FrameLayout boxPopupAdContent;

  @NonNull
  public final View boxPopupAdPosition;

  /**
   * The only button the holder exposes; no click handling is attached here, so that is left to the
   * code that owns the binding.
   */
  @NonNull
  public final AppCompatButton boxRewardButton;

  @NonNull
  public final FrameLayout boxRewardContainer;

  @NonNull
  public final AppCompatImageView boxRewardImage;

  @NonNull
  public final AppCompatTextView boxRewardMessage;

  @NonNull
  public final AppCompatTextView boxRewardTitle;

  @NonNull
  public final FrameLayout boxTouchContainer;

  @NonNull
  public final AppCompatImageView boxTouchImage;

  @NonNull
  public final AppCompatTextView boxTouchMessage;

  @NonNull
  public final AppCompatTextView boxTouchTitle;

  @NonNull
  public final AppCompatImageView boxTouchWelcome;

  /**
   * Private so that holders come only from bind, which has already checked every argument for
   * null; the constructor just stores each reference in the field of the same name.
   */
  private AcbUnitCashboxBoxActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerAdView bannerLinearAdView, @NonNull FrameLayout boxActionClose,
      @NonNull AppCompatImageView boxErrorCaution,
      @NonNull LinearLayoutCompat boxErrorContainer, @NonNull AppCompatImageView boxErrorImage,
      @NonNull AppCompatTextView boxErrorMessage, @NonNull AppCompatTextView boxErrorTitle,
      @NonNull FrameLayout boxLoadingContainer, @NonNull FrameLayout boxLoadingHolder,
      @NonNull AppCompatImageView boxLoadingImage,
      @NonNull CircularProgressIndicator boxLoadingIndicator,
      @NonNull AppCompatTextView boxLoadingMessage, @NonNull AppCompatTextView boxLoadingTitle,
      @NonNull AppCompatImageView boxLoadingWelcome, @NonNull View boxPopupAdBasementBottom,
      @NonNull View boxPopupAdBasementTop, @NonNull AppCompatImageView boxPopupAdCloseButton,
      @NonNull View boxPopupAdClosePosition, @NonNull RelativeLayout boxPopupAdContainer,
      @NonNull FrameLayout boxPopupAdContent, @NonNull View boxPopupAdPosition,
      @NonNull AppCompatButton boxRewardButton, @NonNull FrameLayout boxRewardContainer,
      @NonNull AppCompatImageView boxRewardImage, @NonNull AppCompatTextView boxRewardMessage,
      @NonNull AppCompatTextView boxRewardTitle, @NonNull FrameLayout boxTouchContainer,
      @NonNull AppCompatImageView boxTouchImage, @NonNull AppCompatTextView boxTouchMessage,
      @NonNull AppCompatTextView boxTouchTitle, @NonNull AppCompatImageView boxTouchWelcome) {
    this.rootView = rootView;
    this.bannerLinearAdView = bannerLinearAdView;
    this.boxActionClose = boxActionClose;
    this.boxErrorCaution = boxErrorCaution;
    this.boxErrorContainer = boxErrorContainer;
    this.boxErrorImage = boxErrorImage;
    this.boxErrorMessage = boxErrorMessage;
    this.boxErrorTitle = boxErrorTitle;
    this.boxLoadingContainer = boxLoadingContainer;
    this.boxLoadingHolder = boxLoadingHolder;
    this.boxLoadingImage = boxLoadingImage;
    this.boxLoadingIndicator = boxLoadingIndicator;
    this.boxLoadingMessage = boxLoadingMessage;
    this.boxLoadingTitle = boxLoadingTitle;
    this.boxLoadingWelcome = boxLoadingWelcome;
    this.boxPopupAdBasementBottom = boxPopupAdBasementBottom;
    this.boxPopupAdBasementTop = boxPopupAdBasementTop;
    this.boxPopupAdCloseButton = boxPopupAdCloseButton;
    this.boxPopupAdClosePosition = boxPopupAdClosePosition;
    this.boxPopupAdContainer = boxPopupAdContainer;
    this.boxPopupAdContent = boxPopupAdContent;
    this.boxPopupAdPosition = boxPopupAdPosition;
    this.boxRewardButton = boxRewardButton;
    this.boxRewardContainer = boxRewardContainer;
    this.boxRewardImage = boxRewardImage;
    this.boxRewardMessage = boxRewardMessage;
    this.boxRewardTitle = boxRewardTitle;
    this.boxTouchContainer = boxTouchContainer;
    this.boxTouchImage = boxTouchImage;
    this.boxTouchMessage = boxTouchMessage;
    this.boxTouchTitle = boxTouchTitle;
    this.boxTouchWelcome = boxTouchWelcome;
  }

  /**
   * Returns the RelativeLayout type rather than View, so callers can use layout-specific methods
   * without casting; it is the same view that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbUnitCashboxBoxActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have nothing to resolve against and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbUnitCashboxBoxActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, then adds the root itself; attaching here would
    // make inflate return the parent instead, and bind would then receive the wrong view.
    View root = inflater.inflate(R.layout.acb_unit_cashbox_box_activity, parent, false);
    if (attachToParent) {
      // Parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbUnitCashboxBoxActivityBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; when a lookup fails, the break leaves it at that ID
    // so the error can name it.
    int id;
    // Any lookup that finds nothing breaks out of this block, skipping the constructor call and
    // landing on the throw below; checks run top to bottom, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.banner_linear_ad_view;
      BannerAdView bannerLinearAdView = ViewBindings.findChildViewById(rootView, id);
      if (bannerLinearAdView == null) {
        break missingId;
      }

      id = R.id.box_action_close;
      FrameLayout boxActionClose = ViewBindings.findChildViewById(rootView, id);
      if (boxActionClose == null) {
        break missingId;
      }

      id = R.id.box_error_caution;
      AppCompatImageView boxErrorCaution = ViewBindings.findChildViewById(rootView, id);
      if (boxErrorCaution == null) {
        break missingId;
      }

      id = R.id.box_error_container;
      LinearLayoutCompat boxErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (boxErrorContainer == null) {
        break missingId;
      }

      id = R.id.box_error_image;
      AppCompatImageView boxErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (boxErrorImage == null) {
        break missingId;
      }

      id = R.id.box_error_message;
      AppCompatTextView boxErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (boxErrorMessage == null) {
        break missingId;
      }

      id = R.id.box_error_title;
      AppCompatTextView boxErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (boxErrorTitle == null) {
        break missingId;
      }

      id = R.id.box_loading_container;
      FrameLayout boxLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (boxLoadingContainer == null) {
        break missingId;
      }

      id = R.id.box_loading_holder;
      FrameLayout boxLoadingHolder = ViewBindings.findChildViewById(rootView, id);
      if (boxLoadingHolder == null) {
        break missingId;
      }

      id = R.id.box_loading_image;
      AppCompatImageView boxLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (boxLoadingImage == null) {
        break missingId;
      }

      id = R.id.box_loading_indicator;
      // The indicator comes from the Material library; the layout must use that class under
      // box_loading_indicator, or the assignment throws ClassCastException.
      CircularProgressIndicator boxLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (boxLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.box_loading_message;
      AppCompatTextView boxLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (boxLoadingMessage == null) {
        break missingId;
      }

      id = R.id.box_loading_title;
      AppCompatTextView boxLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (boxLoadingTitle == null) {
        break missingId;
      }

      id = R.id.box_loading_welcome;
      AppCompatImageView boxLoadingWelcome = ViewBindings.findChildViewById(rootView, id);
      if (boxLoadingWelcome == null) {
        break missingId;
      }

      id = R.id.box_popup_ad_basement_bottom;
      View boxPopupAdBasementBottom = ViewBindings.findChildViewById(rootView, id);
      if (boxPopupAdBasementBottom == null) {
        break missingId;
      }

      id = R.id.box_popup_ad_basement_top;
      View boxPopupAdBasementTop = ViewBindings.findChildViewById(rootView, id);
      if (boxPopupAdBasementTop == null) {
        break missingId;
      }

      id = R.id.box_popup_ad_close_button;
      AppCompatImageView boxPopupAdCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (boxPopupAdCloseButton == null) {
        break missingId;
      }

      id = R.id.box_popup_ad_close_position;
      View boxPopupAdClosePosition = ViewBindings.findChildViewById(rootView, id);
      if (boxPopupAdClosePosition == null) {
        break missingId;
      }

      id = R.id.box_popup_ad_container;
      RelativeLayout boxPopupAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (boxPopupAdContainer == null) {
        break missingId;
      }

      id = R.id.box_popup_ad_content;
      FrameLayout boxPopupAdContent = ViewBindings.findChildViewById(rootView, id);
      if (boxPopupAdContent == null) {
        break missingId;
      }

      id = R.id.box_popup_ad_position;
      View boxPopupAdPosition = ViewBindings.findChildViewById(rootView, id);
      if (boxPopupAdPosition == null) {
        break missingId;
      }

      id = R.id.box_reward_button;
      AppCompatButton boxRewardButton = ViewBindings.findChildViewById(rootView, id);
      if (boxRewardButton == null) {
        break missingId;
      }

      id = R.id.box_reward_container;
      FrameLayout boxRewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (boxRewardContainer == null) {
        break missingId;
      }

      id = R.id.box_reward_image;
      AppCompatImageView boxRewardImage = ViewBindings.findChildViewById(rootView, id);
      if (boxRewardImage == null) {
        break missingId;
      }

      id = R.id.box_reward_message;
      AppCompatTextView boxRewardMessage = ViewBindings.findChildViewById(rootView, id);
      if (boxRewardMessage == null) {
        break missingId;
      }

      id = R.id.box_reward_title;
      AppCompatTextView boxRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (boxRewardTitle == null) {
        break missingId;
      }

      id = R.id.box_touch_container;
      FrameLayout boxTouchContainer = ViewBindings.findChildViewById(rootView, id);
      if (boxTouchContainer == null) {
        break missingId;
      }

      id = R.id.box_touch_image;
      AppCompatImageView boxTouchImage = ViewBindings.findChildViewById(rootView, id);
      if (boxTouchImage == null) {
        break missingId;
      }

      id = R.id.box_touch_message;
      AppCompatTextView boxTouchMessage = ViewBindings.findChildViewById(rootView, id);
      if (boxTouchMessage == null) {
        break missingId;
      }

      id = R.id.box_touch_title;
      AppCompatTextView boxTouchTitle = ViewBindings.findChildViewById(rootView, id);
      if (boxTouchTitle == null) {
        break missingId;
      }

      // The last lookup; box_touch_welcome is reported only if every earlier view was found.
      id = R.id.box_touch_welcome;
      AppCompatImageView boxTouchWelcome = ViewBindings.findChildViewById(rootView, id);
      if (boxTouchWelcome == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded; the root cast throws
      // ClassCastException if bind was handed a view that is not a RelativeLayout.
      return new AcbUnitCashboxBoxActivityBinding((RelativeLayout) rootView, bannerLinearAdView,
          boxActionClose, boxErrorCaution, boxErrorContainer, boxErrorImage, boxErrorMessage,
          boxErrorTitle, boxLoadingContainer, boxLoadingHolder, boxLoadingImage,
          boxLoadingIndicator, boxLoadingMessage, boxLoadingTitle, boxLoadingWelcome,
          boxPopupAdBasementBottom, boxPopupAdBasementTop, boxPopupAdCloseButton,
          boxPopupAdClosePosition, boxPopupAdContainer, boxPopupAdContent, boxPopupAdPosition,
          boxRewardButton, boxRewardContainer, boxRewardImage, boxRewardMessage, boxRewardTitle,
          boxTouchContainer, boxTouchImage, boxTouchMessage, boxTouchTitle, boxTouchWelcome);
    }
    // Example: if the layout lacked box_reward_title, the twenty-five earlier checks pass, id
    // stays R.id.box_reward_title, and getResourceName returns the full name ending in
    // :id/box_reward_title for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The mismatch between layout and binding is signalled as a NullPointerException, so a caller
    // catching only resource exceptions will not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
