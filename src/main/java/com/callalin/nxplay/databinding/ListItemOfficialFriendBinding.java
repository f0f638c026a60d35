/*
 * Gives typed access to the child views of the official-friend list row, whose root is a
 * ConstraintLayout. inflate creates the row from its layout and hands it to bind, which checks
 * seven ids in field order and requires each to be present among the root's descendants. On
 * success the private constructor stores the found views; the first absent id instead ends in a
 * NullPointerException carrying its resource name.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPLv2TextView;

public final class ListItemOfficialFriendBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as ConstraintLayout, narrowing the View return of the
   * ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView friendEventImage;

  @NonNull
  public final NXPLv2TextView friendNickname;

  @NonNull
  public final ImageView friendProfileImage;

  @NonNull
  public final NXPLv2TextView friendStatusMsg;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivTalk;

  @NonNull
  public final LinearLayout lyFriendStatus;

  private ListItemOfficialFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView friendEventImage, @NonNull NXPLv2TextView friendNickname,
      @NonNull ImageView friendProfileImage, @NonNull NXPLv2TextView friendStatusMsg,
      @NonNull ImageView ivStatus, @NonNull ImageView ivTalk,
      @NonNull LinearLayout lyFriendStatus) {
    this.rootView = rootView;
    this.friendEventImage = friendEventImage;
    this.friendNickname = friendNickname;
    this.friendProfileImage = friendProfileImage;
    this.friendStatusMsg = friendStatusMsg;
    this.ivStatus = ivStatus;
    this.ivTalk = ivTalk;
    this.lyFriendStatus = lyFriendStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOfficialFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when it is non-null; with a null parent the root is
    // inflated without them.
    View root = inflater.inflate(R.layout.list_item_official_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOfficialFriendBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all seven checks a single exit, so one throw after it serves every
    // failed lookup.
    missingId: {
      id = R.id.friendEventImage;
      ImageView friendEventImage = ViewBindings.findChildViewById(rootView, id);
      if (friendEventImage == null) {
        break missingId;
      }

      id = R.id.friendNickname;
      NXPLv2TextView friendNickname = ViewBindings.findChildViewById(rootView, id);
      if (friendNickname == null) {
        break missingId;
      }

      id = R.id.friendProfileImage;
      ImageView friendProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (friendProfileImage == null) {
        break missingId;
      }

      id = R.id.friendStatusMsg;
      NXPLv2TextView friendStatusMsg = ViewBindings.findChildViewById(rootView, id);
      if (friendStatusMsg == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivTalk;
      ImageView ivTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivTalk == null) {
        break missingId;
      }

      id = R.id.lyFriendStatus;
      LinearLayout lyFriendStatus = ViewBindings.findChildViewById(rootView, id);
      if (lyFriendStatus == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if bind is handed a view of any
      // other type, so callers must pass the root of this layout.
      return new ListItemOfficialFriendBinding((ConstraintLayout) rootView, friendEventImage,
          friendNickname, friendProfileImage, friendStatusMsg, ivStatus, ivTalk, lyFriendStatus);
    }
    // getResourceName turns the numeric id into its readable entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
