/*
 * Wraps a group title row of the official-friend list: a LinearLayout root and one NXPTextView
 * found by id. inflate creates the row and delegates to bind, which returns a binding only if that
 * child exists among the root's descendants and throws a NullPointerException naming it otherwise.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;

public final class ListitemOfficialFriendGroupTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NXPTextView lyGroupTitle;

  private ListitemOfficialFriendGroupTitleBinding(@NonNull LinearLayout rootView,
      @NonNull NXPTextView lyGroupTitle) {
    this.rootView = rootView;
    this.lyGroupTitle = lyGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemOfficialFriendGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root must be a LinearLayout, since bind casts it before building the binding.
    View root = inflater.inflate(R.layout.listitem_official_friend_group_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemOfficialFriendGroupTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lyGroupTitle;
      NXPTextView lyGroupTitle = ViewBindings.findChildViewById(rootView, id);
      // With a single required child, this is the only check that can send control to the throw
      // below.
      if (lyGroupTitle == null) {
        break missingId;
      }

      return new ListitemOfficialFriendGroupTitleBinding((LinearLayout) rootView, lyGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
