/*
 * Binds the fragment_inventory_box_available layout: the emptyLayout and llErrorLayout containers,
 * the rvList RecyclerView and the tvRefresh text view, all under a ConstraintLayout root. inflate
 * builds the tree and passes it to bind. bind looks up all four children in a fixed order and
 * either returns a holder with every reference set or throws naming the first one absent. The
 * fields are final, so a binding keeps pointing at the views it was built from.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;

public final class FragmentInventoryBoxAvailableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout llErrorLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final NXPTextView tvRefresh;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentInventoryBoxAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull LinearLayout llErrorLayout,
      @NonNull RecyclerView rvList, @NonNull NXPTextView tvRefresh) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.llErrorLayout = llErrorLayout;
    this.rvList = rvList;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventoryBoxAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view; addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_inventory_box_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryBoxAvailableBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.llErrorLayout;
      LinearLayout llErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      NXPTextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      return new FragmentInventoryBoxAvailableBinding((ConstraintLayout) rootView, emptyLayout,
          llErrorLayout, rvList, tvRefresh);
    }
    // For example, if emptyLayout and llErrorLayout are found but rvList is not, id still holds
    // R.id.rvList here, and the message ends with that resource's name, one ending in id/rvList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
