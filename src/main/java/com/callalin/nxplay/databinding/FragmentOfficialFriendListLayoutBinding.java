package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;

/**
 * The views of fragment_official_friend_list_layout (the friend tab's official friends: the list
 * and the text shown when there are none).
 */
public final class FragmentOfficialFriendListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final NXPTextView txtEmptyOfficialFriendDesc;

  @NonNull
  public final RecyclerView rvOfficialFriend;

  private FragmentOfficialFriendListLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyLayout, @NonNull NXPTextView txtEmptyOfficialFriendDesc, @NonNull RecyclerView rvOfficialFriend) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.txtEmptyOfficialFriendDesc = txtEmptyOfficialFriendDesc;
    this.rvOfficialFriend = rvOfficialFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfficialFriendListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfficialFriendListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_official_friend_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfficialFriendListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.txtEmptyOfficialFriendDesc;
      NXPTextView txtEmptyOfficialFriendDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyOfficialFriendDesc == null) {
        break missingId;
      }

      id = R.id.rvOfficialFriend;
      RecyclerView rvOfficialFriend = ViewBindings.findChildViewById(rootView, id);
      if (rvOfficialFriend == null) {
        break missingId;
      }

      return new FragmentOfficialFriendListLayoutBinding((LinearLayout) rootView, emptyLayout, txtEmptyOfficialFriendDesc, rvOfficialFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
