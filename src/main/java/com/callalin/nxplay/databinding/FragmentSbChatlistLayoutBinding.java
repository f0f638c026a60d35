/*
 * Binds the chat-list fragment layout, whose root is a RelativeLayout, to a RecyclerView for group
 * channels, an empty-state LinearLayout and an NXPButton. inflate builds the tree and hands it to
 * bind, which looks up the three children once and builds the binding only if all are present.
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
import com.callalin.nxplay.custom.NXPButton;

public final class FragmentSbChatlistLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerGroupChannelList;

  @NonNull
  public final LinearLayout sbChatEmptylayout;

  @NonNull
  public final NXPButton startChatBtn;

  private FragmentSbChatlistLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerGroupChannelList, @NonNull LinearLayout sbChatEmptylayout,
      @NonNull NXPButton startChatBtn) {
    this.rootView = rootView;
    this.recyclerGroupChannelList = recyclerGroupChannelList;
    this.sbChatEmptylayout = sbChatEmptylayout;
    this.startChatBtn = startChatBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists, so callers always state the parent, which may be null,
   * and whether to attach.
   */
  @NonNull
  public static FragmentSbChatlistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root; parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.fragment_sb_chatlist_layout, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSbChatlistLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // The ID is in snake case while the field is recyclerGroupChannelList, so searches in the
      // layout file must use the underscored name.
      id = R.id.recycler_group_channel_list;
      RecyclerView recyclerGroupChannelList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGroupChannelList == null) {
        break missingId;
      }

      id = R.id.sbChatEmptylayout;
      LinearLayout sbChatEmptylayout = ViewBindings.findChildViewById(rootView, id);
      if (sbChatEmptylayout == null) {
        break missingId;
      }

      id = R.id.startChatBtn;
      // The view under this ID must be an NXPButton, or a subclass of it; any other class throws
      // ClassCastException instead of the missing-view error.
      NXPButton startChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (startChatBtn == null) {
        break missingId;
      }

      // Unlike the activity bindings, this root is cast to RelativeLayout, and getRoot returns
      // that type.
      return new FragmentSbChatlistLayoutBinding((RelativeLayout) rootView,
          recyclerGroupChannelList, sbChatEmptylayout, startChatBtn);
    }
    // A layout without the button ends with "Missing required view with ID:
    // <package>:id/startChatBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
