/*
 * Wraps the campaign screen layout so callers get typed references to its toolbar, content
 * container, error view and progress bar instead of looking them up by id. Callers obtain an
 * instance through inflate, which builds the view tree and hands it to bind, or they call bind
 * directly on a tree that is already inflated. bind resolves each child and either builds the
 * binding or throws, naming the first id it could not find. The root is exposed both through
 * getRoot and as campaignActivity.
 */
package com.zenvitec.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.booster.R;
import com.zenvitec.booster.internal.library.ui.ErrorView;
import com.zenvitec.booster.internal.library.ui.Toolbar;

public final class BstActivityCampaignBinding implements ViewBinding {
  /**
   * Same object as campaignActivity; this is the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout campaignActivity;

  @NonNull
  public final Toolbar campaignToolbar;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ProgressBar progressBar;

  private BstActivityCampaignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout campaignActivity, @NonNull Toolbar campaignToolbar,
      @NonNull FrameLayout containerView, @NonNull ErrorView errorView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.campaignActivity = campaignActivity;
    this.campaignToolbar = campaignToolbar;
    this.containerView = containerView;
    this.errorView = errorView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BstActivityCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BstActivityCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view; attaching, if asked for, is done separately below.
    View root = inflater.inflate(R.layout.bst_activity_campaign, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BstActivityCampaignBinding bind(@NonNull View rootView) {
    // The root itself is the campaignActivity view; the cast throws ClassCastException if the
    // layout root is not a ConstraintLayout.
    ConstraintLayout campaignActivity = (ConstraintLayout) rootView;

    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // holding the first missing view's id; lookups run in field order, so if both the toolbar and
    // the progress bar are absent, the toolbar is reported.
    missingId: {
      id = R.id.campaignToolbar;
      Toolbar campaignToolbar = ViewBindings.findChildViewById(rootView, id);
      if (campaignToolbar == null) {
        break missingId;
      }

      id = R.id.containerView;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new BstActivityCampaignBinding((ConstraintLayout) rootView, campaignActivity,
          campaignToolbar, containerView, errorView, progressBar);
    }
    // Reached only through a break; the stored id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
