/*
 * Wraps the notification prompt popup layout, a FrameLayout holding an action button, a close
 * image, two description text views and a subtitle. inflate builds the views and bind finds the
 * five children in order, constructing the binding only when all are present. If any lookup fails,
 * the id of that first failure is turned into its resource name for the exception. getRoot
 * satisfies ww7 by returning the root.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteWidgetDialogPopupNotificationInduceBinding implements ww7 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton buttonAction;

  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final AppCompatTextView description1;

  @NonNull
  public final AppCompatTextView description2;

  @NonNull
  public final AppCompatTextView subtitle;

  /**
   * Reached only from bind once all five views have been found, so every field is non-null.
   */
  private AcbRouletteWidgetDialogPopupNotificationInduceBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton buttonAction, @NonNull AppCompatImageView buttonClose,
      @NonNull AppCompatTextView description1, @NonNull AppCompatTextView description2,
      @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.buttonClose = buttonClose;
    this.description1 = description1;
    this.description2 = description2;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteWidgetDialogPopupNotificationInduceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteWidgetDialogPopupNotificationInduceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns this layout's root; the parent, when present, affects
    // only layout params.
    View root = inflater.inflate(R.layout.acb_roulette_widget_dialog_popup_notification_induce, parent, false);
    if (attachToParent) {
      // This throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteWidgetDialogPopupNotificationInduceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // These generic ids are also looked up by other bindings; each search runs only beneath this
      // rootView, so views from other layouts are not matched.
      id = R.id.button_action;
      AppCompatButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.button_close;
      AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.description_1;
      AppCompatTextView description1 = ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.description_2;
      AppCompatTextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      // subtitle is the last lookup, so it is reported only when the other four were all found.
      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the inflated root is of another type.
      return new AcbRouletteWidgetDialogPopupNotificationInduceBinding((FrameLayout) rootView,
          buttonAction, buttonClose, description1, description2, subtitle);
    }
    // For example, when the action and close views exist but description 1 does not, id is
    // R.id.description_1 and that name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
