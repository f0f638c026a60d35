/*
 * Binds the message dialog layout to its root FrameLayout, its title and message text views, its
 * positive and negative buttons and its divider. Each inflate overload inflates the layout,
 * optionally attaches it, then hands the root to bind. bind looks up the five children in a fixed
 * order and builds the binding only when all are present; otherwise it throws with the resource
 * name of the first absent ID.
 */
package com.zenrovel.cashblock.library.component.dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrovel.cashblock.library.component.dialog.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbLibraryComponentDialogMessageViewBinding implements ww7 {
  private final FrameLayout rootView;

  public final View dialogButtonDivider;

  public final AppCompatButton dialogButtonNegative;

  public final AppCompatButton dialogButtonPositive;

  public final AppCompatTextView dialogMessage;

  public final AppCompatTextView dialogTitle;

  private AcbLibraryComponentDialogMessageViewBinding(FrameLayout rootView,
      View dialogButtonDivider, AppCompatButton dialogButtonNegative,
      AppCompatButton dialogButtonPositive, AppCompatTextView dialogMessage,
      AppCompatTextView dialogTitle) {
    this.rootView = rootView;
    this.dialogButtonDivider = dialogButtonDivider;
    this.dialogButtonNegative = dialogButtonNegative;
    this.dialogButtonPositive = dialogButtonPositive;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AcbLibraryComponentDialogMessageViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AcbLibraryComponentDialogMessageViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the layout root, not the parent;
    // attaching is then done by hand, so passing true for attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.acb_library_component_dialog_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AcbLibraryComponentDialogMessageViewBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order below and stop at the first miss, so id names the missing view when
    // control reaches the throw; for example, if the positive button is absent, the message and
    // title are never searched.
    missingId: {
      id = R.id.dialog_button_divider;
      View dialogButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonDivider == null) {
        break missingId;
      }

      id = R.id.dialog_button_negative;
      AppCompatButton dialogButtonNegative = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonNegative == null) {
        break missingId;
      }

      id = R.id.dialog_button_positive;
      AppCompatButton dialogButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonPositive == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      AppCompatTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new AcbLibraryComponentDialogMessageViewBinding((FrameLayout) rootView,
          dialogButtonDivider, dialogButtonNegative, dialogButtonPositive, dialogMessage,
          dialogTitle);
    }
    // getResourceName gives the full package:type/entry name for id, so the exception identifies
    // exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
