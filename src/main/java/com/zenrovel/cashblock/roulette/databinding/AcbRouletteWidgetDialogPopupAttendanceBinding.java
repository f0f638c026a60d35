/*
 * Wraps the attendance popup layout, a FrameLayout holding a close image, a LinearLayoutCompat, a
 * RecyclerView and three warning text views. inflate builds the views and bind looks up the six
 * children in order, returning a binding only when every one is present. The first missing child
 * stops the lookups, and its id's resource name becomes the exception message. getRoot satisfies
 * ww7 by returning the stored root.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteWidgetDialogPopupAttendanceBinding implements ww7 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView attendanceClose;

  @NonNull
  public final LinearLayoutCompat attendanceDummy;

  @NonNull
  public final RecyclerView attendanceList;

  @NonNull
  public final AppCompatTextView attendanceWarningDescription1;

  @NonNull
  public final AppCompatTextView attendanceWarningDescription2;

  @NonNull
  public final AppCompatTextView attendanceWarningTitle;

  /**
   * Only bind constructs this, so all six views and the root are known to be non-null.
   */
  private AcbRouletteWidgetDialogPopupAttendanceBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView attendanceClose,
      @NonNull LinearLayoutCompat attendanceDummy, @NonNull RecyclerView attendanceList,
      @NonNull AppCompatTextView attendanceWarningDescription1,
      @NonNull AppCompatTextView attendanceWarningDescription2,
      @NonNull AppCompatTextView attendanceWarningTitle) {
    this.rootView = rootView;
    this.attendanceClose = attendanceClose;
    this.attendanceDummy = attendanceDummy;
    this.attendanceList = attendanceList;
    this.attendanceWarningDescription1 = attendanceWarningDescription1;
    this.attendanceWarningDescription2 = attendanceWarningDescription2;
    this.attendanceWarningTitle = attendanceWarningTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteWidgetDialogPopupAttendanceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is created without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteWidgetDialogPopupAttendanceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the popup root itself; any parent supplies
    // only layout params, and addView below handles attaching.
    View root = inflater.inflate(R.layout.acb_roulette_widget_dialog_popup_attendance, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteWidgetDialogPopupAttendanceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The order here, close, dummy, list, the two descriptions, then title, fixes which id is
      // reported when several are missing.
      id = R.id.attendance_close;
      AppCompatImageView attendanceClose = ViewBindings.findChildViewById(rootView, id);
      if (attendanceClose == null) {
        break missingId;
      }

      id = R.id.attendance_dummy;
      LinearLayoutCompat attendanceDummy = ViewBindings.findChildViewById(rootView, id);
      if (attendanceDummy == null) {
        break missingId;
      }

      // The RecyclerView is only looked up here; no adapter or layout manager is set by this
      // binding.
      id = R.id.attendance_list;
      RecyclerView attendanceList = ViewBindings.findChildViewById(rootView, id);
      if (attendanceList == null) {
        break missingId;
      }

      // The two description lookups use distinct ids ending in 1 and 2, so each field maps to its
      // own view.
      id = R.id.attendance_warning_description_1;
      AppCompatTextView attendanceWarningDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (attendanceWarningDescription1 == null) {
        break missingId;
      }

      id = R.id.attendance_warning_description_2;
      AppCompatTextView attendanceWarningDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (attendanceWarningDescription2 == null) {
        break missingId;
      }

      id = R.id.attendance_warning_title;
      AppCompatTextView attendanceWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (attendanceWarningTitle == null) {
        break missingId;
      }

      // All six lookups succeeded; the cast still throws ClassCastException if the root is not a
      // FrameLayout.
      return new AcbRouletteWidgetDialogPopupAttendanceBinding((FrameLayout) rootView,
          attendanceClose, attendanceDummy, attendanceList, attendanceWarningDescription1,
          attendanceWarningDescription2, attendanceWarningTitle);
    }
    // If close, dummy and list are found but the first description is not, id is
    // R.id.attendance_warning_description_1 and that name is reported, regardless of whether later
    // views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
