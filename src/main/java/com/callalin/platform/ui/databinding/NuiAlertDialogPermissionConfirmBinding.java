/*
 * Holds typed references to the permission-confirm dialog's root LinearLayout, its two buttons and
 * its three message TextViews, so callers need no findViewById calls. Both inflate overloads
 * inflate the layout and pass the new root to bind. bind looks up each child by id and only then
 * builds the instance through the private constructor. bind can also be called directly on a view
 * inflated elsewhere. The fields are final, so a binding always refers to the view tree it was
 * built from.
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

public final class NuiAlertDialogPermissionConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button permissionAgreeButton;

  @NonNull
  public final TextView permissionConfirmMessage;

  @NonNull
  public final TextView permissionConfirmMessageBottom;

  @NonNull
  public final TextView permissionConfirmMessageTop;

  @NonNull
  public final Button permissionDisagreeButton;

  private NuiAlertDialogPermissionConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull Button permissionAgreeButton, @NonNull TextView permissionConfirmMessage,
      @NonNull TextView permissionConfirmMessageBottom,
      @NonNull TextView permissionConfirmMessageTop, @NonNull Button permissionDisagreeButton) {
    this.rootView = rootView;
    this.permissionAgreeButton = permissionAgreeButton;
    this.permissionConfirmMessage = permissionConfirmMessage;
    this.permissionConfirmMessageBottom = permissionConfirmMessageBottom;
    this.permissionConfirmMessageTop = permissionConfirmMessageTop;
    this.permissionDisagreeButton = permissionDisagreeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NuiAlertDialogPermissionConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a
    // container and the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuiAlertDialogPermissionConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while telling the inflater not to attach lets it build layout params that
    // match the parent, and leaves attaching to the step below. When attachToParent is true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.nui_alert_dialog_permission_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuiAlertDialogPermissionConfirmBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Each lookup stores its id before searching, and a miss breaks out of this labeled block, so
    // the code after the block reports the first missing view in lookup order. For example, if
    // both the bottom and the top message views are absent, permissionConfirmMessageBottom is
    // named because it is checked first.
    missingId: {
      id = R.id.permissionAgreeButton;
      Button permissionAgreeButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionAgreeButton == null) {
        break missingId;
      }

      id = R.id.permissionConfirmMessage;
      TextView permissionConfirmMessage = ViewBindings.findChildViewById(rootView, id);
      if (permissionConfirmMessage == null) {
        break missingId;
      }

      id = R.id.permissionConfirmMessageBottom;
      TextView permissionConfirmMessageBottom = ViewBindings.findChildViewById(rootView, id);
      if (permissionConfirmMessageBottom == null) {
        break missingId;
      }

      id = R.id.permissionConfirmMessageTop;
      TextView permissionConfirmMessageTop = ViewBindings.findChildViewById(rootView, id);
      if (permissionConfirmMessageTop == null) {
        break missingId;
      }

      id = R.id.permissionDisagreeButton;
      Button permissionDisagreeButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionDisagreeButton == null) {
        break missingId;
      }

      // Reached only when all five children were found; the cast requires the given root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new NuiAlertDialogPermissionConfirmBinding((LinearLayout) rootView,
          permissionAgreeButton, permissionConfirmMessage, permissionConfirmMessageBottom,
          permissionConfirmMessageTop, permissionDisagreeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
