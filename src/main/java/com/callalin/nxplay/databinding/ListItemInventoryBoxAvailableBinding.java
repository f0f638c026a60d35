/*
 * Maps a list_item_inventory_box_available row to typed fields: an ImageView, one NXPLv2TextView
 * and two NXPTextViews. inflate builds the row and passes it to bind, which checks four child ids
 * in order and throws on the first one that is absent. lyViewItem is not looked up. It is the
 * row's root, so it and the private rootView field refer to the same ConstraintLayout.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPLv2TextView;
import com.callalin.nxplay.custom.NXPTextView;

public final class ListItemInventoryBoxAvailableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLotteryItem;

  /**
   * The same object that getRoot returns, so the layout needs no separate child for this field.
   */
  @NonNull
  public final ConstraintLayout lyViewItem;

  @NonNull
  public final NXPLv2TextView tvExpiredDate;

  @NonNull
  public final NXPTextView tvLotteryCount;

  @NonNull
  public final NXPTextView tvLotteryItemtitle;

  private ListItemInventoryBoxAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLotteryItem, @NonNull ConstraintLayout lyViewItem,
      @NonNull NXPLv2TextView tvExpiredDate, @NonNull NXPTextView tvLotteryCount,
      @NonNull NXPTextView tvLotteryItemtitle) {
    this.rootView = rootView;
    this.ivLotteryItem = ivLotteryItem;
    this.lyViewItem = lyViewItem;
    this.tvExpiredDate = tvExpiredDate;
    this.tvLotteryCount = tvLotteryCount;
    this.tvLotteryItemtitle = tvLotteryItemtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInventoryBoxAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_inventory_box_available, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInventoryBoxAvailableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_lottery_item;
      ImageView ivLotteryItem = ViewBindings.findChildViewById(rootView, id);
      if (ivLotteryItem == null) {
        break missingId;
      }

      // Bound from the root itself, and only after iv_lottery_item has been found. A root that is
      // not a ConstraintLayout therefore fails here with ClassCastException rather than with the
      // missing-view message.
      ConstraintLayout lyViewItem = (ConstraintLayout) rootView;

      id = R.id.tvExpiredDate;
      NXPLv2TextView tvExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredDate == null) {
        break missingId;
      }

      // tv_lottery_count is checked between the expiry date and the title. When both it and
      // tv_lottery_itemtitle are absent, its id is the one reported.
      id = R.id.tv_lottery_count;
      NXPTextView tvLotteryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLotteryCount == null) {
        break missingId;
      }

      id = R.id.tv_lottery_itemtitle;
      NXPTextView tvLotteryItemtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLotteryItemtitle == null) {
        break missingId;
      }

      return new ListItemInventoryBoxAvailableBinding((ConstraintLayout) rootView, ivLotteryItem,
          lyViewItem, tvExpiredDate, tvLotteryCount, tvLotteryItemtitle);
    }
    // Example: if only tvExpiredDate is absent, id holds R.id.tvExpiredDate here and the message
    // ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
