/*
 * Wraps the battery optimization dialog layout, a FrameLayout holding a close image, detail and
 * setting buttons, and message and notice text views. inflate creates the views from the layout
 * resource and hands the root to bind. bind looks up the five children in a fixed order and stops
 * at the first one missing, turning its id into a resource name for the exception message. Only
 * when all five are found does it build the binding; the fields are then final and non-null for
 * its lifetime. getRoot satisfies ww7 with the stored root.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteWidgetDialogBatteryOptimizeBinding implements ww7 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView dialogBatteryOptimizeClose;

  @NonNull
  public final AppCompatButton dialogBatteryOptimizeDetail;

  @NonNull
  public final AppCompatTextView dialogBatteryOptimizeMessage;

  @NonNull
  public final AppCompatTextView dialogBatteryOptimizeNotice;

  @NonNull
  public final AppCompatButton dialogBatteryOptimizeSetting;

  /**
   * This is private and reached only from bind, so each view argument has been checked for null
   * and the root has passed the FrameLayout cast.
   */
  private AcbRouletteWidgetDialogBatteryOptimizeBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView dialogBatteryOptimizeClose,
      @NonNull AppCompatButton dialogBatteryOptimizeDetail,
      @NonNull AppCompatTextView dialogBatteryOptimizeMessage,
      @NonNull AppCompatTextView dialogBatteryOptimizeNotice,
      @NonNull AppCompatButton dialogBatteryOptimizeSetting) {
    this.rootView = rootView;
    this.dialogBatteryOptimizeClose = dialogBatteryOptimizeClose;
    this.dialogBatteryOptimizeDetail = dialogBatteryOptimizeDetail;
    this.dialogBatteryOptimizeMessage = dialogBatteryOptimizeMessage;
    this.dialogBatteryOptimizeNotice = dialogBatteryOptimizeNotice;
    this.dialogBatteryOptimizeSetting = dialogBatteryOptimizeSetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteWidgetDialogBatteryOptimizeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the dialog root gets no parent layout params and
    // is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteWidgetDialogBatteryOptimizeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the dialog root rather than the parent;
    // the parent, when given, is used only to build layout params.
    View root = inflater.inflate(R.layout.acb_roulette_widget_dialog_battery_optimize, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation, so when attachToParent is true a null parent throws
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteWidgetDialogBatteryOptimizeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Lookups run in the order close, detail, message, notice, setting, and that order decides
      // which id is reported when more than one is absent.
      id = R.id.dialog_battery_optimize_close;
      AppCompatImageView dialogBatteryOptimizeClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogBatteryOptimizeClose == null) {
        break missingId;
      }

      // Setting id before each lookup is what makes the error name exact: the value left in id is
      // always the lookup that failed.
      id = R.id.dialog_battery_optimize_detail;
      AppCompatButton dialogBatteryOptimizeDetail = ViewBindings.findChildViewById(rootView, id);
      if (dialogBatteryOptimizeDetail == null) {
        break missingId;
      }

      id = R.id.dialog_battery_optimize_message;
      AppCompatTextView dialogBatteryOptimizeMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogBatteryOptimizeMessage == null) {
        break missingId;
      }

      id = R.id.dialog_battery_optimize_notice;
      AppCompatTextView dialogBatteryOptimizeNotice = ViewBindings.findChildViewById(rootView, id);
      if (dialogBatteryOptimizeNotice == null) {
        break missingId;
      }

      id = R.id.dialog_battery_optimize_setting;
      AppCompatButton dialogBatteryOptimizeSetting = ViewBindings.findChildViewById(rootView, id);
      if (dialogBatteryOptimizeSetting == null) {
        break missingId;
      }

      // Reaching this line means all five lookups returned non-null; the root cast throws
      // ClassCastException if the layout's top view is not a FrameLayout.
      return new AcbRouletteWidgetDialogBatteryOptimizeBinding((FrameLayout) rootView,
          dialogBatteryOptimizeClose, dialogBatteryOptimizeDetail, dialogBatteryOptimizeMessage,
          dialogBatteryOptimizeNotice, dialogBatteryOptimizeSetting);
    }
    // Suppose close and detail are found but message is not: the break happens with id set to
    // R.id.dialog_battery_optimize_message, so that resource name goes into the exception even if
    // notice and setting are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers see the same exception type
    // no matter which child is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
