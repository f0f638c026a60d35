/*
 * Binds one row of the terms list: a checkbox, a description, an arrow button and a guide view
 * inside a ConstraintLayout root. inflate creates the row layout and passes the root to bind,
 * which looks up each child by id in order and throws a NullPointerException naming the first id
 * it cannot find.
 */
package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.platform.ui.R;

public final class NuiTermsRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button arrowButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView description;

  @NonNull
  public final View nptermsGuide;

  /**
   * Private so rows are only built through bind after every child was found.
   */
  private NuiTermsRecyclerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button arrowButton, @NonNull CheckBox checkBox, @NonNull TextView description,
      @NonNull View nptermsGuide) {
    this.rootView = rootView;
    this.arrowButton = arrowButton;
    this.checkBox = checkBox;
    this.description = description;
    this.nptermsGuide = nptermsGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NuiTermsRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuiTermsRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done by addView below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.nui_terms_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuiTermsRecyclerItemBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error after a break names the missing view.
    int id;
    missingId: {
      id = R.id.arrowButton;
      Button arrowButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowButton == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.nptermsGuide;
      View nptermsGuide = ViewBindings.findChildViewById(rootView, id);
      if (nptermsGuide == null) {
        break missingId;
      }

      // The cast requires the row layout's root to be a ConstraintLayout.
      return new NuiTermsRecyclerItemBinding((ConstraintLayout) rootView, arrowButton, checkBox,
          description, nptermsGuide);
    }
    // Only reached through a break; the numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
