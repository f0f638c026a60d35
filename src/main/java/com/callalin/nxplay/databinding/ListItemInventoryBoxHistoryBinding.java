/*
 * Binds one row of list_item_inventory_box_history, exposing an ImageView, the row's
 * ConstraintLayout root and five text views as typed fields. inflate creates the row and passes it
 * to bind. bind checks six child ids in a fixed sequence and stops at the first one that is
 * absent, throwing a NullPointerException that names it. lyViewItem is taken from the root rather
 * than found, so it always equals the result of getRoot.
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

public final class ListItemInventoryBoxHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLotteryItem;

  /**
   * Not a separate child but the root ConstraintLayout itself, shared with rootView.
   */
  @NonNull
  public final ConstraintLayout lyViewItem;

  @NonNull
  public final NXPLv2TextView tvExpiredDate;

  @NonNull
  public final NXPTextView tvLotteryItemtitle;

  @NonNull
  public final NXPLv2TextView tvOpenDate;

  @NonNull
  public final NXPLv2TextView tvResult;

  @NonNull
  public final NXPLv2TextView tvResultTitle;

  private ListItemInventoryBoxHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLotteryItem, @NonNull ConstraintLayout lyViewItem,
      @NonNull NXPLv2TextView tvExpiredDate, @NonNull NXPTextView tvLotteryItemtitle,
      @NonNull NXPLv2TextView tvOpenDate, @NonNull NXPLv2TextView tvResult,
      @NonNull NXPLv2TextView tvResultTitle) {
    this.rootView = rootView;
    this.ivLotteryItem = ivLotteryItem;
    this.lyViewItem = lyViewItem;
    this.tvExpiredDate = tvExpiredDate;
    this.tvLotteryItemtitle = tvLotteryItemtitle;
    this.tvOpenDate = tvOpenDate;
    this.tvResult = tvResult;
    this.tvResultTitle = tvResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInventoryBoxHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row root itself. Parent, when given,
    // only supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.list_item_inventory_box_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInventoryBoxHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The first five lookups match the box-available row's ids, except that tv_lottery_count is
    // not required here. The last three ids are particular to this layout.
    missingId: {
      id = R.id.iv_lottery_item;
      ImageView ivLotteryItem = ViewBindings.findChildViewById(rootView, id);
      if (ivLotteryItem == null) {
        break missingId;
      }

      // Assigned without a lookup, so this step can never break out. A non-ConstraintLayout root
      // throws ClassCastException at this point.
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

      id = R.id.tvOpenDate;
      NXPLv2TextView tvOpenDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenDate == null) {
        break missingId;
      }

      id = R.id.tvResult;
      NXPLv2TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvResultTitle;
      NXPLv2TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so no null is ever passed to the constructor.
      return new ListItemInventoryBoxHistoryBinding((ConstraintLayout) rootView, ivLotteryItem,
          lyViewItem, tvExpiredDate, tvLotteryItemtitle, tvOpenDate, tvResult, tvResultTitle);
    }
    // Example: with tvOpenDate present but tvResult absent, id holds R.id.tvResult and
    // tvResultTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
