/*
 * Wraps the friend-list screen's layout, whose root is a LinearLayout, and keeps typed references
 * to its fragment container, back image and status-bar view. Both inflate overloads end in bind,
 * which looks up each child by ID once. Callers then read the public fields instead of calling
 * findViewById again, and pass getRoot to setContentView or to a parent.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;

public final class ActivityFriendListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View statusbarView;

  private ActivityFriendListBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull ImageView ivBack,
      @NonNull View statusbarView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.ivBack = ivBack;
    this.statusbarView = statusbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container, which is fine for a view
    // that is handed straight to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // stays false here and is done by hand below, so the returned view is always the inflated root
    // and never the parent.
    View root = inflater.inflate(R.layout.activity_friend_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.statusbarView;
      View statusbarView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityFriendListBinding((LinearLayout) rootView, fragmentContainerView, ivBack,
          statusbarView);
    }
    // id still holds the last ID assigned before the break, so the message names the missing view:
    // a missing back image gives "Missing required view with ID: <package>:id/ivBack".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
