/*
 * Wraps the inflated loading layout, keeping its FrameLayout root and its circular progress
 * indicator so callers reach them without repeated lookups. Both inflate overloads end in bind,
 * which finds the child view and either builds the binding or throws, naming the absent ID.
 */
package com.zenrovel.cashblock.library.component.dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenrovel.cashblock.library.component.dialog.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class AcbLibraryComponentDialogLoadingViewBinding implements ww7 {
  private final FrameLayout rootView;

  public final CircularProgressIndicator circularProgressIndicator;

  private AcbLibraryComponentDialogLoadingViewBinding(FrameLayout rootView,
      CircularProgressIndicator circularProgressIndicator) {
    this.rootView = rootView;
    this.circularProgressIndicator = circularProgressIndicator;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AcbLibraryComponentDialogLoadingViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AcbLibraryComponentDialogLoadingViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is what bind needs; when attachToParent is true the parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.acb_library_component_dialog_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AcbLibraryComponentDialogLoadingViewBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block leaves id holding the ID that could not be found.
    missingId: {
      id = R.id.circular_progress_indicator;
      CircularProgressIndicator circularProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a FrameLayout.
      return new AcbLibraryComponentDialogLoadingViewBinding((FrameLayout) rootView,
          circularProgressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
