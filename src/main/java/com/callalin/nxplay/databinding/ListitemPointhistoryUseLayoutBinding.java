package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPLv2TextView;
import com.callalin.nxplay.custom.NXPTextView;

/**
 * The views of listitem_pointhistory_use_layout (a point use row: kind, title, use date, amount).
 */
public final class ListitemPointhistoryUseLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NXPLv2TextView chargeType;

  @NonNull
  public final NXPTextView pointTitle;

  @NonNull
  public final NXPLv2TextView pointUseDate;

  @NonNull
  public final NXPTextView textPoint;

  private ListitemPointhistoryUseLayoutBinding(@NonNull LinearLayout rootView, @NonNull NXPLv2TextView chargeType, @NonNull NXPTextView pointTitle, @NonNull NXPLv2TextView pointUseDate, @NonNull NXPTextView textPoint) {
    this.rootView = rootView;
    this.chargeType = chargeType;
    this.pointTitle = pointTitle;
    this.pointUseDate = pointUseDate;
    this.textPoint = textPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPointhistoryUseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPointhistoryUseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_pointhistory_use_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPointhistoryUseLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chargeType;
      NXPLv2TextView chargeType = ViewBindings.findChildViewById(rootView, id);
      if (chargeType == null) {
        break missingId;
      }

      id = R.id.pointTitle;
      NXPTextView pointTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointTitle == null) {
        break missingId;
      }

      id = R.id.pointUseDate;
      NXPLv2TextView pointUseDate = ViewBindings.findChildViewById(rootView, id);
      if (pointUseDate == null) {
        break missingId;
      }

      id = R.id.textPoint;
      NXPTextView textPoint = ViewBindings.findChildViewById(rootView, id);
      if (textPoint == null) {
        break missingId;
      }

      return new ListitemPointhistoryUseLayoutBinding((LinearLayout) rootView, chargeType, pointTitle, pointUseDate, textPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
