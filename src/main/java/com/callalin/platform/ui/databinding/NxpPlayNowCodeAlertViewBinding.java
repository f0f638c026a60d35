/*
 * Binds the play-now code alert frame: an NXPPlayNowCodeAlertView root containing a
 * ConstraintLayout, an NUIScrollView, and two LinearLayouts for scroll and message contents.
 * inflate creates the layout and passes its root to bind. bind resolves the four children by ID
 * and either returns a holder with all of them or throws naming the first missing ID.
 */
package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.selector.playnow.view.NXPPlayNowCodeAlertView;
import com.callalin.platform.ui.common.NUIScrollView;

public final class NxpPlayNowCodeAlertViewBinding implements ViewBinding {
  @NonNull
  private final NXPPlayNowCodeAlertView rootView;

  @NonNull
  public final LinearLayout alertMessageContentsLayout;

  @NonNull
  public final LinearLayout alertScrollContents;

  @NonNull
  public final NUIScrollView alertScrollView;

  @NonNull
  public final ConstraintLayout alertViewLayout;

  private NxpPlayNowCodeAlertViewBinding(@NonNull NXPPlayNowCodeAlertView rootView,
      @NonNull LinearLayout alertMessageContentsLayout,
      @NonNull LinearLayout alertScrollContents, @NonNull NUIScrollView alertScrollView,
      @NonNull ConstraintLayout alertViewLayout) {
    this.rootView = rootView;
    this.alertMessageContentsLayout = alertMessageContentsLayout;
    this.alertScrollContents = alertScrollContents;
    this.alertScrollView = alertScrollView;
    this.alertViewLayout = alertViewLayout;
  }

  @Override
  @NonNull
  public NXPPlayNowCodeAlertView getRoot() {
    return rootView;
  }

  @NonNull
  public static NxpPlayNowCodeAlertViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NxpPlayNowCodeAlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the alert root itself for bind to cast. parent is
    // passed only for layout parameters, and attaching with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.nxp_play_now_code_alert_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NxpPlayNowCodeAlertViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id left at that lookup. The check order is
    // alert_message_contents_layout, alert_scroll_contents, alert_scroll_view, then
    // alert_view_layout, and it decides which missing view is reported.
    missingId: {
      id = R.id.alert_message_contents_layout;
      LinearLayout alertMessageContentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageContentsLayout == null) {
        break missingId;
      }

      id = R.id.alert_scroll_contents;
      LinearLayout alertScrollContents = ViewBindings.findChildViewById(rootView, id);
      if (alertScrollContents == null) {
        break missingId;
      }

      id = R.id.alert_scroll_view;
      // The local is typed as NUIScrollView, so the view with this ID must be that class or a
      // subclass for the assignment to succeed.
      NUIScrollView alertScrollView = ViewBindings.findChildViewById(rootView, id);
      if (alertScrollView == null) {
        break missingId;
      }

      id = R.id.alert_view_layout;
      ConstraintLayout alertViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertViewLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is an
      // NXPPlayNowCodeAlertView.
      return new NxpPlayNowCodeAlertViewBinding((NXPPlayNowCodeAlertView) rootView,
          alertMessageContentsLayout, alertScrollContents, alertScrollView, alertViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
