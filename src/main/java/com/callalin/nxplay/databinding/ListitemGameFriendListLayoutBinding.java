/*
 * Gives typed field access to nine child views of the game friend list item layout, which has a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind looks each child up by id
 * in a fixed order and either constructs the binding or throws with the resource name of the first
 * id it could not find. Every field is final and set once by the private constructor, so an
 * instance never changes which views it refers to.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;

public final class ListitemGameFriendListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NXPTextView characterName;

  @NonNull
  public final ImageView friendImage;

  @NonNull
  public final LinearLayout friendLayout;

  /**
   * This field is bound as an NXPTextView, not an ImageView, so a layout that declares an image at
   * this id fails the type.
   */
  @NonNull
  public final NXPTextView gameplayIcon;

  @NonNull
  public final LinearLayout groupLayout;

  /**
   * This field is typed as a plain View, so any view class at this id is accepted; only its
   * presence is required.
   */
  @NonNull
  public final View groupLine;

  @NonNull
  public final NXPTextView groupName;

  @NonNull
  public final ImageView imageLine;

  @NonNull
  public final NXPTextView nickName;

  /**
   * Only bind calls this, and only once every argument has been found non-null.
   */
  private ListitemGameFriendListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NXPTextView characterName, @NonNull ImageView friendImage,
      @NonNull LinearLayout friendLayout, @NonNull NXPTextView gameplayIcon,
      @NonNull LinearLayout groupLayout, @NonNull View groupLine, @NonNull NXPTextView groupName,
      @NonNull ImageView imageLine, @NonNull NXPTextView nickName) {
    this.rootView = rootView;
    this.characterName = characterName;
    this.friendImage = friendImage;
    this.friendLayout = friendLayout;
    this.gameplayIcon = gameplayIcon;
    this.groupLayout = groupLayout;
    this.groupLine = groupLine;
    this.groupName = groupName;
    this.imageLine = imageLine;
    this.nickName = nickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemGameFriendListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; a non-null parent contributes only layout params at this
    // point.
    View root = inflater.inflate(R.layout.listitem_game_friend_list_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemGameFriendListLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that it still names the absent view after a break. For
    // example, if characterName and friendImage are found but friendLayout is not, the block exits
    // with id equal to R.id.friendLayout, and the lookups after it never run.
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
      LinearLayout friendLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendLayout == null) {
        break missingId;
      }

      id = R.id.gameplayIcon;
      NXPTextView gameplayIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameplayIcon == null) {
        break missingId;
      }

      id = R.id.groupLayout;
      LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.groupLine;
      // findChildViewById's generic return type is inferred as View here, so no subtype is
      // required.
      View groupLine = ViewBindings.findChildViewById(rootView, id);
      if (groupLine == null) {
        break missingId;
      }

      id = R.id.groupName;
      NXPTextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.imageLine;
      ImageView imageLine = ViewBindings.findChildViewById(rootView, id);
      if (imageLine == null) {
        break missingId;
      }

      id = R.id.nickName;
      NXPTextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException
      // instead of the missing-id error.
      return new ListitemGameFriendListLayoutBinding((LinearLayout) rootView, characterName,
          friendImage, friendLayout, gameplayIcon, groupLayout, groupLine, groupName, imageLine,
          nickName);
    }
    // Reached only after a break. The numeric id is converted to its resource name so the
    // exception message identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
