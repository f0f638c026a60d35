/*
 * Binds buzz_extauth_fragment, a LinearLayout root with a required FrameLayout child named
 * container. The inflate overloads hand the new root to bind, which finds the child by id and
 * either returns a binding or throws with the missing id's resource name.
 */
package com.zenvitec.buzzad.benefit.extauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.extauth.R;

public final class BuzzExtauthFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  private BuzzExtauthFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuzzExtauthFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuzzExtauthFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buzz_extauth_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuzzExtauthFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, report its resource name.
    int id;
    missingId: {
      // The lookup searches below the root, so the root's own id is not matched; container may be
      // nested at any depth.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new BuzzExtauthFragmentBinding((LinearLayout) rootView, container);
    }
    // getResourceName yields the full name with package, type and entry, so the message names
    // id/container rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
