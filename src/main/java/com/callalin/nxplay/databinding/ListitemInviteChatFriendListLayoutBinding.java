/*
 * Gives typed access to eight child views of the invite-chat friend list item, including a
 * CheckBox, all under a LinearLayout root. inflate builds the tree and passes it to bind. bind
 * looks each child up by id in a fixed order and either builds the binding or throws with the
 * resource name of the first id not found. The private constructor sets each final field once.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;

public final class ListitemInviteChatFriendListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NXPTextView characterName;

  @NonNull
  public final ImageView friendImage;

  /**
   * Here friendLayout is a RelativeLayout, while ListitemGameFriendListLayoutBinding binds a
   * LinearLayout under the same field name. Code handling both bindings cannot treat the two
   * fields as one type.
   */
  @NonNull
  public final RelativeLayout friendLayout;

  @NonNull
  public final NXPTextView gameplayIcon;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ImageView imageLine;

  /**
   * The binding holds only the reference; the checked state lives in the CheckBox itself.
   */
  @NonNull
  public final CheckBox inviteCheckBox;

  @NonNull
  public final NXPTextView nickName;

  /**
   * Only bind calls this, after every lookup returned non-null.
   */
  private ListitemInviteChatFriendListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NXPTextView characterName, @NonNull ImageView friendImage,
      @NonNull RelativeLayout friendLayout, @NonNull NXPTextView gameplayIcon,
      @NonNull FrameLayout imageLayout, @NonNull ImageView imageLine,
      @NonNull CheckBox inviteCheckBox, @NonNull NXPTextView nickName) {
    this.rootView = rootView;
    this.characterName = characterName;
    this.friendImage = friendImage;
    this.friendLayout = friendLayout;
    this.gameplayIcon = gameplayIcon;
    this.imageLayout = imageLayout;
    this.imageLine = imageLine;
    this.inviteCheckBox = inviteCheckBox;
    this.nickName = nickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemInviteChatFriendListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so attaching is decided only by the addView below.
    View root = inflater.inflate(R.layout.listitem_invite_chat_friend_list_layout, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemInviteChatFriendListLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is assigned before its lookup, so a break leaves id naming the first missing view.
    // For example, if every view through imageLine exists but inviteCheckBox does not, the
    // exception names inviteCheckBox and nickName is never looked up.
    missingId: {
      id = R.id.characterName;
      NXPTextView characterName = ViewBindings.findChildViewById(rootView, id);
      if (characterName == null) {
        break missingId;
      }

      id = R.id.friendImage;
      ImageView friendImage = ViewBindings.findChildViewById(rootView, id);
      if (friendImage == null) {
        break missingId;
      }

      id = R.id.friendLayout;
      RelativeLayout friendLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendLayout == null) {
        break missingId;
      }

      id = R.id.gameplayIcon;
      NXPTextView gameplayIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameplayIcon == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageLine;
      ImageView imageLine = ViewBindings.findChildViewById(rootView, id);
      if (imageLine == null) {
        break missingId;
      }

      id = R.id.inviteCheckBox;
      CheckBox inviteCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (inviteCheckBox == null) {
        break missingId;
      }

      id = R.id.nickName;
      NXPTextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-id error.
      return new ListitemInviteChatFriendListLayoutBinding((LinearLayout) rootView, characterName,
          friendImage, friendLayout, gameplayIcon, imageLayout, imageLine, inviteCheckBox,
          nickName);
    }
    // getResourceName turns the stored numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
