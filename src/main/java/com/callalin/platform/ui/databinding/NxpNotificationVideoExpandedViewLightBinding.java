/*
 * Binds the expanded video notification layout: a LinearLayout root with title and body text, a
 * thumbnail, a play button, a video container, and an error container with its message text.
 * inflate builds the layout and passes its root to bind. bind resolves the seven children by ID in
 * a fixed order and constructs the holder only once all of them are found. The holder keeps the
 * views as final fields and adds no behaviour of its own, so callers read and change the views
 * directly.
 */
package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.platform.ui.R;

public final class NxpNotificationVideoExpandedViewLightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout nxpNotificationNetworkErrorLayout;

  @NonNull
  public final ImageView nxpNotificationPlayButton;

  @NonNull
  public final ImageView nxpNotificationThumbnailImageView;

  @NonNull
  public final TextView nxpNotificationVideoExpandedBody;

  @NonNull
  public final TextView nxpNotificationVideoExpandedNetworkErrorMsg;

  @NonNull
  public final TextView nxpNotificationVideoExpandedTitle;

  @NonNull
  public final FrameLayout nxpNotificationVideoLayout;

  private NxpNotificationVideoExpandedViewLightBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout nxpNotificationNetworkErrorLayout,
      @NonNull ImageView nxpNotificationPlayButton,
      @NonNull ImageView nxpNotificationThumbnailImageView,
      @NonNull TextView nxpNotificationVideoExpandedBody,
      @NonNull TextView nxpNotificationVideoExpandedNetworkErrorMsg,
      @NonNull TextView nxpNotificationVideoExpandedTitle,
      @NonNull FrameLayout nxpNotificationVideoLayout) {
    this.rootView = rootView;
    this.nxpNotificationNetworkErrorLayout = nxpNotificationNetworkErrorLayout;
    this.nxpNotificationPlayButton = nxpNotificationPlayButton;
    this.nxpNotificationThumbnailImageView = nxpNotificationThumbnailImageView;
    this.nxpNotificationVideoExpandedBody = nxpNotificationVideoExpandedBody;
    this.nxpNotificationVideoExpandedNetworkErrorMsg = nxpNotificationVideoExpandedNetworkErrorMsg;
    this.nxpNotificationVideoExpandedTitle = nxpNotificationVideoExpandedTitle;
    this.nxpNotificationVideoLayout = nxpNotificationVideoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NxpNotificationVideoExpandedViewLightBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout attributes get no parent
    // to produce layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NxpNotificationVideoExpandedViewLightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root rather than parent. A true
    // attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.nxp_notification_video_expanded_view_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NxpNotificationVideoExpandedViewLightBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Each lookup that returns null breaks out of this block, skipping the constructor and landing
    // on the throw below, so the first missing view in this order is the one reported. For
    // example, if the title is absent but all earlier views exist, id is
    // nxp_notification_video_expanded_title when the block exits.
    missingId: {
      id = R.id.nxp_notification_network_error_layout;
      FrameLayout nxpNotificationNetworkErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (nxpNotificationNetworkErrorLayout == null) {
        break missingId;
      }

      id = R.id.nxp_notification_play_button;
      ImageView nxpNotificationPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (nxpNotificationPlayButton == null) {
        break missingId;
      }

      id = R.id.nxp_notification_thumbnail_image_view;
      ImageView nxpNotificationThumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (nxpNotificationThumbnailImageView == null) {
        break missingId;
      }

      id = R.id.nxp_notification_video_expanded_body;
      TextView nxpNotificationVideoExpandedBody = ViewBindings.findChildViewById(rootView, id);
      if (nxpNotificationVideoExpandedBody == null) {
        break missingId;
      }

      id = R.id.nxp_notification_video_expanded_network_error_msg;
      TextView nxpNotificationVideoExpandedNetworkErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (nxpNotificationVideoExpandedNetworkErrorMsg == null) {
        break missingId;
      }

      id = R.id.nxp_notification_video_expanded_title;
      TextView nxpNotificationVideoExpandedTitle = ViewBindings.findChildViewById(rootView, id);
      if (nxpNotificationVideoExpandedTitle == null) {
        break missingId;
      }

      id = R.id.nxp_notification_video_layout;
      FrameLayout nxpNotificationVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nxpNotificationVideoLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root cast throws ClassCastException if
      // the inflated root is not a LinearLayout.
      return new NxpNotificationVideoExpandedViewLightBinding((LinearLayout) rootView,
          nxpNotificationNetworkErrorLayout, nxpNotificationPlayButton,
          nxpNotificationThumbnailImageView, nxpNotificationVideoExpandedBody,
          nxpNotificationVideoExpandedNetworkErrorMsg, nxpNotificationVideoExpandedTitle,
          nxpNotificationVideoLayout);
    }
    // Resolves the numeric ID to its resource name, so the exception message names the absent view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
