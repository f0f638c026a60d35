/*
 * Gives typed access to the views of the point-history expiration row under a RelativeLayout root.
 * It matches the charge row binding but has no charge-date view: bind checks four text views and a
 * LinearLayout in field order, takes lyPointhistory from the root, and builds the binding only
 * when all are present. The first absent id ends in a NullPointerException carrying its resource
 * name.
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

public final class ListitemPointhistoryExpirationLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NXPLv2TextView chargeType;

  /**
   * Same object as rootView, since bind reads it from the root.
   */
  @NonNull
  public final RelativeLayout lyPointhistory;

  @NonNull
  public final NXPLv2TextView pointEffectiveDate;

  @NonNull
  public final NXPTextView pointTitle;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final NXPTextView textPoint;

  private ListitemPointhistoryExpirationLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull NXPLv2TextView chargeType, @NonNull RelativeLayout lyPointhistory,
      @NonNull NXPLv2TextView pointEffectiveDate, @NonNull NXPTextView pointTitle,
      @NonNull LinearLayout rightLayout, @NonNull NXPTextView textPoint) {
    this.rootView = rootView;
    this.chargeType = chargeType;
    this.lyPointhistory = lyPointhistory;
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
  public static ListitemPointhistoryExpirationLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the layout root itself, which bind then
    // casts to RelativeLayout.
    View root = inflater.inflate(R.layout.listitem_pointhistory_expiration_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPointhistoryExpirationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is overwritten before each lookup, so after a break it identifies exactly
    // the lookup that returned null.
    missingId: {
      id = R.id.chargeType;
      NXPLv2TextView chargeType = ViewBindings.findChildViewById(rootView, id);
      if (chargeType == null) {
        break missingId;
      }

      // Taken from the root because the lookup helper skips the root and checks only its children.
      RelativeLayout lyPointhistory = (RelativeLayout) rootView;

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

      // Reached only when chargeType, pointEffectiveDate, pointTitle, rightLayout and textPoint
      // all resolved.
      return new ListitemPointhistoryExpirationLayoutBinding((RelativeLayout) rootView, chargeType,
          lyPointhistory, pointEffectiveDate, pointTitle, rightLayout, textPoint);
    }
    // Example: a row lacking pointTitle leaves id at R.id.pointTitle, so the message names that
    // entry and rightLayout and textPoint are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
