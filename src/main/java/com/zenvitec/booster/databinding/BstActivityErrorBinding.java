/*
 * Gives typed access to the error screen layout: its root, an error view and a toolbar. inflate
 * creates the view tree and passes it to bind, which resolves the two children by id. bind then
 * builds the binding, or throws naming the first missing id. The root ConstraintLayout doubles as
 * errorActivity.
 */
package com.zenvitec.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.booster.R;
import com.zenvitec.booster.internal.library.ui.ErrorView;
import com.zenvitec.booster.internal.library.ui.Toolbar;

public final class BstActivityErrorBinding implements ViewBinding {
  /**
   * Returned by getRoot; refers to the same view as errorActivity.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout errorActivity;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final Toolbar toolbar;

  private BstActivityErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout errorActivity, @NonNull ErrorView errorView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.errorActivity = errorActivity;
    this.errorView = errorView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BstActivityErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BstActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bst_activity_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BstActivityErrorBinding bind(@NonNull View rootView) {
    // No lookup is needed for errorActivity because it is the root view itself.
    ConstraintLayout errorActivity = (ConstraintLayout) rootView;

    int id;
    // errorView is searched before toolbar, so if both are absent the exception names errorView.
    missingId: {
      id = R.id.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new BstActivityErrorBinding((ConstraintLayout) rootView, errorActivity, errorView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
