/*
 * Holds the views of a calendar screen in final fields that the constructor sets once, so callers
 * reach each one directly. getRoot returns the outer ConstraintLayout that contains them all.
 */
package com.callalin.nxplay.databinding;

import android.view.View;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fsn.cauly.Y.i$a;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final i$a layoutButtons;

  public FragmentCalendarBinding(@NonNull ConstraintLayout rootView, @NonNull CalendarView calendar,
      @NonNull i$a layoutButtons) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.layoutButtons = layoutButtons;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
