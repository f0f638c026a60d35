/*
 * Binds the chat-list screen's LinearLayout root to four required children: a fragment container,
 * back and chat-add images, and a status-bar view. Either inflate overload builds the tree and
 * calls bind, which looks up each child once and builds the binding only when every one is
 * present. Callers read the fields and use getRoot as the content view.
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

public final class ActivitySbChatListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChatAdd;

  @NonNull
  public final View statusbarView;

  private ActivitySbChatListBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull ImageView ivBack,
      @NonNull ImageView ivChatAdd, @NonNull View statusbarView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.ivBack = ivBack;
    this.ivChatAdd = ivChatAdd;
    this.statusbarView = statusbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySbChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, the usual form for an activity's
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySbChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout's own root; parent only
    // supplies layout params, and attaching happens in the step below.
    View root = inflater.inflate(R.layout.activity_sb_chat_list, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so a true flag with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySbChatListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.fragment_container_view;
      // Only rootView's descendants are searched, so a root that is not a ViewGroup finds nothing,
      // and bind reports the first ID as missing.
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivChatAdd;
      ImageView ivChatAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivChatAdd == null) {
        break missingId;
      }

      id = R.id.statusbarView;
      View statusbarView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarView == null) {
        break missingId;
      }

      // Casting to LinearLayout ties this binding to a layout whose root element has that class.
      return new ActivitySbChatListBinding((LinearLayout) rootView, fragmentContainerView, ivBack,
          ivChatAdd, statusbarView);
    }
    // For example, a layout without the chat-add image ends with "Missing required view with ID:
    // <package>:id/ivChatAdd".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
