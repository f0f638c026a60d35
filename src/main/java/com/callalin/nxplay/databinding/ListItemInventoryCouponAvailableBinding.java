/*
 * Binds a list_item_inventory_coupon_available row: an ImageView, an NXPLv2TextView, an
 * NXPTextView, and the root ConstraintLayout as lyViewItem. inflate inflates the row and passes it
 * to bind. bind finds three children by id in order and throws on the first one that is absent,
 * naming its resource. This row binds the same ids as the first three of the box-available row,
 * without tv_lottery_count.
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

public final class ListItemInventoryCouponAvailableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLotteryItem;

  /**
   * The root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout lyViewItem;

  @NonNull
  public final NXPLv2TextView tvExpiredDate;

  @NonNull
  public final NXPTextView tvLotteryItemtitle;

  private ListItemInventoryCouponAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLotteryItem, @NonNull ConstraintLayout lyViewItem,
      @NonNull NXPLv2TextView tvExpiredDate, @NonNull NXPTextView tvLotteryItemtitle) {
    this.rootView = rootView;
    this.ivLotteryItem = ivLotteryItem;
    this.lyViewItem = lyViewItem;
    this.tvExpiredDate = tvExpiredDate;
    this.tvLotteryItemtitle = tvLotteryItemtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInventoryCouponAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_inventory_coupon_available, parent, false);
    // Requires a non-null parent when attachToParent is true. Otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInventoryCouponAvailableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_lottery_item;
      ImageView ivLotteryItem = ViewBindings.findChildViewById(rootView, id);
      if (ivLotteryItem == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so the layout needs no child carrying this
      // field's id.
      ConstraintLayout lyViewItem = (ConstraintLayout) rootView;

      id = R.id.tvExpiredDate;
      NXPLv2TextView tvExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredDate == null) {
        break missingId;
      }

      id = R.id.tv_lottery_itemtitle;
      NXPTextView tvLotteryItemtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLotteryItemtitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast repeats the one made for lyViewItem,
      // so it cannot fail here.
      return new ListItemInventoryCouponAvailableBinding((ConstraintLayout) rootView, ivLotteryItem,
          lyViewItem, tvExpiredDate, tvLotteryItemtitle);
    }
    // Example: if iv_lottery_item is present but tvExpiredDate is not, the message names
    // tvExpiredDate and tv_lottery_itemtitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
