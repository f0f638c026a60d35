/*
 * Binds the age verification dialog layout to typed fields for its birth date input, its length
 * text, an action button and a close image. The inflate overloads inflate the layout and forward
 * its root view to bind, which may also be called directly on an inflated view. bind requires all
 * four children, looking them up in a fixed order and throwing with the resource name of the first
 * one that is absent. The private constructor sets the final fields only after all lookups
 * succeed.
 */
package com.zenrovel.cashblock.product.component.verifier.age.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrovel.cashblock.product.component.verifier.age.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AcbComponentVerifierAgeDialogViewBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot as a FrameLayout.
   */
  private final FrameLayout rootView;

  public final AppCompatEditText birthDate;

  public final AppCompatTextView birthDateLength;

  public final AppCompatButton buttonAction;

  public final AppCompatImageView buttonClose;

  private AcbComponentVerifierAgeDialogViewBinding(FrameLayout rootView,
      AppCompatEditText birthDate, AppCompatTextView birthDateLength, AppCompatButton buttonAction,
      AppCompatImageView buttonClose) {
    this.rootView = rootView;
    this.birthDate = birthDate;
    this.birthDateLength = birthDateLength;
    this.buttonAction = buttonAction;
    this.buttonClose = buttonClose;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AcbComponentVerifierAgeDialogViewBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and its layout params are not taken from
    // any parent.
    return inflate(inflater, null, false);
  }

  public static AcbComponentVerifierAgeDialogViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Keeps attachToRoot false so bind receives the dialog's own root and not the parent;
    // attaching happens manually below.
    View rootView = inflater.inflate(R.layout.acb_component_verifier_age_dialog_view, root, false);
    if (attachToRoot) {
      // attachToRoot true with a null root throws NullPointerException here.
      root.addView(rootView);
    }
    return bind(rootView);
  }

  public static AcbComponentVerifierAgeDialogViewBinding bind(View rootView) {
    // Set before each lookup so that after a break it names the view that was missing, for example
    // R.id.birth_date_length when only birth_date was found.
    int id;
    // Any missing child breaks out here, skipping construction and reaching the throw.
    missingId: {
      id = R.id.birth_date;
      AppCompatEditText birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.birth_date_length;
      AppCompatTextView birthDateLength = ViewBindings.findChildViewById(rootView, id);
      if (birthDateLength == null) {
        break missingId;
      }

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

      // Throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new AcbComponentVerifierAgeDialogViewBinding((FrameLayout) rootView, birthDate,
          birthDateLength, buttonAction, buttonClose);
    }
    // Converts the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
