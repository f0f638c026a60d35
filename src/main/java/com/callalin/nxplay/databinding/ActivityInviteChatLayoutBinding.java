/*
 * Binds the invite-to-chat layout, a LinearLayout root with nineteen required child views. Among
 * them are two RecyclerViews, several RelativeLayout containers, and the app's custom NXPTextView
 * and NXPEditText widgets. inflate builds the view tree and hands it to bind, which resolves every
 * child once and passes them all to the private constructor. An instance therefore exists only
 * when all nineteen views were found. Callers work through the public final fields and attach
 * getRoot to the window.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPEditText;
import com.callalin.nxplay.custom.NXPTextView;

public final class ActivityInviteChatLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final RelativeLayout backBtn;

  @NonNull
  public final RelativeLayout btnChatInfoLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final View emptyView;

  /**
   * friendListView and inviteList are separate RecyclerViews, so each must get its own adapter and
   * layout manager before it shows any items.
   */
  @NonNull
  public final RecyclerView friendListView;

  @NonNull
  public final NXPTextView gameName;

  @NonNull
  public final NXPTextView headerTitle;

  @NonNull
  public final LinearLayout inviteBtn;

  @NonNull
  public final NXPTextView inviteCount;

  @NonNull
  public final RecyclerView inviteList;

  @NonNull
  public final NXPTextView inviteTitle;

  @NonNull
  public final ImageView searchClearBtn;

  @NonNull
  public final NXPEditText searchEditText;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RelativeLayout selectGameLayout;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final RelativeLayout serachLayout;

  @NonNull
  public final View statusbarView;

  private ActivityInviteChatLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowDown, @NonNull RelativeLayout backBtn,
      @NonNull RelativeLayout btnChatInfoLayout, @NonNull RelativeLayout emptyLayout,
      @NonNull View emptyView, @NonNull RecyclerView friendListView, @NonNull NXPTextView gameName,
      @NonNull NXPTextView headerTitle, @NonNull LinearLayout inviteBtn,
      @NonNull NXPTextView inviteCount, @NonNull RecyclerView inviteList,
      @NonNull NXPTextView inviteTitle, @NonNull ImageView searchClearBtn,
      @NonNull NXPEditText searchEditText, @NonNull ImageView searchIcon,
      @NonNull RelativeLayout selectGameLayout, @NonNull ImageView selectIcon,
      @NonNull RelativeLayout serachLayout, @NonNull View statusbarView) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.backBtn = backBtn;
    this.btnChatInfoLayout = btnChatInfoLayout;
    this.emptyLayout = emptyLayout;
    this.emptyView = emptyView;
    this.friendListView = friendListView;
    this.gameName = gameName;
    this.headerTitle = headerTitle;
    this.inviteBtn = inviteBtn;
    this.inviteCount = inviteCount;
    this.inviteList = inviteList;
    this.inviteTitle = inviteTitle;
    this.searchClearBtn = searchClearBtn;
    this.searchEditText = searchEditText;
    this.searchIcon = searchIcon;
    this.selectGameLayout = selectGameLayout;
    this.selectIcon = selectIcon;
    this.serachLayout = serachLayout;
    this.statusbarView = statusbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's layout params
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params from it; the view is attached
    // manually below, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_invite_chat_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteChatLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Lookups run in alphabetical field order, and only the first failure is reported: if gameName
    // and inviteList are both absent, the exception names gameName, and inviteList is only
    // reported after gameName is restored.
    missingId: {
      id = R.id.arrowDown;
      // findChildViewById searches only below rootView, and its generic return type is cast to the
      // variable's type. A view that exists under this ID but has another class fails with
      // ClassCastException, not with the missing-view error.
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.backBtn;
      RelativeLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btnChatInfoLayout;
      RelativeLayout btnChatInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnChatInfoLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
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

      id = R.id.headerTitle;
      NXPTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.inviteBtn;
      LinearLayout inviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteBtn == null) {
        break missingId;
      }

      id = R.id.inviteCount;
      NXPTextView inviteCount = ViewBindings.findChildViewById(rootView, id);
      if (inviteCount == null) {
        break missingId;
      }

      id = R.id.inviteList;
      RecyclerView inviteList = ViewBindings.findChildViewById(rootView, id);
      if (inviteList == null) {
        break missingId;
      }

      id = R.id.inviteTitle;
      NXPTextView inviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitle == null) {
        break missingId;
      }

      id = R.id.searchClearBtn;
      ImageView searchClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchClearBtn == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      // The layout must declare NXPEditText, or a subclass of it, under this ID for the assignment
      // to succeed.
      NXPEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.selectGameLayout;
      RelativeLayout selectGameLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectGameLayout == null) {
        break missingId;
      }

      id = R.id.selectIcon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.serachLayout;
      RelativeLayout serachLayout = ViewBindings.findChildViewById(rootView, id);
      if (serachLayout == null) {
        break missingId;
      }

      id = R.id.statusbarView;
      View statusbarView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the fields are set only here, so
      // every public field of a returned binding is non-null.
      return new ActivityInviteChatLayoutBinding((LinearLayout) rootView, arrowDown, backBtn,
          btnChatInfoLayout, emptyLayout, emptyView, friendListView, gameName, headerTitle,
          inviteBtn, inviteCount, inviteList, inviteTitle, searchClearBtn, searchEditText,
          searchIcon, selectGameLayout, selectIcon, serachLayout, statusbarView);
    }
    // getResourceName returns the "package:type/entry" form, so a missing search box gives
    // "Missing required view with ID: <package>:id/searchEditText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
