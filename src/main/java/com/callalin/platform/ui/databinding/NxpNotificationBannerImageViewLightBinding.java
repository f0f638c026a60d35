/*
 * Wraps the banner image layout, a LinearLayout root holding an ImageView, so callers reach both
 * views through typed fields. Either inflate overload builds the layout and hands its root to
 * bind. bind looks up the image by ID, throws if it is absent, and otherwise builds the holder.
 */
package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.platform.ui.R;

public final class NxpNotificationBannerImageViewLightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bannerImageNotificationLinearLayout;

  @NonNull
  public final ImageView bannerImageView;

  private NxpNotificationBannerImageViewLightBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bannerImageNotificationLinearLayout,
      @NonNull ImageView bannerImageView) {
    this.rootView = rootView;
    this.bannerImageNotificationLinearLayout = bannerImageNotificationLinearLayout;
    this.bannerImageView = bannerImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NxpNotificationBannerImageViewLightBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NxpNotificationBannerImageViewLightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent,
    // while the parent still supplies layout parameters. Attaching is then done by hand, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.nxp_notification_banner_image_view_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NxpNotificationBannerImageViewLightBinding bind(@NonNull View rootView) {
    // The root itself is exposed under this name, so this field and getRoot return the same
    // object. A root that is not a LinearLayout fails here with ClassCastException.
    LinearLayout bannerImageNotificationLinearLayout = (LinearLayout) rootView;
    int id = R.id.banner_image_view;
    ImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
    if (bannerImageView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    return new NxpNotificationBannerImageViewLightBinding((LinearLayout) rootView,
        bannerImageNotificationLinearLayout, bannerImageView);
  }
}
