package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;

/**
 * View binding of activity_playpoint_history_layout (the play point history screen): the back
 * button, the title, the total point and its unit, the two expiring point rows, the tab bar and
 * the pager of history lists.
 */
public final class ActivityPlaypointHistoryLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final NXPTextView extinctionPoint1;

  @NonNull
  public final NXPTextView extinctionPoint2;

  @NonNull
  public final LinearLayout extinctionPointLayout1;

  @NonNull
  public final LinearLayout extinctionPointLayout2;

  @NonNull
  public final NXPTextView pointUnit;

  @NonNull
  public final View statusbarView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final NXPTextView titleText;

  @NonNull
  public final NXPTextView totalPoint;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityPlaypointHistoryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backLayout, @NonNull NXPTextView extinctionPoint1,
      @NonNull NXPTextView extinctionPoint2, @NonNull LinearLayout extinctionPointLayout1,
      @NonNull LinearLayout extinctionPointLayout2, @NonNull NXPTextView pointUnit,
      @NonNull View statusbarView, @NonNull TabLayout tabLayout, @NonNull NXPTextView titleText,
      @NonNull NXPTextView totalPoint, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.extinctionPoint1 = extinctionPoint1;
    this.extinctionPoint2 = extinctionPoint2;
    this.extinctionPointLayout1 = extinctionPointLayout1;
    this.extinctionPointLayout2 = extinctionPointLayout2;
    this.pointUnit = pointUnit;
    this.statusbarView = statusbarView;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.totalPoint = totalPoint;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaypointHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaypointHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_playpoint_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaypointHistoryLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backLayout;
      RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.extinctionPoint1;
      NXPTextView extinctionPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (extinctionPoint1 == null) {
        break missingId;
      }

      id = R.id.extinctionPoint2;
      NXPTextView extinctionPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (extinctionPoint2 == null) {
        break missingId;
      }

      id = R.id.extinctionPointLayout1;
      LinearLayout extinctionPointLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (extinctionPointLayout1 == null) {
        break missingId;
      }

      id = R.id.extinctionPointLayout2;
      LinearLayout extinctionPointLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (extinctionPointLayout2 == null) {
        break missingId;
      }

      id = R.id.pointUnit;
      NXPTextView pointUnit = ViewBindings.findChildViewById(rootView, id);
      if (pointUnit == null) {
        break missingId;
      }

      id = R.id.statusbarView;
      View statusbarView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      NXPTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.totalPoint;
      NXPTextView totalPoint = ViewBindings.findChildViewById(rootView, id);
      if (totalPoint == null) {
        break missingId;
      }

      id = R.id.totalPointLayout;
      RelativeLayout totalPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalPointLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityPlaypointHistoryLayoutBinding((LinearLayout) rootView, backLayout,
          extinctionPoint1, extinctionPoint2, extinctionPointLayout1, extinctionPointLayout2,
          pointUnit, statusbarView, tabLayout, titleText, totalPoint, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
