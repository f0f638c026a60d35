/*
 * Gives typed access to the views of the point-history charge row, whose root is a RelativeLayout.
 * inflate creates the row and hands it to bind, which looks up five text views and one
 * LinearLayout among the root's descendants and reuses the root itself as lyPointhistory. A
 * binding is built only when every lookup succeeded; the first absent id aborts with a
 * NullPointerException naming it.
 */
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

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPLv2TextView;
import com.callalin.nxplay.custom.NXPTextView;

public final class ListitemPointhistoryChargeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NXPLv2TextView chargeType;

  /**
   * Refers to the same RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout lyPointhistory;

  /**
   * Present only in this charge row; the expiration row's binding has no pointChargeDate field.
   */
  @NonNull
  public final NXPLv2TextView pointChargeDate;

  @NonNull
  public final NXPLv2TextView pointEffectiveDate;

  @NonNull
  public final NXPTextView pointTitle;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final NXPTextView textPoint;

  private ListitemPointhistoryChargeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull NXPLv2TextView chargeType, @NonNull RelativeLayout lyPointhistory,
      @NonNull NXPLv2TextView pointChargeDate, @NonNull NXPLv2TextView pointEffectiveDate,
      @NonNull NXPTextView pointTitle, @NonNull LinearLayout rightLayout,
      @NonNull NXPTextView textPoint) {
    this.rootView = rootView;
    this.chargeType = chargeType;
    this.lyPointhistory = lyPointhistory;
    this.pointChargeDate = pointChargeDate;
    this.pointEffectiveDate = pointEffectiveDate;
    this.pointTitle = pointTitle;
    this.rightLayout = rightLayout;
    this.textPoint = textPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPointhistoryChargeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_pointhistory_charge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPointhistoryChargeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chargeType;
      NXPLv2TextView chargeType = ViewBindings.findChildViewById(rootView, id);
      if (chargeType == null) {
        break missingId;
      }

      // No lookup for lyPointhistory: its id sits on the root, which findChildViewById never
      // matches because it searches only the root's children.
      RelativeLayout lyPointhistory = (RelativeLayout) rootView;

      // If the root cast above fails, a ClassCastException is thrown before any later lookup, not
      // the missing-view exception.
      id = R.id.pointChargeDate;
      NXPLv2TextView pointChargeDate = ViewBindings.findChildViewById(rootView, id);
      if (pointChargeDate == null) {
        break missingId;
      }

      id = R.id.pointEffectiveDate;
      NXPLv2TextView pointEffectiveDate = ViewBindings.findChildViewById(rootView, id);
      if (pointEffectiveDate == null) {
        break missingId;
      }

      id = R.id.pointTitle;
      NXPTextView pointTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointTitle == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.textPoint;
      NXPTextView textPoint = ViewBindings.findChildViewById(rootView, id);
      if (textPoint == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same object, so rootView and
      // lyPointhistory are identical.
      return new ListitemPointhistoryChargeLayoutBinding((RelativeLayout) rootView, chargeType,
          lyPointhistory, pointChargeDate, pointEffectiveDate, pointTitle, rightLayout, textPoint);
    }
    // For instance, when rightLayout is absent but the views checked before it exist, id is
    // R.id.rightLayout here and textPoint is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
