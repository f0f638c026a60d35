/*
 * Holds the views of a month-picking screen in public final fields that the constructor sets once.
 * Callers get the month picker, the year picker and the layoutButtons view without any lookup.
 * getRoot hands back the ConstraintLayout that contains them.
 */
package com.callalin.nxplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fsn.cauly.Y.i$a;
import com.callalin.nxplay.custom.kt.NXPNumberPicker;

public final class FragmentMonthBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final i$a layoutButtons;

  @NonNull
  public final NXPNumberPicker pickerMonth;

  @NonNull
  public final NXPNumberPicker pickerYear;

  /**
   * Each argument is stored unchanged, and the fields are final, so a binding keeps pointing at
   * the same views for its whole life.
   */
  public FragmentMonthBinding(@NonNull ConstraintLayout rootView,
      @NonNull i$a layoutButtons, @NonNull NXPNumberPicker pickerMonth,
      @NonNull NXPNumberPicker pickerYear) {
    this.rootView = rootView;
    this.layoutButtons = layoutButtons;
    this.pickerMonth = pickerMonth;
    this.pickerYear = pickerYear;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
