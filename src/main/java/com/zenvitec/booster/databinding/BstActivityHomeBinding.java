/*
 * Binds the home screen layout, which holds three FrameLayout containers for campaign, rewards and
 * point content, along with a toolbar and a swipe-to-refresh layout. bind searches for the five
 * children under the root in field order and builds the binding when all are found. If any is
 * missing, it aborts to a NullPointerException that names the first missing id. The root
 * ConstraintLayout is reachable both through getRoot and through the homeActivity field. inflate
 * inflates the layout, attaches it only when asked, and passes the root to bind.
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

public final class BstActivityHomeBinding implements ViewBinding {
  /**
   * Same object as homeActivity; kept separately as the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout campaignContainerView;

  @NonNull
  public final Toolbar campaignToolbar;

  /**
   * This is the root layout itself, not a child; bind fills it by casting rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout homeActivity;

  @NonNull
  public final FrameLayout myRewardsContainerView;

  @NonNull
  public final FrameLayout pointContainerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private BstActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout campaignContainerView, @NonNull Toolbar campaignToolbar,
      @NonNull ConstraintLayout homeActivity, @NonNull FrameLayout myRewardsContainerView,
      @NonNull FrameLayout pointContainerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.campaignContainerView = campaignContainerView;
    this.campaignToolbar = campaignToolbar;
    this.homeActivity = homeActivity;
    this.myRewardsContainerView = myRewardsContainerView;
    this.pointContainerView = pointContainerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BstActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BstActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives the root layout params from the parent
    // without adding it.
    View root = inflater.inflate(R.layout.bst_activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BstActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Every required child follows the same pattern: set id, search, break on null, so the failure
    // path always knows which id was missing.
    missingId: {
      id = R.id.campaignContainerView;
      FrameLayout campaignContainerView = ViewBindings.findChildViewById(rootView, id);
      if (campaignContainerView == null) {
        break missingId;
      }

      id = R.id.campaignToolbar;
      Toolbar campaignToolbar = ViewBindings.findChildViewById(rootView, id);
      if (campaignToolbar == null) {
        break missingId;
      }

      // Sits between lookups to keep field order; it needs no null check and does not change id,
      // so a later failure still reports the right view.
      ConstraintLayout homeActivity = (ConstraintLayout) rootView;

      id = R.id.myRewardsContainerView;
      FrameLayout myRewardsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (myRewardsContainerView == null) {
        break missingId;
      }

      id = R.id.pointContainerView;
      FrameLayout pointContainerView = ViewBindings.findChildViewById(rootView, id);
      if (pointContainerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new BstActivityHomeBinding((ConstraintLayout) rootView, campaignContainerView,
          campaignToolbar, homeActivity, myRewardsContainerView, pointContainerView,
          swipeRefreshLayout);
    }
    // Builds the message from the id of the view that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
