/*
 * Binds buzz_extauth_loading_fragment, a LinearLayout root holding a required ImageView named
 * throbber. Both inflate overloads return bind's result, and bind throws a NullPointerException
 * naming the missing id instead of returning a binding with a null view.
 */
package com.zenvitec.buzzad.benefit.extauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.extauth.R;

public final class BuzzExtauthLoadingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view with this id that is not an ImageView fails the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final ImageView throbber;

  private BuzzExtauthLoadingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView throbber) {
    this.rootView = rootView;
    this.throbber = throbber;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuzzExtauthLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuzzExtauthLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buzz_extauth_loading_fragment, parent, false);
    // Only when attaching must the parent be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuzzExtauthLoadingFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, report its resource name.
    int id;
    missingId: {
      id = R.id.throbber;
      ImageView throbber = ViewBindings.findChildViewById(rootView, id);
      if (throbber == null) {
        break missingId;
      }

      // The root is cast unchecked; a root that is not a LinearLayout throws ClassCastException
      // here, after the child was found.
      return new BuzzExtauthLoadingFragmentBinding((LinearLayout) rootView, throbber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
