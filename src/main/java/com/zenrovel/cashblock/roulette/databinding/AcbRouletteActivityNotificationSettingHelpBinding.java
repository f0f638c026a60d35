/*
 * Binds the acb_roulette_activity_notification_setting_help layout: a RelativeLayout root, a close
 * image and three section title texts. The inflate overloads feed the inflated root into bind.
 * bind resolves the four children by id in declaration order and returns a binding only when every
 * one is present. Otherwise it throws with the name of the first missing id.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteActivityNotificationSettingHelpBinding implements ww7 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView notificationHelpActionClose;

  @NonNull
  public final AppCompatTextView notificationHelpSectionTitle1;

  @NonNull
  public final AppCompatTextView notificationHelpSectionTitle2;

  @NonNull
  public final AppCompatTextView notificationHelpSectionTitle3;

  private AcbRouletteActivityNotificationSettingHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView notificationHelpActionClose,
      @NonNull AppCompatTextView notificationHelpSectionTitle1,
      @NonNull AppCompatTextView notificationHelpSectionTitle2,
      @NonNull AppCompatTextView notificationHelpSectionTitle3) {
    this.rootView = rootView;
    this.notificationHelpActionClose = notificationHelpActionClose;
    this.notificationHelpSectionTitle1 = notificationHelpSectionTitle1;
    this.notificationHelpSectionTitle2 = notificationHelpSectionTitle2;
    this.notificationHelpSectionTitle3 = notificationHelpSectionTitle3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteActivityNotificationSettingHelpBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteActivityNotificationSettingHelpBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below so bind sees the new root and not the parent; the
    // parent is passed only so the layout params match it.
    View root = inflater.inflate(R.layout.acb_roulette_activity_notification_setting_help, parent, false);
    // Requires a non-null parent when true; with null, addView raises NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteActivityNotificationSettingHelpBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; the block can only be
    // left otherwise through its return.
    missingId: {
      id = R.id.notification_help_action_close;
      AppCompatImageView notificationHelpActionClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (notificationHelpActionClose == null) {
        break missingId;
      }

      // The id is reassigned before every lookup, so if titles 1 and 2 exist but 3 does not, id
      // ends as notification_help_section_title_3 and the message names it.
      id = R.id.notification_help_section_title_1;
      AppCompatTextView notificationHelpSectionTitle1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationHelpSectionTitle1 == null) {
        break missingId;
      }

      id = R.id.notification_help_section_title_2;
      AppCompatTextView notificationHelpSectionTitle2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationHelpSectionTitle2 == null) {
        break missingId;
      }

      id = R.id.notification_help_section_title_3;
      AppCompatTextView notificationHelpSectionTitle3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationHelpSectionTitle3 == null) {
        break missingId;
      }

      // Casting the root means a layout whose top element is not a RelativeLayout throws
      // ClassCastException here.
      return new AcbRouletteActivityNotificationSettingHelpBinding((RelativeLayout) rootView,
          notificationHelpActionClose, notificationHelpSectionTitle1,
          notificationHelpSectionTitle2, notificationHelpSectionTitle3);
    }
    // getResourceName gives the package-qualified name for the id, so the error shows a name
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
