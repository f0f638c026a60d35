package com.callalin.nxplay.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.callalin.nxplay.custom.NXPTextView;

/**
 * The views of the inventory list pages (box: 1 available, 2 history, 3 expired; coupon: 3
 * available, 4 expired), which share one shape: the list, the empty and error layouts and the
 * error's refresh button. Each page inflates its own layout, looks the views up and hands them
 * here with its id ($r8$classId).
 */
public final class FragmentInventoryBoxExpireBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout llErrorLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final NXPTextView tvRefresh;

  public final int $r8$classId;

  public FragmentInventoryBoxExpireBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull LinearLayout llErrorLayout,
      @NonNull RecyclerView rvList, @NonNull NXPTextView tvRefresh, int classId) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.llErrorLayout = llErrorLayout;
    this.rvList = rvList;
    this.tvRefresh = tvRefresh;
    this.$r8$classId = classId;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
