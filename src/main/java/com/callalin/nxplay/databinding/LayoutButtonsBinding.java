/*
 * Wraps a view tree that already exists and holds a cancel button and a confirm button, exposing
 * both as typed fields. No inflate method is offered, so bind is the only entry point. It looks up
 * btn_cancel, then btn_confirm, and throws naming the first one that is absent.
 */
package com.callalin.nxplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPButton;

public final class LayoutButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NXPButton btnCancel;

  @NonNull
  public final NXPButton btnConfirm;

  private LayoutButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull NXPButton btnCancel,
      @NonNull NXPButton btnConfirm) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The given view must be a ConstraintLayout whose descendants carry both button ids. Otherwise
   * this throws ClassCastException or NullPointerException.
   */
  @NonNull
  public static LayoutButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      NXPButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      NXPButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new LayoutButtonsBinding((ConstraintLayout) rootView, btnCancel, btnConfirm);
    }
    // Turns the numeric id into a readable resource name for the message. For example, the name
    // ends in id/btn_confirm when only the cancel button was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
