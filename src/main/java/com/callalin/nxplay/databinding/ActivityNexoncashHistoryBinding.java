package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;

/**
 * View binding of activity_nexoncash_history (the Nexon cash history screen): the back button,
 * the charge button, the tab bar, the title, the total cash and the pager of history lists.
 */
public final class ActivityNexoncashHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final LinearLayout layoutChargeCash;

  @NonNull
  public final TabLayout layoutTab;

  @NonNull
  public final View statusbarView;

  @NonNull
  public final NXPTextView titleText;

  @NonNull
  public final NXPTextView totalCash;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityNexoncashHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout backLayout, @NonNull LinearLayout layoutChargeCash,
      @NonNull TabLayout layoutTab, @NonNull View statusbarView, @NonNull NXPTextView titleText,
      @NonNull NXPTextView totalCash, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.layoutChargeCash = layoutChargeCash;
    this.layoutTab = layoutTab;
    this.statusbarView = statusbarView;
    this.titleText = titleText;
    this.totalCash = totalCash;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNexoncashHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNexoncashHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nexoncash_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNexoncashHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backLayout;
      RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.common_headerview;
      LinearLayout commonHeaderview = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderview == null) {
        break missingId;
      }

      id = R.id.layout_charge_cash;
      LinearLayout layoutChargeCash = ViewBindings.findChildViewById(rootView, id);
      if (layoutChargeCash == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      TabLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.statusbarView;
      View statusbarView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarView == null) {
        break missingId;
      }

      id = R.id.titleText;
      NXPTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.total_cash;
      NXPTextView totalCash = ViewBindings.findChildViewById(rootView, id);
      if (totalCash == null) {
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

      return new ActivityNexoncashHistoryBinding((ConstraintLayout) rootView, backLayout,
          layoutChargeCash, layoutTab, statusbarView, titleText, totalCash, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
