/*
 * Wraps the ticket box prompt popup layout, a FrameLayout holding an action button, a close image,
 * two descriptions, two subtitles and a LinearLayoutCompat container with on and off status text
 * views. inflate builds the views and passes the root to bind, which looks up all nine children in
 * a fixed order. The first lookup that returns null ends the search, and its id is turned into a
 * resource name for the exception. Only when all nine are found is the binding built, and getRoot
 * then serves ww7 with the stored root.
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
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteWidgetDialogPopupTicketBoxInduceBinding implements ww7 {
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
  public final LinearLayoutCompat notificationContainer;

  @NonNull
  public final AppCompatTextView notificationStatusOff;

  @NonNull
  public final AppCompatTextView notificationStatusOn;

  @NonNull
  public final AppCompatTextView subtitle1;

  @NonNull
  public final AppCompatTextView subtitle2;

  /**
   * Private and called only by bind after all nine lookups succeed, so every field is non-null.
   */
  private AcbRouletteWidgetDialogPopupTicketBoxInduceBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton buttonAction, @NonNull AppCompatImageView buttonClose,
      @NonNull AppCompatTextView description1, @NonNull AppCompatTextView description2,
      @NonNull LinearLayoutCompat notificationContainer,
      @NonNull AppCompatTextView notificationStatusOff,
      @NonNull AppCompatTextView notificationStatusOn, @NonNull AppCompatTextView subtitle1,
      @NonNull AppCompatTextView subtitle2) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.buttonClose = buttonClose;
    this.description1 = description1;
    this.description2 = description2;
    this.notificationContainer = notificationContainer;
    this.notificationStatusOff = notificationStatusOff;
    this.notificationStatusOn = notificationStatusOn;
    this.subtitle1 = subtitle1;
    this.subtitle2 = subtitle2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteWidgetDialogPopupTicketBoxInduceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteWidgetDialogPopupTicketBoxInduceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the popup root itself; a given parent contributes only
    // layout params.
    View root = inflater.inflate(R.layout.acb_roulette_widget_dialog_popup_ticket_box_induce, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes this call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteWidgetDialogPopupTicketBoxInduceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Several ids here, such as button_action and description_1, are the same ones the
      // notification popup binding uses; lookups stay within this rootView, so the two layouts do
      // not interfere.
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

      // The container and both status views are each required; on and off are looked up
      // separately, so a layout that omits either one fails bind.
      id = R.id.notification_container;
      LinearLayoutCompat notificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }

      id = R.id.notification_status_off;
      AppCompatTextView notificationStatusOff = ViewBindings.findChildViewById(rootView, id);
      if (notificationStatusOff == null) {
        break missingId;
      }

      // Both status views are bound at once; choosing which to show is left to the caller.
      id = R.id.notification_status_on;
      AppCompatTextView notificationStatusOn = ViewBindings.findChildViewById(rootView, id);
      if (notificationStatusOn == null) {
        break missingId;
      }

      // The subtitle lookups come last, so a missing subtitle is reported only if every earlier
      // view was found.
      id = R.id.subtitle_1;
      AppCompatTextView subtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle1 == null) {
        break missingId;
      }

      id = R.id.subtitle_2;
      AppCompatTextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      // All nine views were found; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new AcbRouletteWidgetDialogPopupTicketBoxInduceBinding((FrameLayout) rootView,
          buttonAction, buttonClose, description1, description2, notificationContainer,
          notificationStatusOff, notificationStatusOn, subtitle1, subtitle2);
    }
    // If the first eight lookups succeed and subtitle_2 is missing, id is R.id.subtitle_2 at the
    // break, and that name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
