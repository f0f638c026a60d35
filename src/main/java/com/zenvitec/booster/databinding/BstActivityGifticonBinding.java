/*
 * Binds the gifticon screen layout, giving typed references to a close text view, an image view
 * and the linear layout that contains it. Callers use inflate to create and optionally attach the
 * view tree, or call bind on an existing tree. bind checks each required child and throws a
 * NullPointerException naming the first absent one. getRoot returns the ConstraintLayout root.
 */
package com.zenvitec.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.booster.R;

public final class BstActivityGifticonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout imageViewContainer;

  private BstActivityGifticonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeTextView, @NonNull ImageView imageView,
      @NonNull LinearLayout imageViewContainer) {
    this.rootView = rootView;
    this.closeTextView = closeTextView;
    this.imageView = imageView;
    this.imageViewContainer = imageViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BstActivityGifticonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BstActivityGifticonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bst_activity_gifticon, parent, false);
    // Attaching is done here rather than by the inflater, so the same root is returned and bound
    // in both cases; a true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BstActivityGifticonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run closeTextView, then imageView, then imageViewContainer; the first one that comes
    // back null ends the block with id pointing at it.
    missingId: {
      id = R.id.closeTextView;
      TextView closeTextView = ViewBindings.findChildViewById(rootView, id);
      if (closeTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewContainer;
      LinearLayout imageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewContainer == null) {
        break missingId;
      }

      return new BstActivityGifticonBinding((ConstraintLayout) rootView, closeTextView, imageView,
          imageViewContainer);
    }
    // Runs only after a break, since the success path returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
