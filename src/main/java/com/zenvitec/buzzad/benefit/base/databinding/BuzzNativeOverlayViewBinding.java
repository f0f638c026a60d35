package com.zenvitec.buzzad.benefit.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.base.R;

/**
 * Binding for R.layout.buzz_native_overlay_view: the two stubs of the overlay's banner and card
 * layouts.
 */
public final class BuzzNativeOverlayViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewStub bannerStyleViewStub;

  @NonNull
  public final ViewStub defaultViewStub;

  private BuzzNativeOverlayViewBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub bannerStyleViewStub, @NonNull ViewStub defaultViewStub) {
    this.rootView = rootView;
    this.bannerStyleViewStub = bannerStyleViewStub;
    this.defaultViewStub = defaultViewStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuzzNativeOverlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuzzNativeOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buzz_native_overlay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuzzNativeOverlayViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerStyleViewStub;
      ViewStub bannerStyleViewStub = ViewBindings.findChildViewById(rootView, id);
      if (bannerStyleViewStub == null) {
        break missingId;
      }

      id = R.id.defaultViewStub;
      ViewStub defaultViewStub = ViewBindings.findChildViewById(rootView, id);
      if (defaultViewStub == null) {
        break missingId;
      }

      return new BuzzNativeOverlayViewBinding((FrameLayout) rootView, bannerStyleViewStub,
          defaultViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
