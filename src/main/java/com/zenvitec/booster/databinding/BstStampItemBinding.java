/*
 * Binds the stamp item layout, rooted at a LinearLayout, to typed references for its bottom text
 * and centre icon image. Both inflate methods inflate the layout and then call bind. bind finds
 * each child once and returns the binding, or throws naming the first child it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.booster.R;

public final class BstStampItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomTextView;

  @NonNull
  public final ImageView centerIconImageView;

  private BstStampItemBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomTextView,
      @NonNull ImageView centerIconImageView) {
    this.rootView = rootView;
    this.bottomTextView = bottomTextView;
    this.centerIconImageView = centerIconImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BstStampItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BstStampItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params. Attaching is done by addView, so
    // attachToParent set to true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.bst_stamp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BstStampItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // bottomTextView is checked first, so when both children are missing, the message names
      // bottomTextView.
      id = R.id.bottomTextView;
      TextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextView == null) {
        break missingId;
      }

      id = R.id.centerIconImageView;
      ImageView centerIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (centerIconImageView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here even
      // though both children were found.
      return new BstStampItemBinding((LinearLayout) rootView, bottomTextView, centerIconImageView);
    }
    // The id left at the break is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
