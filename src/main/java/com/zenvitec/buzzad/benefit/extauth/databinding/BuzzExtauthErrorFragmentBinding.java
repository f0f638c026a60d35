/*
 * Binds the buzz_extauth_error_fragment layout and exposes its required retry button as a public
 * field. Inflation goes through bind, which looks up the button below the root and throws if it is
 * absent, so a constructed binding never holds a null child.
 */
package com.zenvitec.buzzad.benefit.extauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.extauth.ZenvitecButton;
import com.zenvitec.buzzad.benefit.extauth.R;

/**
 * Binding for buzz_extauth_error_fragment: a LinearLayout root holding a ZenvitecButton with id
 * retryButton.
 */
public final class BuzzExtauthErrorFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZenvitecButton retryButton;

  private BuzzExtauthErrorFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ZenvitecButton retryButton) {
    this.rootView = rootView;
    this.retryButton = retryButton;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuzzExtauthErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuzzExtauthErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here leaves attaching to addView below, so bind receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.buzz_extauth_error_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuzzExtauthErrorFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, report its resource name.
    int id;
    // A failed lookup leaves the labeled block by break, so the code after it runs with id still
    // set to the child that was not found; a successful lookup returns from inside the block.
    missingId: {
      id = R.id.retryButton;
      ZenvitecButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new BuzzExtauthErrorFragmentBinding((LinearLayout) rootView, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
