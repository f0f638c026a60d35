/*
 * Binds the single counter text view tvChatCnt of a list item whose root is a LinearLayout.
 * inflate creates the view tree and passes it to bind. bind finds tvChatCnt by id and builds the
 * binding, or throws an exception naming that id when the view is absent.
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

public final class ListItemOfficialChatListGameFriendChatLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NXPTextView tvChatCnt;

  private ListItemOfficialChatListGameFriendChatLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NXPTextView tvChatCnt) {
    this.rootView = rootView;
    this.tvChatCnt = tvChatCnt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOfficialChatListGameFriendChatLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so a non-null parent only supplies layout params.
    // attachToParent alone decides the addView below, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_official_chat_list_game_friend_chat_layout,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOfficialChatListGameFriendChatLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, the break can only be taken with id equal to R.id.tvChatCnt, so the
    // error message always names that view.
    missingId: {
      id = R.id.tvChatCnt;
      NXPTextView tvChatCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvChatCnt == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListItemOfficialChatListGameFriendChatLayoutBinding((LinearLayout) rootView,
          tvChatCnt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
