/*
 * Binds the point redemption history layout, exposing two FrameLayout containers, a
 * swipe-to-refresh layout and a toolbar, plus the root as pointRedemptionHistoryActivity. Callers
 * go through inflate, which creates and optionally attaches the tree, or call bind on an existing
 * tree. bind resolves the four required children in field order and takes the root by cast. It
 * then either returns a binding or throws a NullPointerException naming the first missing id.
 */
package com.zenvitec.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.booster.R;
import com.zenvitec.booster.internal.library.ui.Toolbar;

public final class BstActivityPointRedemptionHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; refers to the same view as pointRedemptionHistoryActivity.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout pointContainerView;

  @NonNull
  public final FrameLayout pointHistoryContainerView;

  @NonNull
  public final ConstraintLayout pointRedemptionHistoryActivity;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private BstActivityPointRedemptionHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout pointContainerView, @NonNull FrameLayout pointHistoryContainerView,
      @NonNull ConstraintLayout pointRedemptionHistoryActivity,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.pointContainerView = pointContainerView;
    this.pointHistoryContainerView = pointHistoryContainerView;
    this.pointRedemptionHistoryActivity = pointRedemptionHistoryActivity;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BstActivityPointRedemptionHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without parent-derived layout params and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BstActivityPointRedemptionHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bst_activity_point_redemption_history, parent, false);
    // attachToParent true with a null parent would fail inside addView, so callers that attach
    // must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BstActivityPointRedemptionHistoryBinding bind(@NonNull View rootView) {
    int id;
    // If pointHistoryContainerView and toolbar are both missing, the break happens at
    // pointHistoryContainerView, so that is the id in the message.
    missingId: {
      id = R.id.pointContainerView;
      FrameLayout pointContainerView = ViewBindings.findChildViewById(rootView, id);
      if (pointContainerView == null) {
        break missingId;
      }

      id = R.id.pointHistoryContainerView;
      FrameLayout pointHistoryContainerView = ViewBindings.findChildViewById(rootView, id);
      if (pointHistoryContainerView == null) {
        break missingId;
      }

      // Taken from the root by cast, between lookups, without touching id.
      ConstraintLayout pointRedemptionHistoryActivity = (ConstraintLayout) rootView;

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new BstActivityPointRedemptionHistoryBinding((ConstraintLayout) rootView,
          pointContainerView, pointHistoryContainerView, pointRedemptionHistoryActivity,
          swipeRefreshLayout, toolbar);
    }
    // id still holds the value set just before the lookup that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
