/*
 * Inflates or binds a dialog layout and hands back typed, final references to its close image,
 * confirm button, agree checkbox and terms text, so callers never search for these views
 * themselves. Both inflate overloads inflate the layout resource and pass the resulting view to
 * bind; bind can also be called directly on a view inflated elsewhere. bind looks up the four
 * children by id in a fixed order and throws at the first one that is absent. The binding object
 * is created only after every lookup succeeds.
 */
package com.zenrovel.cashblock.product.component.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrovel.cashblock.product.component.support.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AcbComponentSupportDialogAlliancePrivacyViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete RelativeLayout type.
   */
  private final RelativeLayout rootView;

  public final AppCompatImageView buttonClose;

  public final AppCompatButton buttonConfirm;

  public final AppCompatCheckBox dialogCheckAgree;

  public final AppCompatTextView dialogViewTerms;

  private AcbComponentSupportDialogAlliancePrivacyViewBinding(RelativeLayout rootView,
      AppCompatImageView buttonClose, AppCompatButton buttonConfirm,
      AppCompatCheckBox dialogCheckAgree, AppCompatTextView dialogViewTerms) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonConfirm = buttonConfirm;
    this.dialogCheckAgree = dialogCheckAgree;
    this.dialogViewTerms = dialogViewTerms;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AcbComponentSupportDialogAlliancePrivacyViewBinding inflate(
      LayoutInflater inflater) {
    // With no parent and no attach, the inflater has no parent to generate layout params from, so
    // the root's own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  public static AcbComponentSupportDialogAlliancePrivacyViewBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates with attachToRoot false even when the caller asks to attach, because LayoutInflater
    // would then return the parent instead of the layout's own root, and bind needs the layout's
    // root.
    View rootView = inflater.inflate(R.layout.acb_component_support_dialog_alliance_privacy_view, root, false);
    if (attachToRoot) {
      // Needs a non-null root whenever attachToRoot is true, or this call throws
      // NullPointerException.
      root.addView(rootView);
    }
    return bind(rootView);
  }

  public static AcbComponentSupportDialogAlliancePrivacyViewBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so that after a break the message names exactly the
    // missing view; if button_confirm is absent, id is still R.id.button_confirm.
    int id;
    // Any break leaves this labeled block, skips the return and falls through to the throw below.
    missingId: {
      id = R.id.button_close;
      AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      AppCompatButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_check_agree;
      AppCompatCheckBox dialogCheckAgree = ViewBindings.findChildViewById(rootView, id);
      if (dialogCheckAgree == null) {
        break missingId;
      }

      id = R.id.dialog_view_terms;
      AppCompatTextView dialogViewTerms = ViewBindings.findChildViewById(rootView, id);
      if (dialogViewTerms == null) {
        break missingId;
      }

      // The cast needs the given view to be a RelativeLayout; any other type throws
      // ClassCastException here.
      return new AcbComponentSupportDialogAlliancePrivacyViewBinding((RelativeLayout) rootView, buttonClose, buttonConfirm, dialogCheckAgree, dialogViewTerms);
    }
    // Turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
