/*
 * Binds the fragment_inventory_box layout: the flFragmentLayout frame, the llSubMenu row and three
 * NXPLv2TextView items named tvAvailable, tvExpire and tvHistory, under a ConstraintLayout root.
 * inflate produces the tree and delegates to bind. bind resolves the five children in declaration
 * order and returns a holder only when all are found. getRoot returns the same root instance that
 * bind received.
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

public final class FragmentInventoryBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its id is looked up first, so an absent flFragmentLayout is the one reported even when other
   * views are also absent.
   */
  @NonNull
  public final FrameLayout flFragmentLayout;

  @NonNull
  public final LinearLayout llSubMenu;

  @NonNull
  public final NXPLv2TextView tvAvailable;

  @NonNull
  public final NXPLv2TextView tvExpire;

  @NonNull
  public final NXPLv2TextView tvHistory;

  private FragmentInventoryBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flFragmentLayout, @NonNull LinearLayout llSubMenu,
      @NonNull NXPLv2TextView tvAvailable, @NonNull NXPLv2TextView tvExpire,
      @NonNull NXPLv2TextView tvHistory) {
    this.rootView = rootView;
    this.flFragmentLayout = flFragmentLayout;
    this.llSubMenu = llSubMenu;
    this.tvAvailable = tvAvailable;
    this.tvExpire = tvExpire;
    this.tvHistory = tvHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventoryBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; when attachToParent is true, the caller must pass a non-null
    // parent, since addView is invoked on it.
    View root = inflater.inflate(R.layout.fragment_inventory_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryBoxBinding bind(@NonNull View rootView) {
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

      // The three text views are checked in the order tvAvailable, tvExpire, tvHistory; the first
      // one absent stops the search.
      id = R.id.tvAvailable;
      NXPLv2TextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tvExpire;
      NXPLv2TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      NXPLv2TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null; the cast requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentInventoryBoxBinding((ConstraintLayout) rootView, flFragmentLayout,
          llSubMenu, tvAvailable, tvExpire, tvHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
