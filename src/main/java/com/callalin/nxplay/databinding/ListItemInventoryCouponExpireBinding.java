/*
 * Gives typed access to the views of the expired-coupon list row. inflate builds the row from its
 * layout resource and passes it to bind, which looks up each required child by id and calls the
 * private constructor only when every lookup succeeds. A missing child ends in a
 * NullPointerException naming its resource, so a constructed binding holds only non-null views.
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

public final class ListItemInventoryCouponExpireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLotteryItem;

  /**
   * Same object as rootView; bind takes it from the root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout lyViewItem;

  @NonNull
  public final NXPLv2TextView tvExpiredDate;

  @NonNull
  public final NXPTextView tvLotteryItemtitle;

  @NonNull
  public final NXPLv2TextView tvResult;

  private ListItemInventoryCouponExpireBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLotteryItem, @NonNull ConstraintLayout lyViewItem,
      @NonNull NXPLv2TextView tvExpiredDate, @NonNull NXPTextView tvLotteryItemtitle,
      @NonNull NXPLv2TextView tvResult) {
    this.rootView = rootView;
    this.ivLotteryItem = ivLotteryItem;
    this.lyViewItem = lyViewItem;
    this.tvExpiredDate = tvExpiredDate;
    this.tvLotteryItemtitle = tvLotteryItemtitle;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInventoryCouponExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // root without adding it; a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_inventory_coupon_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInventoryCouponExpireBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the id that failed, so the error names the
    // first absent view in lookup order.
    missingId: {
      id = R.id.iv_lottery_item;
      ImageView ivLotteryItem = ViewBindings.findChildViewById(rootView, id);
      if (ivLotteryItem == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, so the view carrying this id is the
      // root itself.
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

      id = R.id.tvResult;
      NXPLv2TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      return new ListItemInventoryCouponExpireBinding((ConstraintLayout) rootView, ivLotteryItem,
          lyViewItem, tvExpiredDate, tvLotteryItemtitle, tvResult);
    }
    // For example, if tvExpiredDate is absent, id stays R.id.tvExpiredDate and the message ends
    // with a name of the form package-name:id/tvExpiredDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
