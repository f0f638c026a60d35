/*
 * Gives typed access to the views of the listitem_nxcash_log row under a ConstraintLayout root.
 * inflate creates the row from its layout and passes it to bind, which finds the right-hand
 * container and four text views by id, stopping at the first one that is absent. Only when all
 * five are found does bind cast the root and build the binding; otherwise it throws a
 * NullPointerException naming the failed id.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;

public final class ListitemNxcashLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lyRight;

  @NonNull
  public final NXPTextView textAmount;

  @NonNull
  public final NXPTextView textDate;

  @NonNull
  public final NXPTextView textName;

  @NonNull
  public final NXPTextView textStatus;

  /**
   * Only stores the views bind found; it performs no lookups itself.
   */
  private ListitemNxcashLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lyRight, @NonNull NXPTextView textAmount,
      @NonNull NXPTextView textDate, @NonNull NXPTextView textName, @NonNull NXPTextView textStatus) {
    this.rootView = rootView;
    this.lyRight = lyRight;
    this.textAmount = textAmount;
    this.textDate = textDate;
    this.textName = textName;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNxcashLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot, so the view returned is the layout's own root rather
    // than parent, which bind needs for its root cast.
    View root = inflater.inflate(R.layout.listitem_nxcash_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNxcashLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are matched exactly as declared in the layout, so the snake_case ly_right backs the
      // field lyRight while the text view ids are camelCase.
      id = R.id.ly_right;
      LinearLayout lyRight = ViewBindings.findChildViewById(rootView, id);
      if (lyRight == null) {
        break missingId;
      }

      id = R.id.textAmount;
      NXPTextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.textDate;
      NXPTextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textName;
      NXPTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textStatus;
      NXPTextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null, so none of the fields is null.
      return new ListitemNxcashLogBinding((ConstraintLayout) rootView, lyRight, textAmount,
          textDate, textName, textStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
