/*
 * Binds the views of the acb_component_popup_notice_view layout to typed fields, so callers reach
 * them without repeated lookups. Both inflate methods create the view tree and end in bind. bind
 * can also wrap a tree that was inflated elsewhere. bind looks up all seven child views in a fixed
 * order and stops at the first one it cannot find, reporting that id by name in a
 * NullPointerException. An instance holds no other state: its fields are final and are set once in
 * the private constructor.
 */
package com.zenrovel.cashblock.product.component.popupnotice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrovel.cashblock.library.widget.xview.XHFlexImageView;
import com.zenrovel.cashblock.product.component.popupnotice.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AcbComponentPopupNoticeViewBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that class; getRoot returns this same
   * instance.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView popupNoticeButtonClose;

  @NonNull
  public final AppCompatTextView popupNoticeButtonCloseNever;

  @NonNull
  public final AppCompatTextView popupNoticeButtonCloseOnce;

  @NonNull
  public final AppCompatTextView popupNoticeButtonCloseToday;

  @NonNull
  public final AppCompatTextView popupNoticeButtonCloseWeek;

  /**
   * Declared as a plain View, so bind does no cast for this lookup, unlike the other six children.
   */
  @NonNull
  public final View popupNoticeCloseDivider;

  @NonNull
  public final XHFlexImageView popupNoticeContent;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private AcbComponentPopupNoticeViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView popupNoticeButtonClose,
      @NonNull AppCompatTextView popupNoticeButtonCloseNever,
      @NonNull AppCompatTextView popupNoticeButtonCloseOnce,
      @NonNull AppCompatTextView popupNoticeButtonCloseToday,
      @NonNull AppCompatTextView popupNoticeButtonCloseWeek, @NonNull View popupNoticeCloseDivider,
      @NonNull XHFlexImageView popupNoticeContent) {
    this.rootView = rootView;
    this.popupNoticeButtonClose = popupNoticeButtonClose;
    this.popupNoticeButtonCloseNever = popupNoticeButtonCloseNever;
    this.popupNoticeButtonCloseOnce = popupNoticeButtonCloseOnce;
    this.popupNoticeButtonCloseToday = popupNoticeButtonCloseToday;
    this.popupNoticeButtonCloseWeek = popupNoticeButtonCloseWeek;
    this.popupNoticeCloseDivider = popupNoticeCloseDivider;
    this.popupNoticeContent = popupNoticeContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbComponentPopupNoticeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root is detached and the caller must place it in
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbComponentPopupNoticeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // deferred to the next step, so the view returned here is always the layout root and never the
    // parent.
    View root = inflater.inflate(R.layout.acb_component_popup_notice_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbComponentPopupNoticeViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id being
    // searched, so only the first missing view is reported. For example, if
    // popup_notice_button_close is found but popup_notice_button_close_never is not, id equals
    // R.id.popup_notice_button_close_never on exit, and the later ids are never checked.
    missingId: {
      id = R.id.popup_notice_button_close;
      // If a view with this id exists but is not an AppCompatTextView, the cast throws
      // ClassCastException instead of the NullPointerException below.
      AppCompatTextView popupNoticeButtonClose = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupNoticeButtonClose == null) {
        break missingId;
      }

      id = R.id.popup_notice_button_close_never;
      AppCompatTextView popupNoticeButtonCloseNever = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupNoticeButtonCloseNever == null) {
        break missingId;
      }

      id = R.id.popup_notice_button_close_once;
      AppCompatTextView popupNoticeButtonCloseOnce = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupNoticeButtonCloseOnce == null) {
        break missingId;
      }

      id = R.id.popup_notice_button_close_today;
      AppCompatTextView popupNoticeButtonCloseToday = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupNoticeButtonCloseToday == null) {
        break missingId;
      }

      id = R.id.popup_notice_button_close_week;
      AppCompatTextView popupNoticeButtonCloseWeek = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupNoticeButtonCloseWeek == null) {
        break missingId;
      }

      id = R.id.popup_notice_close_divider;
      View popupNoticeCloseDivider = ViewBindings.findChildViewById(rootView, id);
      if (popupNoticeCloseDivider == null) {
        break missingId;
      }

      id = R.id.popup_notice_content;
      XHFlexImageView popupNoticeContent = (XHFlexImageView) ViewBindings.findChildViewById(rootView, id);
      if (popupNoticeContent == null) {
        break missingId;
      }

      // This cast likewise requires the layout's top element to be a FrameLayout.
      return new AcbComponentPopupNoticeViewBinding((FrameLayout) rootView, popupNoticeButtonClose,
          popupNoticeButtonCloseNever, popupNoticeButtonCloseOnce, popupNoticeButtonCloseToday,
          popupNoticeButtonCloseWeek, popupNoticeCloseDivider, popupNoticeContent);
    }
    // Reached only through a break. The numeric id is turned into its resource name so that the
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
