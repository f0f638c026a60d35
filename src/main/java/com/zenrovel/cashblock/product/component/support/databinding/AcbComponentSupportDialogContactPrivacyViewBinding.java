/*
 * Binds the contact privacy dialog layout to typed fields for its close image, confirm button,
 * agree checkbox and terms text. Either inflate overload inflates the layout and delegates to
 * bind, which accepts any already-inflated view of this layout. bind checks the four children in
 * declaration order and fails fast on the first missing one, reporting its resource name. All
 * fields are final and filled only by the private constructor that bind calls on success.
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

public final class AcbComponentSupportDialogContactPrivacyViewBinding implements ViewBinding {
  /**
   * Private so callers get the root only through getRoot, typed as RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final AppCompatImageView buttonClose;

  public final AppCompatButton buttonConfirm;

  public final AppCompatCheckBox dialogCheckAgree;

  public final AppCompatTextView dialogViewTerms;

  private AcbComponentSupportDialogContactPrivacyViewBinding(RelativeLayout rootView,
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

  public static AcbComponentSupportDialogContactPrivacyViewBinding inflate(
      LayoutInflater inflater) {
    // Passes a null parent, so the layout is returned unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  public static AcbComponentSupportDialogContactPrivacyViewBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // attachToRoot is forced to false, since the inflater would otherwise return the parent;
    // attaching is done by hand on the next lines.
    View rootView = inflater.inflate(R.layout.acb_component_support_dialog_contact_privacy_view, root, false);
    if (attachToRoot) {
      // A null root with attachToRoot true throws NullPointerException on this call.
      root.addView(rootView);
    }
    return bind(rootView);
  }

  public static AcbComponentSupportDialogContactPrivacyViewBinding bind(View rootView) {
    // Updated before each lookup, so when a break occurs it holds the id that was not found, not
    // the last one that succeeded.
    int id;
    // Each failed lookup breaks out of this block straight to the exception; the constructor runs
    // only if all four views exist.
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

      // Throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new AcbComponentSupportDialogContactPrivacyViewBinding((RelativeLayout) rootView, buttonClose, buttonConfirm, dialogCheckAgree, dialogViewTerms);
    }
    // getResourceName converts the int id into a readable name such as package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
