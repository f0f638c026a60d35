/*
 * Binds the acb_component_support_activity_contact_view layout, whose one required child is a
 * WebView, to typed fields. Both inflate methods end in bind, which finds the WebView under the
 * root or throws a NullPointerException that names its id.
 */
package com.zenrovel.cashblock.product.component.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrovel.cashblock.product.component.support.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AcbComponentSupportActivityContactViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView contactView;

  private AcbComponentSupportActivityContactViewBinding(@NonNull FrameLayout rootView,
      @NonNull WebView contactView) {
    this.rootView = rootView;
    this.contactView = contactView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static AcbComponentSupportActivityContactViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbComponentSupportActivityContactViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.acb_component_support_activity_contact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbComponentSupportActivityContactViewBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id this failure path can ever report is R.id.contact_view.
    missingId: {
      id = R.id.contact_view;
      // A view with this id that is not a WebView fails this cast with ClassCastException.
      WebView contactView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (contactView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new AcbComponentSupportActivityContactViewBinding((FrameLayout) rootView, contactView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
