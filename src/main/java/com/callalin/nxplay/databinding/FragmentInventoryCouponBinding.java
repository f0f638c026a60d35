/*
 * Binds the fragment_inventory_coupon layout: flFragmentLayout, the llSubMenu container and two
 * NXPLv2TextView items, tvAvailable and tvNotAvailable, under a ConstraintLayout root. It has the
 * same shape as the inventory box binding, but with two text views instead of three. inflate
 * creates the tree and hands it to bind. bind walks the four ids in order and builds the holder
 * once all resolve; otherwise it throws a NullPointerException naming the first id not found.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPLv2TextView;

public final class FragmentInventoryCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flFragmentLayout;

  @NonNull
  public final LinearLayout llSubMenu;

  @NonNull
  public final NXPLv2TextView tvAvailable;

  @NonNull
  public final NXPLv2TextView tvNotAvailable;

  /**
   * Accepts only references already checked by bind; the fields are final and set once here.
   */
  private FragmentInventoryCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flFragmentLayout, @NonNull LinearLayout llSubMenu,
      @NonNull NXPLv2TextView tvAvailable, @NonNull NXPLv2TextView tvNotAvailable) {
    this.rootView = rootView;
    this.flFragmentLayout = flFragmentLayout;
    this.llSubMenu = llSubMenu;
    this.tvAvailable = tvAvailable;
    this.tvNotAvailable = tvNotAvailable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventoryCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null, since the root is added to it right
    // after inflation.
    View root = inflater.inflate(R.layout.fragment_inventory_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryCouponBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.flFragmentLayout;
      FrameLayout flFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentLayout == null) {
        break missingId;
      }

      id = R.id.llSubMenu;
      LinearLayout llSubMenu = ViewBindings.findChildViewById(rootView, id);
      if (llSubMenu == null) {
        break missingId;
      }

      id = R.id.tvAvailable;
      NXPLv2TextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      // tvNotAvailable is the last lookup; if it alone is absent, all earlier ids have passed and
      // the exception names tvNotAvailable.
      id = R.id.tvNotAvailable;
      NXPLv2TextView tvNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvNotAvailable == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException for any other root type.
      return new FragmentInventoryCouponBinding((ConstraintLayout) rootView, flFragmentLayout,
          llSubMenu, tvAvailable, tvNotAvailable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
