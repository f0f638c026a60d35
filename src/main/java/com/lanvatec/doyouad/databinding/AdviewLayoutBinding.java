/*
 * Binds the views of the adview_layout layout to typed fields. Either inflate path ends in bind,
 * which looks up the required WebView child by id and fails with a NullPointerException naming
 * that id when it is absent. The root LinearLayout serves both as getRoot and as doyouadBack, so
 * those two refer to the same view.
 */
package com.lanvatec.doyouad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvatec.doyouad.R;

public final class AdviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView doyouad;

  @NonNull
  public final LinearLayout doyouadBack;

  private AdviewLayoutBinding(@NonNull LinearLayout rootView, @NonNull WebView doyouad,
      @NonNull LinearLayout doyouadBack) {
    this.rootView = rootView;
    this.doyouad = doyouad;
    this.doyouadBack = doyouadBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params; attaching is
    // done by addView below, so both paths bind the same root.
    View root = inflater.inflate(R.layout.adview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labelled block with id still holding the id that failed.
    missingId: {
      id = R.id.doyouad;
      WebView doyouad = ViewBindings.findChildViewById(rootView, id);
      if (doyouad == null) {
        break missingId;
      }

      // doyouadBack is the root itself, so the root must be a LinearLayout or this cast throws
      // ClassCastException.
      LinearLayout doyouadBack = (LinearLayout) rootView;

      return new AdviewLayoutBinding((LinearLayout) rootView, doyouad, doyouadBack);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
