/*
 * Binds the reward-inquiry form layout, whose root is a LinearLayoutCompat, to eleven typed view
 * fields. These are a checkbox, the banner, the header, a button, a content text field with its
 * scroll area, a name field, three phone-number fields and a terms text view. inflate loads the
 * layout and delegates to bind. bind resolves each child by id in a fixed order and either
 * constructs the binding with all of them or throws, naming the first id it failed to find. The
 * binding only holds references; it adds no listeners or state of its own.
 */
package com.zenrovel.cashblock.offerwall.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import com.zenrovel.cashblock.library.widget.xheader.XHeaderView;
import com.zenrovel.cashblock.offerwall.R;
import com.zenrovel.cashblock.unit.adcash.view.BannerAdView;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

@SuppressLint("ResourceType")
public final class AcbOfwActivityInquiryRewardBinding implements ww7 {
  @NonNull
  public final AppCompatCheckBox agreeServiceCheckbox;

  @NonNull
  public final BannerAdView bannerLinearView;

  @NonNull
  public final XHeaderView headerView;

  @NonNull
  public final AppCompatButton inquiryButton;

  @NonNull
  public final AppCompatEditText inquiryContent;

  @NonNull
  public final NestedScrollView inquiryContentArea;

  @NonNull
  public final AppCompatEditText inquiryName;

  /**
   * The three phone fields are declared in the alphabetical order of their ids (first, last,
   * middle), not in the order they are read on screen.
   */
  @NonNull
  public final AppCompatEditText inquiryPhoneFirst;

  @NonNull
  public final AppCompatEditText inquiryPhoneLast;

  @NonNull
  public final AppCompatEditText inquiryPhoneMiddle;

  @NonNull
  public final AppCompatTextView termAgree;

  @NonNull
  private final LinearLayoutCompat rootView;

  private AcbOfwActivityInquiryRewardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatCheckBox agreeServiceCheckbox,
      @NonNull BannerAdView bannerLinearView, @NonNull XHeaderView headerView,
      @NonNull AppCompatButton inquiryButton, @NonNull AppCompatEditText inquiryContent,
      @NonNull NestedScrollView inquiryContentArea, @NonNull AppCompatEditText inquiryName,
      @NonNull AppCompatEditText inquiryPhoneFirst, @NonNull AppCompatEditText inquiryPhoneLast,
      @NonNull AppCompatEditText inquiryPhoneMiddle, @NonNull AppCompatTextView termAgree) {
    this.rootView = rootView;
    this.agreeServiceCheckbox = agreeServiceCheckbox;
    this.bannerLinearView = bannerLinearView;
    this.headerView = headerView;
    this.inquiryButton = inquiryButton;
    this.inquiryContent = inquiryContent;
    this.inquiryContentArea = inquiryContentArea;
    this.inquiryName = inquiryName;
    this.inquiryPhoneFirst = inquiryPhoneFirst;
    this.inquiryPhoneLast = inquiryPhoneLast;
    this.inquiryPhoneMiddle = inquiryPhoneMiddle;
    this.termAgree = termAgree;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbOfwActivityInquiryRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbOfwActivityInquiryRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps bind working on the
    // inflated root. When LayoutInflater attaches the view itself, it returns the parent instead
    // of the root.
    View root = inflater.inflate(R.layout.acb_ofw_activity_inquiry_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbOfwActivityInquiryRewardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit. Because id is assigned before each
    // search, the code after the block knows which view was missing.
    missingId: {
      id = R.id.agree_service_checkbox;
      // findChildViewById searches beneath rootView, so an id set on the root itself is not
      // matched. The cast throws ClassCastException if the layout declares a different widget type
      // under this id.
      AppCompatCheckBox agreeServiceCheckbox = (AppCompatCheckBox) ViewBindings.findChildViewById(
          rootView, id);
      if (agreeServiceCheckbox == null) {
        break missingId;
      }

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

      id = R.id.inquiry_button;
      AppCompatButton inquiryButton = (AppCompatButton) ViewBindings.findChildViewById(
          rootView, id);
      if (inquiryButton == null) {
        break missingId;
      }

      id = R.id.inquiry_content;
      AppCompatEditText inquiryContent = (AppCompatEditText) ViewBindings.findChildViewById(
          rootView, id);
      if (inquiryContent == null) {
        break missingId;
      }

      // Checks run in the alphabetical order of the id names. If both inquiry_content_area and
      // term_agree are absent, the exception reports inquiry_content_area, because it is checked
      // first.
      id = R.id.inquiry_content_area;
      NestedScrollView inquiryContentArea = (NestedScrollView) ViewBindings.findChildViewById(
          rootView, id);
      if (inquiryContentArea == null) {
        break missingId;
      }

      id = R.id.inquiry_name;
      AppCompatEditText inquiryName = (AppCompatEditText) ViewBindings.findChildViewById(
          rootView, id);
      if (inquiryName == null) {
        break missingId;
      }

      id = R.id.inquiry_phone_first;
      AppCompatEditText inquiryPhoneFirst = (AppCompatEditText) ViewBindings.findChildViewById(
          rootView, id);
      if (inquiryPhoneFirst == null) {
        break missingId;
      }

      id = R.id.inquiry_phone_last;
      AppCompatEditText inquiryPhoneLast = (AppCompatEditText) ViewBindings.findChildViewById(
          rootView, id);
      if (inquiryPhoneLast == null) {
        break missingId;
      }

      id = R.id.inquiry_phone_middle;
      AppCompatEditText inquiryPhoneMiddle = (AppCompatEditText) ViewBindings.findChildViewById(
          rootView, id);
      if (inquiryPhoneMiddle == null) {
        break missingId;
      }

      id = R.id.term_agree;
      AppCompatTextView termAgree = (AppCompatTextView) ViewBindings.findChildViewById(
          rootView, id);
      if (termAgree == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Five parameters share the
      // AppCompatEditText type, so swapping any two would still compile and silently bind the
      // wrong field.
      return new AcbOfwActivityInquiryRewardBinding((LinearLayoutCompat) rootView,
          agreeServiceCheckbox, bannerLinearView, headerView, inquiryButton, inquiryContent, inquiryContentArea,
          inquiryName, inquiryPhoneFirst, inquiryPhoneLast, inquiryPhoneMiddle, termAgree);
    }
    // getResourceName turns the int id into its full package:type/entry form so the message is
    // readable. Every missing view, whichever it is, surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
