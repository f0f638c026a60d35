/*
 * Wraps the buzz_extauth_comeback_dummy_activity layout, whose root is a FrameLayout, in a
 * ViewBinding; both inflate overloads end in bind, which only casts the root and looks up no
 * children.
 */
package com.zenvitec.buzzad.benefit.extauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.extauth.R;

public final class BuzzExtauthComebackDummyActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BuzzExtauthComebackDummyActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuzzExtauthComebackDummyActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's layout params from XML are dropped by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuzzExtauthComebackDummyActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching with addView below makes the inflater return the new root rather
    // than the parent, so bind receives the right view.
    View root = inflater.inflate(R.layout.buzz_extauth_comeback_dummy_activity, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuzzExtauthComebackDummyActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BuzzExtauthComebackDummyActivityBinding((FrameLayout) rootView);
  }
}
