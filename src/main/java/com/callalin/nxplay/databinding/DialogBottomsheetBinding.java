/*
 * Holds the views of the dialog_bottomsheet layout: a nested binding for the layout_buttons row
 * and the layout_content FrameLayout, under a ConstraintLayout root. inflate creates the tree
 * without attaching it, optionally adds it to parent, then calls bind. bind resolves both children
 * by id in a fixed order and builds the holder, or throws if either is absent.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;

public final class DialogBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the nested binding rather than a View, so callers go through LayoutButtonsBinding for
   * that row.
   */
  @NonNull
  public final LayoutButtonsBinding layoutButtons;

  @NonNull
  public final FrameLayout layoutContent;

  private DialogBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutButtonsBinding layoutButtons, @NonNull FrameLayout layoutContent) {
    this.rootView = rootView;
    this.layoutButtons = layoutButtons;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.layout_buttons;
      View layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }
      // The view found for layout_buttons is wrapped before layout_content is looked up, so the
      // button row is checked first; with both absent, the message names layout_buttons.
      LayoutButtonsBinding binding_layoutButtons = LayoutButtonsBinding.bind(layoutButtons);

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      return new DialogBottomsheetBinding((ConstraintLayout) rootView, binding_layoutButtons,
          layoutContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
