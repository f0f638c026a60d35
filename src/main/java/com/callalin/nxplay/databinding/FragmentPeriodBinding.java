/*
 * Holds the views of a period-selection screen in public final fields that the constructor assigns
 * once. These are a TabLayout, two containers named for a monthly tab and a period tab, four
 * NXPLv2TextView labels for the description, start, end and month, and the layoutButtons view.
 * getRoot returns the outer ConstraintLayout, so callers reach every view either through its field
 * or under that root.
 */
package com.callalin.nxplay.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fsn.cauly.Y.i$a;
import com.google.android.material.tabs.TabLayout;
import com.callalin.nxplay.custom.NXPLv2TextView;

public final class FragmentPeriodBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final i$a layoutButtons;

  @NonNull
  public final TabLayout layoutTab;

  @NonNull
  public final FrameLayout layoutTabMonthly;

  @NonNull
  public final ConstraintLayout layoutTabPeriod;

  @NonNull
  public final NXPLv2TextView periodDescription;

  @NonNull
  public final NXPLv2TextView periodEnd;

  @NonNull
  public final NXPLv2TextView periodMonth;

  @NonNull
  public final NXPLv2TextView periodStart;

  /**
   * All nine arguments are stored as given, and the fields are final, so a binding never points at
   * a different view after construction; a new view tree needs a new binding object.
   */
  public FragmentPeriodBinding(@NonNull ConstraintLayout rootView,
      @NonNull i$a layoutButtons, @NonNull TabLayout layoutTab,
      @NonNull FrameLayout layoutTabMonthly, @NonNull ConstraintLayout layoutTabPeriod,
      @NonNull NXPLv2TextView periodDescription, @NonNull NXPLv2TextView periodEnd,
      @NonNull NXPLv2TextView periodMonth, @NonNull NXPLv2TextView periodStart) {
    this.rootView = rootView;
    this.layoutButtons = layoutButtons;
    this.layoutTab = layoutTab;
    this.layoutTabMonthly = layoutTabMonthly;
    this.layoutTabPeriod = layoutTabPeriod;
    this.periodDescription = periodDescription;
    this.periodEnd = periodEnd;
    this.periodMonth = periodMonth;
    this.periodStart = periodStart;
  }

  /**
   * getRoot returns rootView, not layoutTabPeriod, even though both fields are ConstraintLayouts.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
