/*
 * Binds the acb_component_support_activity_inspection layout to typed fields: two buttons, two
 * text views and a nested LinearLayoutCompat. The inflate methods create the view tree and pass it
 * to bind, and bind can also wrap a tree inflated elsewhere. bind checks the five children in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. A layout
 * change that drops or renames any of these ids therefore fails at bind time rather than at first
 * use.
 */
package com.zenrovel.cashblock.product.component.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenrovel.cashblock.product.component.support.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AcbComponentSupportActivityInspectionBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat to match the cast in bind, so getRoot hands it back with no cast
   * needed by callers.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton inspectionActionClose;

  @NonNull
  public final AppCompatButton inspectionActionLink;

  @NonNull
  public final AppCompatTextView inspectionMessage;

  @NonNull
  public final AppCompatTextView inspectionPeriod;

  /**
   * Same class as the root, but a separate child view found by its own id.
   */
  @NonNull
  public final LinearLayoutCompat inspectionPeriodWrapper;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private AcbComponentSupportActivityInspectionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton inspectionActionClose,
      @NonNull AppCompatButton inspectionActionLink,
      @NonNull AppCompatTextView inspectionMessage, @NonNull AppCompatTextView inspectionPeriod,
      @NonNull LinearLayoutCompat inspectionPeriodWrapper) {
    this.rootView = rootView;
    this.inspectionActionClose = inspectionActionClose;
    this.inspectionActionLink = inspectionActionLink;
    this.inspectionMessage = inspectionMessage;
    this.inspectionPeriod = inspectionPeriod;
    this.inspectionPeriodWrapper = inspectionPeriodWrapper;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbComponentSupportActivityInspectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbComponentSupportActivityInspectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens below, and attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.acb_component_support_activity_inspection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbComponentSupportActivityInspectionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the id being searched. For example, if both
    // action buttons are found but inspection_message is not, id is R.id.inspection_message on
    // exit, and inspection_period and inspection_period_wrapper are never checked.
    missingId: {
      id = R.id.inspection_action_close;
      // A view with this id of another class makes the cast throw ClassCastException, not the
      // NullPointerException below.
      AppCompatButton inspectionActionClose = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (inspectionActionClose == null) {
        break missingId;
      }

      id = R.id.inspection_action_link;
      AppCompatButton inspectionActionLink = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (inspectionActionLink == null) {
        break missingId;
      }

      id = R.id.inspection_message;
      AppCompatTextView inspectionMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (inspectionMessage == null) {
        break missingId;
      }

      id = R.id.inspection_period;
      AppCompatTextView inspectionPeriod = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (inspectionPeriod == null) {
        break missingId;
      }

      id = R.id.inspection_period_wrapper;
      LinearLayoutCompat inspectionPeriodWrapper = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (inspectionPeriodWrapper == null) {
        break missingId;
      }

      // Requires the layout's top element to be a LinearLayoutCompat, or this cast throws.
      return new AcbComponentSupportActivityInspectionBinding((LinearLayoutCompat) rootView,
          inspectionActionClose, inspectionActionLink, inspectionMessage, inspectionPeriod,
          inspectionPeriodWrapper);
    }
    // Turns the numeric id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
