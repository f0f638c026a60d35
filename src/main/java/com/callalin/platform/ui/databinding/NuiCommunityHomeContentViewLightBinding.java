/*
 * Wraps the light home-content layout, whose root is the content view itself; the holder exposes
 * no child views, so bind only checks and casts the root.
 */
package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.community.NUICommunityHomeContentView;

public final class NuiCommunityHomeContentViewLightBinding implements ViewBinding {
  @NonNull
  private final NUICommunityHomeContentView rootView;

  private NuiCommunityHomeContentViewLightBinding(@NonNull NUICommunityHomeContentView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NUICommunityHomeContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static NuiCommunityHomeContentViewLightBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuiCommunityHomeContentViewLightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nui_community_home_content_view_light, parent, false);
    // When attachToParent is true, parent must be non-null; the view is added after inflating with
    // attach false so that root is the inflated view rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuiCommunityHomeContentViewLightBinding bind(@NonNull View rootView) {
    // No child lookups follow, so a null root is caught here; a non-null root of another type
    // fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NuiCommunityHomeContentViewLightBinding((NUICommunityHomeContentView) rootView);
  }
}
