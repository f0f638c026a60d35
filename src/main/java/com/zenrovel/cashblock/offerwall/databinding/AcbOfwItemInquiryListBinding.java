/*
 * Holds typed references to the views of one inquiry list item, acb_ofw_item_inquiry_list, so list
 * code can set and toggle them without repeated lookups. inflate creates the item layout and
 * passes its root to bind; bind can also be applied to a root inflated elsewhere. bind looks up
 * seven child views in a fixed order and throws a NullPointerException naming the first missing
 * id. A returned instance therefore has every field set, and getRoot exposes the item's
 * LinearLayoutCompat.
 */
package com.zenrovel.cashblock.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenrovel.cashblock.offerwall.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbOfwItemInquiryListBinding implements ww7 {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView inquiryAnswer;

  @NonNull
  public final LinearLayoutCompat inquiryAnswerContainer;

  @NonNull
  public final LinearLayoutCompat inquiryContent;

  @NonNull
  public final AppCompatImageView inquiryFold;

  @NonNull
  public final AppCompatTextView inquiryRetry;

  @NonNull
  public final AppCompatTextView inquiryTag;

  @NonNull
  public final AppCompatTextView inquiryTitle;

  /**
   * Assigns views that bind has already checked; bind is the only code that calls this
   * constructor.
   */
  private AcbOfwItemInquiryListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView inquiryAnswer,
      @NonNull LinearLayoutCompat inquiryAnswerContainer,
      @NonNull LinearLayoutCompat inquiryContent, @NonNull AppCompatImageView inquiryFold,
      @NonNull AppCompatTextView inquiryRetry, @NonNull AppCompatTextView inquiryTag,
      @NonNull AppCompatTextView inquiryTitle) {
    this.rootView = rootView;
    this.inquiryAnswer = inquiryAnswer;
    this.inquiryAnswerContainer = inquiryAnswerContainer;
    this.inquiryContent = inquiryContent;
    this.inquiryFold = inquiryFold;
    this.inquiryRetry = inquiryRetry;
    this.inquiryTag = inquiryTag;
    this.inquiryTitle = inquiryTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbOfwItemInquiryListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbOfwItemInquiryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root get LayoutParams for that parent while
    // still returning the item root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.acb_ofw_item_inquiry_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbOfwItemInquiryListBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup leaves this block via break, so reaching the lines after it means a
    // required view was absent.
    missingId: {
      id = R.id.inquiry_answer;
      // None of these fields aliases the root; all seven come from findChildViewById below the
      // root.
      AppCompatTextView inquiryAnswer = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (inquiryAnswer == null) {
        break missingId;
      }

      id = R.id.inquiry_answer_container;
      LinearLayoutCompat inquiryAnswerContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (inquiryAnswerContainer == null) {
        break missingId;
      }

      id = R.id.inquiry_content;
      LinearLayoutCompat inquiryContent = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (inquiryContent == null) {
        break missingId;
      }

      id = R.id.inquiry_fold;
      AppCompatImageView inquiryFold = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (inquiryFold == null) {
        break missingId;
      }

      id = R.id.inquiry_retry;
      AppCompatTextView inquiryRetry = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (inquiryRetry == null) {
        break missingId;
      }

      id = R.id.inquiry_tag;
      AppCompatTextView inquiryTag = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (inquiryTag == null) {
        break missingId;
      }

      id = R.id.inquiry_title;
      AppCompatTextView inquiryTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (inquiryTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a
      // LinearLayoutCompat throws ClassCastException here, after all lookups have succeeded.
      return new AcbOfwItemInquiryListBinding((LinearLayoutCompat) rootView, inquiryAnswer,
          inquiryAnswerContainer, inquiryContent, inquiryFold, inquiryRetry, inquiryTag,
          inquiryTitle);
    }
    // For example, if inquiry_fold is missing, the first three lookups succeed, id is set to
    // R.id.inquiry_fold, and the message ends with id/inquiry_fold.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
