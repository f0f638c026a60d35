/*
 * Binds a single secret reward item layout, rooted at a ConstraintLayout, to typed references for
 * its image, reward button text and title. Both inflate methods end in bind, which looks up each
 * child once and keeps it in a final field. If any child is missing, construction stops with an
 * exception that names the first absent id, so a binding holding only some of the views is never
 * returned.
 */
package com.zenvitec.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.booster.R;

public final class BstSecretRewardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView rewardButton;

  @NonNull
  public final TextView title;

  private BstSecretRewardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView rewardButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.rewardButton = rewardButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BstSecretRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BstSecretRewardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout params. Attaching is done by addView
    // below, so attachToParent set to true with a null parent fails there.
    View root = inflater.inflate(R.layout.bst_secret_reward_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BstSecretRewardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Order matters for the message. For example, with rewardButton and title both missing, the
      // block stops at R.id.rewardButton and only that name is reported.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rewardButton;
      TextView rewardButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here
      // even after all three lookups succeed.
      return new BstSecretRewardItemBinding((ConstraintLayout) rootView, image, rewardButton,
          title);
    }
    // getResourceName gives the full package:type/entry form of the id that was current at the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
