package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.callalin.nxplay.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The views of activity_ar_tutorial (the AR event's guide pages with their dots, the close
 * button and the start button). The screen pads rootView for the system bars, so it is public.
 */
public final class ActivityArTutorialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ViewPager2 vpTutorial;

  @NonNull
  public final TabLayout tlIndicator;

  @NonNull
  public final Button btnARStart;

  private ActivityArTutorialBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ViewPager2 vpTutorial, @NonNull TabLayout tlIndicator, @NonNull Button btnARStart) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.vpTutorial = vpTutorial;
    this.tlIndicator = tlIndicator;
    this.btnARStart = btnARStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ar_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArTutorialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.vpTutorial;
      ViewPager2 vpTutorial = ViewBindings.findChildViewById(rootView, id);
      if (vpTutorial == null) {
        break missingId;
      }

      id = R.id.tlIndicator;
      TabLayout tlIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tlIndicator == null) {
        break missingId;
      }

      id = R.id.btnARStart;
      Button btnARStart = ViewBindings.findChildViewById(rootView, id);
      if (btnARStart == null) {
        break missingId;
      }

      return new ActivityArTutorialBinding((LinearLayout) rootView, ivClose, vpTutorial, tlIndicator, btnARStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
