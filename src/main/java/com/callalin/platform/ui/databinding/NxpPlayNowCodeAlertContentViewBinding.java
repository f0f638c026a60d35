/*
 * Binds the play-now code alert content, whose root is an NXPPlayNowCodeAlertContentView. It holds
 * three conflict message texts, a button that shows the play-now code, and a button row with
 * positive and negative buttons. inflate creates the layout and delegates to bind, which finds
 * each child by ID and throws naming the first one missing; only a complete set of views yields a
 * holder. getRoot returns the custom root type, so callers can use its own methods without
 * casting.
 */
package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.selector.playnow.view.NXPPlayNowCodeAlertContentView;

public final class NxpPlayNowCodeAlertContentViewBinding implements ViewBinding {
  @NonNull
  private final NXPPlayNowCodeAlertContentView rootView;

  @NonNull
  public final Button alertBtnNegative;

  @NonNull
  public final Button alertBtnPositive;

  @NonNull
  public final LinearLayout alertButtonLayout;

  @NonNull
  public final Button playNowAlertShowPlayNowCodeButton;

  @NonNull
  public final TextView playNowChangeConflictMessageOne;

  @NonNull
  public final TextView playNowChangeConflictMessageThree;

  @NonNull
  public final TextView playNowChangeConflictMessageTwo;

  private NxpPlayNowCodeAlertContentViewBinding(@NonNull NXPPlayNowCodeAlertContentView rootView,
      @NonNull Button alertBtnNegative, @NonNull Button alertBtnPositive,
      @NonNull LinearLayout alertButtonLayout, @NonNull Button playNowAlertShowPlayNowCodeButton,
      @NonNull TextView playNowChangeConflictMessageOne,
      @NonNull TextView playNowChangeConflictMessageThree,
      @NonNull TextView playNowChangeConflictMessageTwo) {
    this.rootView = rootView;
    this.alertBtnNegative = alertBtnNegative;
    this.alertBtnPositive = alertBtnPositive;
    this.alertButtonLayout = alertButtonLayout;
    this.playNowAlertShowPlayNowCodeButton = playNowAlertShowPlayNowCodeButton;
    this.playNowChangeConflictMessageOne = playNowChangeConflictMessageOne;
    this.playNowChangeConflictMessageThree = playNowChangeConflictMessageThree;
    this.playNowChangeConflictMessageTwo = playNowChangeConflictMessageTwo;
  }

  @Override
  @NonNull
  public NXPPlayNowCodeAlertContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static NxpPlayNowCodeAlertContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NxpPlayNowCodeAlertContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the return value as the content root, which
    // bind must cast. Attaching happens by hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.nxp_play_now_code_alert_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NxpPlayNowCodeAlertContentViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of ID name, not message order, so message three is checked
    // before message two. If both are missing, the reported ID is
    // play_now_change_conflict_message_three.
    missingId: {
      id = R.id.alert_btn_negative;
      Button alertBtnNegative = ViewBindings.findChildViewById(rootView, id);
      if (alertBtnNegative == null) {
        break missingId;
      }

      id = R.id.alert_btn_positive;
      Button alertBtnPositive = ViewBindings.findChildViewById(rootView, id);
      if (alertBtnPositive == null) {
        break missingId;
      }

      // The button row is fetched separately from its two buttons. The button lookups above search
      // from rootView, not from inside this row.
      id = R.id.alert_button_layout;
      LinearLayout alertButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertButtonLayout == null) {
        break missingId;
      }

      id = R.id.play_now_alert_show_play_now_code_button;
      Button playNowAlertShowPlayNowCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (playNowAlertShowPlayNowCodeButton == null) {
        break missingId;
      }

      id = R.id.play_now_change_conflict_message_one;
      TextView playNowChangeConflictMessageOne = ViewBindings.findChildViewById(rootView, id);
      if (playNowChangeConflictMessageOne == null) {
        break missingId;
      }

      id = R.id.play_now_change_conflict_message_three;
      TextView playNowChangeConflictMessageThree = ViewBindings.findChildViewById(rootView, id);
      if (playNowChangeConflictMessageThree == null) {
        break missingId;
      }

      id = R.id.play_now_change_conflict_message_two;
      TextView playNowChangeConflictMessageTwo = ViewBindings.findChildViewById(rootView, id);
      if (playNowChangeConflictMessageTwo == null) {
        break missingId;
      }

      // The cast to NXPPlayNowCodeAlertContentView succeeds only if the layout's root element is
      // that view; any other root throws ClassCastException.
      return new NxpPlayNowCodeAlertContentViewBinding((NXPPlayNowCodeAlertContentView) rootView,
          alertBtnNegative, alertBtnPositive, alertButtonLayout, playNowAlertShowPlayNowCodeButton,
          playNowChangeConflictMessageOne, playNowChangeConflictMessageThree,
          playNowChangeConflictMessageTwo);
    }
    // Reached only through a break, where id still names the failed lookup. getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
