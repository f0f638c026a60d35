/*
 * Binds the landing layout to its LinearLayoutCompat root and a single RecyclerView child. inflate
 * loads the layout and passes the tree to bind. bind throws a NullPointerException naming
 * frame_loading if that child is absent.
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
public final class AcbOfwActivityLandingBinding implements ww7 {
  @NonNull
  public final RecyclerView frameLoading;

  @NonNull
  private final LinearLayoutCompat rootView;

  private AcbOfwActivityLandingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView frameLoading) {
    this.rootView = rootView;
    this.frameLoading = frameLoading;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbOfwActivityLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbOfwActivityLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards means bind receives the inflated root.
    // LayoutInflater returns the parent instead when it attaches the view itself.
    View root = inflater.inflate(R.layout.acb_ofw_activity_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbOfwActivityLandingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only descendants of rootView are searched, so the id would not be found if it sat on the
      // root itself.
      id = R.id.frame_loading;
      RecyclerView frameLoading = (RecyclerView) ViewBindings.findChildViewById(
          rootView, id);
      if (frameLoading == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat throws ClassCastException here instead of binding.
      return new AcbOfwActivityLandingBinding((LinearLayoutCompat) rootView, frameLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
