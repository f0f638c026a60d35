/*
 * Binds the fragment_new_official_chat_list_layout layout, whose root is a RelativeLayout rather
 * than a ConstraintLayout. It holds chatEmptylayout, the rvChat RecyclerView, a plain View under
 * touch_trnasparent_layout and the tvAddFriend text view. inflate creates the tree and passes it
 * to bind. bind resolves the four ids in order and builds the holder, or throws naming the first
 * id it cannot find.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;

public final class FragmentNewOfficialChatListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chatEmptylayout;

  @NonNull
  public final RecyclerView rvChat;

  /**
   * Typed as View, so the lookup accepts any view class with this id.
   */
  @NonNull
  public final View touchTrnasparentLayout;

  @NonNull
  public final NXPTextView tvAddFriend;

  private FragmentNewOfficialChatListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout chatEmptylayout, @NonNull RecyclerView rvChat,
      @NonNull View touchTrnasparentLayout, @NonNull NXPTextView tvAddFriend) {
    this.rootView = rootView;
    this.chatEmptylayout = chatEmptylayout;
    this.rvChat = rvChat;
    this.touchTrnasparentLayout = touchTrnasparentLayout;
    this.tvAddFriend = tvAddFriend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewOfficialChatListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does so only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_official_chat_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewOfficialChatListLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.chatEmptylayout;
      LinearLayout chatEmptylayout = ViewBindings.findChildViewById(rootView, id);
      if (chatEmptylayout == null) {
        break missingId;
      }

      id = R.id.rvChat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      // The resource id is touch_trnasparent_layout while the field is touchTrnasparentLayout;
      // layout edits must keep this id for the lookup to succeed.
      id = R.id.touch_trnasparent_layout;
      View touchTrnasparentLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchTrnasparentLayout == null) {
        break missingId;
      }

      id = R.id.tvAddFriend;
      NXPTextView tvAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFriend == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentNewOfficialChatListLayoutBinding((RelativeLayout) rootView, chatEmptylayout,
          rvChat, touchTrnasparentLayout, tvAddFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
