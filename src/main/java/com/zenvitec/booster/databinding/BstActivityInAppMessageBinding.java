/*
 * Binds the in-app message layout, giving typed access to close controls, a RecyclerView of
 * images, a skip-today text view and an optional FrameLayout. bind requires four children and
 * treats inAppMessageFrameLayout as optional, so that field may be null while the others are
 * always set. The layout's root is exposed under the name rootView, so the binding's own root
 * field is named rootView_; both fields refer to the same ConstraintLayout. inflate creates the
 * tree and hands it to bind.
 */
package com.zenvitec.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.booster.R;

public final class BstActivityInAppMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView closeTextView;

  @NonNull
  public final RecyclerView imageRecyclerView;

  /**
   * Null when the inflated layout has no view with this id, so callers must check it before use.
   */
  @Nullable
  public final FrameLayout inAppMessageFrameLayout;

  /**
   * The root layout itself, set from the same cast as rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView skipTodayTextView;

  private BstActivityInAppMessageBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView closeButton, @NonNull TextView closeTextView,
      @NonNull RecyclerView imageRecyclerView, @Nullable FrameLayout inAppMessageFrameLayout,
      @NonNull ConstraintLayout rootView, @NonNull TextView skipTodayTextView) {
    this.rootView_ = rootView_;
    this.closeButton = closeButton;
    this.closeTextView = closeTextView;
    this.imageRecyclerView = imageRecyclerView;
    this.inAppMessageFrameLayout = inAppMessageFrameLayout;
    this.rootView = rootView;
    this.skipTodayTextView = skipTodayTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BstActivityInAppMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BstActivityInAppMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bst_activity_in_app_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BstActivityInAppMessageBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leaves id set to the missing view's id; the optional lookup below
    // never writes id, so it can never be the one reported.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closeTextView;
      TextView closeTextView = ViewBindings.findChildViewById(rootView, id);
      if (closeTextView == null) {
        break missingId;
      }

      id = R.id.imageRecyclerView;
      RecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      // Optional view: present only in some layout variants.
      FrameLayout inAppMessageFrameLayout = ViewBindings.findChildViewById(rootView,
          R.id.inAppMessageFrameLayout);

      // The cast throws ClassCastException if the root is not a ConstraintLayout; the result is
      // passed twice to the constructor, once for rootView_ and once for rootView.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.skipTodayTextView;
      TextView skipTodayTextView = ViewBindings.findChildViewById(rootView, id);
      if (skipTodayTextView == null) {
        break missingId;
      }

      return new BstActivityInAppMessageBinding(rootLayout, closeButton,
          closeTextView, imageRecyclerView, inAppMessageFrameLayout, rootLayout, skipTodayTextView);
    }
    // Only required views reach this path; a missing optional view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
