/*
 * Binds the game-friend fragment layout, a LinearLayout root with eleven required child views.
 * These are image buttons, the app's NXPTextView widgets, a RecyclerView for friends, and
 * ConstraintLayout, FrameLayout and LinearLayout containers. inflate builds the tree and calls
 * bind, which looks up each child by ID and builds the binding only when all are found. A fragment
 * typically inflates it in onCreateView and returns getRoot.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;

public final class FragmentGameFriendLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnManageFriend;

  @NonNull
  public final ImageView btnSearchFriend;

  /**
   * R.id.emptyLayout is also used by other layouts, where it has a different class; because the
   * lookup only searches under this root, it resolves to this layout's LinearLayout.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final NXPTextView findFriendBtn;

  @NonNull
  public final RecyclerView friendListView;

  @NonNull
  public final NXPTextView gameName;

  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * The field is the camel-case form of the layout ID header_line, so searching the XML for
   * "headerLine" will not find it.
   */
  @NonNull
  public final View headerLine;

  @NonNull
  public final ImageView manageFriendBullet;

  @NonNull
  public final FrameLayout manageFriendLayout;

  @NonNull
  public final LinearLayout selectGameLayout;

  private FragmentGameFriendLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnManageFriend, @NonNull ImageView btnSearchFriend,
      @NonNull LinearLayout emptyLayout, @NonNull NXPTextView findFriendBtn,
      @NonNull RecyclerView friendListView, @NonNull NXPTextView gameName,
      @NonNull ConstraintLayout headerLayout, @NonNull View headerLine,
      @NonNull ImageView manageFriendBullet, @NonNull FrameLayout manageFriendLayout,
      @NonNull LinearLayout selectGameLayout) {
    this.rootView = rootView;
    this.btnManageFriend = btnManageFriend;
    this.btnSearchFriend = btnSearchFriend;
    this.emptyLayout = emptyLayout;
    this.findFriendBtn = findFriendBtn;
    this.friendListView = friendListView;
    this.gameName = gameName;
    this.headerLayout = headerLayout;
    this.headerLine = headerLine;
    this.manageFriendBullet = manageFriendBullet;
    this.manageFriendLayout = manageFriendLayout;
    this.selectGameLayout = selectGameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No one-argument overload exists, so every caller must supply a parent, which may be null, and
   * the attach flag.
   */
  @NonNull
  public static FragmentGameFriendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the container while
    // keeping the inflated root as the returned view.
    View root = inflater.inflate(R.layout.fragment_game_friend_layout, parent, false);
    // A fragment that returns this root from onCreateView passes false here, because the
    // fragment's container adds the view itself, and adding it twice throws IllegalStateException.
    if (attachToParent) {
      // A null parent with a true flag throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameFriendLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The eleven lookups run in alphabetical field order, and the first absent one ends the block:
    // with both headerLayout and selectGameLayout removed, only headerLayout is reported.
    missingId: {
      id = R.id.btnManageFriend;
      ImageView btnManageFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnManageFriend == null) {
        break missingId;
      }

      id = R.id.btnSearchFriend;
      ImageView btnSearchFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchFriend == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.findFriendBtn;
      NXPTextView findFriendBtn = ViewBindings.findChildViewById(rootView, id);
      if (findFriendBtn == null) {
        break missingId;
      }

      id = R.id.friendListView;
      RecyclerView friendListView = ViewBindings.findChildViewById(rootView, id);
      if (friendListView == null) {
        break missingId;
      }

      id = R.id.gameName;
      NXPTextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      // The variable's type drives the cast from findChildViewById, so the layout must declare a
      // ConstraintLayout, or a subclass, under this ID, or bind throws ClassCastException.
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_line;
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.manageFriendBullet;
      ImageView manageFriendBullet = ViewBindings.findChildViewById(rootView, id);
      if (manageFriendBullet == null) {
        break missingId;
      }

      id = R.id.manageFriendLayout;
      FrameLayout manageFriendLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageFriendLayout == null) {
        break missingId;
      }

      id = R.id.selectGameLayout;
      LinearLayout selectGameLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectGameLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so no field of the new binding can be
      // null.
      return new FragmentGameFriendLayoutBinding((LinearLayout) rootView, btnManageFriend,
          btnSearchFriend, emptyLayout, findFriendBtn, friendListView, gameName, headerLayout,
          headerLine, manageFriendBullet, manageFriendLayout, selectGameLayout);
    }
    // The message carries the full resource name, for example "Missing required view with ID:
    // <package>:id/header_line" when the divider view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
