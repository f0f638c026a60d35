/*
 * Gives typed access to the views of one chat list row, the list_item_chat_list_layout layout,
 * whose root is a RelativeLayout. inflate builds the row and passes it to bind, and bind can also
 * be called on a row view that already exists. bind resolves seven children in order, from the
 * thumbnail frame through the four text views, and throws naming the first one that is absent. A
 * constructed binding therefore never holds a null field.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPLv2TextView;
import com.callalin.nxplay.custom.NXPTextView;

public final class ListItemChatListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout friendThumImageviewLayout;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * tvChatCnt is an NXPTextView, while the other three text fields are NXPLv2TextView. The view in
   * the layout must match the declared type, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final NXPTextView tvChatCnt;

  @NonNull
  public final NXPLv2TextView tvChatMsg;

  @NonNull
  public final NXPLv2TextView tvChatName;

  @NonNull
  public final NXPLv2TextView tvChatTime;

  /**
   * Only stores references and performs no checks of its own. It relies on bind having found every
   * view.
   */
  private ListItemChatListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout friendThumImageviewLayout, @NonNull ImageView ivThumbnail,
      @NonNull LinearLayout rightLayout, @NonNull NXPTextView tvChatCnt,
      @NonNull NXPLv2TextView tvChatMsg, @NonNull NXPLv2TextView tvChatName,
      @NonNull NXPLv2TextView tvChatTime) {
    this.rootView = rootView;
    this.friendThumImageviewLayout = friendThumImageviewLayout;
    this.ivThumbnail = ivThumbnail;
    this.rightLayout = rightLayout;
    this.tvChatCnt = tvChatCnt;
    this.tvChatMsg = tvChatMsg;
    this.tvChatName = tvChatName;
    this.tvChatTime = tvChatTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and adds the view by hand below, so the returned view stays the row root
    // that bind needs, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.list_item_chat_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatListLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup searches the descendants of rootView, so the root RelativeLayout itself cannot
    // satisfy any of these ids.
    missingId: {
      id = R.id.friend_thum_imageview_layout;
      FrameLayout friendThumImageviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendThumImageviewLayout == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.tvChatCnt;
      NXPTextView tvChatCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvChatCnt == null) {
        break missingId;
      }

      id = R.id.tvChatMsg;
      NXPLv2TextView tvChatMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvChatMsg == null) {
        break missingId;
      }

      id = R.id.tvChatName;
      NXPLv2TextView tvChatName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatName == null) {
        break missingId;
      }

      id = R.id.tvChatTime;
      NXPLv2TextView tvChatTime = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTime == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the row root is not a RelativeLayout.
      return new ListItemChatListLayoutBinding((RelativeLayout) rootView,
          friendThumImageviewLayout, ivThumbnail, rightLayout, tvChatCnt, tvChatMsg, tvChatName,
          tvChatTime);
    }
    // Example: if the first five views are found but tvChatName is not, id is R.id.tvChatName and
    // the message ends with that name. tvChatTime is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
