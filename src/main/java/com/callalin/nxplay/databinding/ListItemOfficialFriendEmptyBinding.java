/*
 * Wraps the empty-state row of the official-friend list: a LinearLayout root holding one
 * NXPLv2TextView. inflate creates the row and then binds it; bind requires that text view among
 * the root's descendants and otherwise throws a NullPointerException naming its id.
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
import com.callalin.nxplay.custom.NXPLv2TextView;

public final class ListItemOfficialFriendEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NXPLv2TextView lyEmptyDesc;

  private ListItemOfficialFriendEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull NXPLv2TextView lyEmptyDesc) {
    this.rootView = rootView;
    this.lyEmptyDesc = lyEmptyDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOfficialFriendEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_official_friend_empty, parent, false);
    // The row is added here, after inflation, only when the caller asks for it; otherwise
    // attaching is left to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOfficialFriendEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lyEmptyDesc;
      NXPLv2TextView lyEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (lyEmptyDesc == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, matching the type getRoot returns.
      return new ListItemOfficialFriendEmptyBinding((LinearLayout) rootView, lyEmptyDesc);
    }
    // Reached only when the single lookup fails, so id here is always R.id.lyEmptyDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
