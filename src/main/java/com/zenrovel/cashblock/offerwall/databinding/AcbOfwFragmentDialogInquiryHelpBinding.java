/*
 * Binds the inquiry-help dialog layout, acb_ofw_fragment_dialog_inquiry_help, to typed fields so
 * dialog code can fill in and wire up its views. inflate inflates the layout and passes the root
 * to bind. bind fetches seven child views by id and throws a NullPointerException naming the first
 * absent id. It reuses the root itself as the container field, so getRoot and container return the
 * same LinearLayoutCompat. The result cannot change after construction.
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

public final class AcbOfwFragmentDialogInquiryHelpBinding implements ww7 {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView caseTitle;

  @NonNull
  public final AppCompatImageView close;

  /**
   * Not a separate child: it aliases the root view, so anything done through container also
   * affects what getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView inquiryGuide1;

  @NonNull
  public final AppCompatTextView inquiryGuide2;

  @NonNull
  public final AppCompatTextView inquiryGuideTitle;

  @NonNull
  public final AppCompatTextView inquiryTitle;

  private AcbOfwFragmentDialogInquiryHelpBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView caseTitle, @NonNull AppCompatImageView close,
      @NonNull LinearLayoutCompat container, @NonNull AppCompatTextView description,
      @NonNull AppCompatTextView inquiryGuide1, @NonNull AppCompatTextView inquiryGuide2,
      @NonNull AppCompatTextView inquiryGuideTitle, @NonNull AppCompatTextView inquiryTitle) {
    this.rootView = rootView;
    this.caseTitle = caseTitle;
    this.close = close;
    this.container = container;
    this.description = description;
    this.inquiryGuide1 = inquiryGuide1;
    this.inquiryGuide2 = inquiryGuide2;
    this.inquiryGuideTitle = inquiryGuideTitle;
    this.inquiryTitle = inquiryTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbOfwFragmentDialogInquiryHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds without a parent and without attaching, so the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbOfwFragmentDialogInquiryHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is returned; the attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.acb_ofw_fragment_dialog_inquiry_help, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbOfwFragmentDialogInquiryHelpBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out of this block; the code after the block runs only on failure,
    // with id holding the resource that failed.
    missingId: {
      id = R.id.case_title;
      AppCompatTextView caseTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caseTitle == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The container is the root view itself.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      // The cast above happens before these lookups, so a root that is not a LinearLayoutCompat
      // fails with ClassCastException even when later ids are also missing.
      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.inquiry_guide_1;
      AppCompatTextView inquiryGuide1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (inquiryGuide1 == null) {
        break missingId;
      }

      id = R.id.inquiry_guide_2;
      AppCompatTextView inquiryGuide2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (inquiryGuide2 == null) {
        break missingId;
      }

      id = R.id.inquiry_guide_title;
      AppCompatTextView inquiryGuideTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (inquiryGuideTitle == null) {
        break missingId;
      }

      id = R.id.inquiry_title;
      AppCompatTextView inquiryTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (inquiryTitle == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as container.
      return new AcbOfwFragmentDialogInquiryHelpBinding((LinearLayoutCompat) rootView, caseTitle,
          close, container, description, inquiryGuide1, inquiryGuide2, inquiryGuideTitle,
          inquiryTitle);
    }
    // For example, if inquiry_guide_2 is absent, id still holds R.id.inquiry_guide_2 and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
