/*
 * Wraps the LinearLayout root of a list item layout whose binding exposes no child views, so the
 * only reference it carries is the root. inflate builds the view and passes it to bind, which
 * rejects null and casts.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callalin.nxplay.R;

public final class ListItemOfficialFriendGameFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemOfficialFriendGameFriendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOfficialFriendGameFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; when attachToParent is true, a non-null parent is required
    // for addView.
    View root = inflater.inflate(R.layout.list_item_official_friend_game_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOfficialFriendGameFriendBinding bind(@NonNull View rootView) {
    // No child lookups happen here, so this check is the only thing that rejects a null root.
    // Casting null would succeed, and getRoot would then return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a LinearLayout throws ClassCastException here.
    return new ListItemOfficialFriendGameFriendBinding((LinearLayout) rootView);
  }
}
