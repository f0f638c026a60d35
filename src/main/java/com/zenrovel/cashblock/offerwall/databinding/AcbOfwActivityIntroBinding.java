/*
 * Binds the intro layout. bind requires a RecyclerView child with the frame_loading id. It exposes
 * the root LinearLayoutCompat twice, once through getRoot and once as introSkeleton. inflate loads
 * the layout, optionally attaches it to a parent, and then delegates to bind.
 */
package com.zenrovel.cashblock.offerwall.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrovel.cashblock.offerwall.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

@SuppressLint("ResourceType")
public final class AcbOfwActivityIntroBinding implements ww7 {
  @NonNull
  public final RecyclerView frameLoading;

  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This is the same object as rootView, so changing its visibility or its children changes the
   * whole root.
   */
  @NonNull
  public final LinearLayoutCompat introSkeleton;

  private AcbOfwActivityIntroBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView frameLoading,
      @NonNull LinearLayoutCompat introSkeleton) {
    this.rootView = rootView;
    this.frameLoading = frameLoading;
    this.introSkeleton = introSkeleton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbOfwActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbOfwActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true and a null parent, the call
    // fails at addView.
    View root = inflater.inflate(R.layout.acb_ofw_activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbOfwActivityIntroBinding bind(@NonNull View rootView) {
    int id;
    // If frame_loading is absent, the break skips the constructor, and id still holds that view's
    // id for the error message below.
    missingId: {
      id = R.id.frame_loading;
      RecyclerView frameLoading = (RecyclerView) ViewBindings.findChildViewById(
          rootView, id);
      if (frameLoading == null) {
        break missingId;
      }

      // The skeleton is the root layout itself
      LinearLayoutCompat introSkeleton = (LinearLayoutCompat) rootView;

      // The root is cast to LinearLayoutCompat once for introSkeleton and again here. A root of
      // any other type throws ClassCastException before the binding exists.
      return new AcbOfwActivityIntroBinding((LinearLayoutCompat) rootView, frameLoading,
          introSkeleton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
