/*
 * Holds typed references to the views of the fragment_nexoncash_history layout, so callers do not
 * have to look each one up. A caller either calls inflate, which builds the view tree and passes
 * it to bind, or calls bind on a tree it already has. bind checks eight required children in a
 * fixed order and stops at the first one that is absent, throwing with that child's resource name.
 * Only when all eight are found does it call the private constructor, so every public field is set
 * once and is never null for the life of the object.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;

public final class FragmentNexoncashHistoryBinding implements ViewBinding {
  /**
   * The top view of the inflated tree, kept private and exposed through getRoot, typed as the
   * layout's ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NXPTextView btnRefresh;

  @NonNull
  public final NXPTextView btnSetPeriod;

  @NonNull
  public final ConstraintLayout layoutEmpty;

  @NonNull
  public final ConstraintLayout layoutError;

  @NonNull
  public final NestedScrollView layoutNestScroll;

  @NonNull
  public final RelativeLayout periodLayout;

  @NonNull
  public final RecyclerView recyclerNexoncash;

  @NonNull
  public final NXPTextView txtPeriod;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked each
   * argument for null.
   */
  private FragmentNexoncashHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull NXPTextView btnRefresh, @NonNull NXPTextView btnSetPeriod,
      @NonNull ConstraintLayout layoutEmpty, @NonNull ConstraintLayout layoutError,
      @NonNull NestedScrollView layoutNestScroll, @NonNull RelativeLayout periodLayout,
      @NonNull RecyclerView recyclerNexoncash, @NonNull NXPTextView txtPeriod) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.btnSetPeriod = btnSetPeriod;
    this.layoutEmpty = layoutEmpty;
    this.layoutError = layoutError;
    this.layoutNestScroll = layoutNestScroll;
    this.periodLayout = periodLayout;
    this.recyclerNexoncash = recyclerNexoncash;
    this.txtPeriod = txtPeriod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNexoncashHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root rather than
    // parent, which is what bind needs. Parent is still passed so the root can take its layout
    // params from it.
    View root = inflater.inflate(R.layout.fragment_nexoncash_history, parent, false);
    // When attachToParent is true, parent must be non-null despite its annotation, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNexoncashHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The id variable is set before each lookup, so when a break leaves the block it names the
    // view that failed. If several views are absent, reordering these steps changes which id gets
    // reported.
    missingId: {
      id = R.id.btn_refresh;
      NXPTextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_set_period;
      NXPTextView btnSetPeriod = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPeriod == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      ConstraintLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_error;
      ConstraintLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layout_nest_scroll;
      NestedScrollView layoutNestScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutNestScroll == null) {
        break missingId;
      }

      id = R.id.periodLayout;
      RelativeLayout periodLayout = ViewBindings.findChildViewById(rootView, id);
      if (periodLayout == null) {
        break missingId;
      }

      id = R.id.recycler_nexoncash;
      RecyclerView recyclerNexoncash = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNexoncash == null) {
        break missingId;
      }

      id = R.id.txt_period;
      NXPTextView txtPeriod = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriod == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view NullPointerException, when the
      // root of the given tree is not a ConstraintLayout.
      return new FragmentNexoncashHistoryBinding((ConstraintLayout) rootView, btnRefresh,
          btnSetPeriod, layoutEmpty, layoutError, layoutNestScroll, periodLayout,
          recyclerNexoncash, txtPeriod);
    }
    // Example: if btn_refresh and btn_set_period are found but layout_empty is not, id still holds
    // R.id.layout_empty and the message ends with a name of the form package:id/layout_empty. The
    // remaining five views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
