/*
 * Gives typed access to the child layouts and title text of a common header whose root is a
 * RelativeLayout. Unlike the row bindings beside it, it offers only bind, so callers pass a header
 * view that is already inflated. bind finds six required children by id in field order and throws
 * a NullPointerException naming the first absent one; only when all are found is the root cast and
 * the binding built.
 */
package com.callalin.nxplay.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;

/**
 * Holds no state beyond the bound views, so binding the same root twice yields two objects
 * referring to the same views.
 */
public final class NxpCommonHeaderviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RelativeLayout headerLine1;

  @NonNull
  public final RelativeLayout headerLine2;

  @NonNull
  public final LinearLayout lineLayout;

  @NonNull
  public final NXPTextView titleText;

  private NxpCommonHeaderviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backLayout, @NonNull LinearLayout headerLayout,
      @NonNull RelativeLayout headerLine1, @NonNull RelativeLayout headerLine2,
      @NonNull LinearLayout lineLayout, @NonNull NXPTextView titleText) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.headerLayout = headerLayout;
    this.headerLine1 = headerLine1;
    this.headerLine2 = headerLine2;
    this.lineLayout = lineLayout;
    this.titleText = titleText;
  }

  /**
   * Returns the same view object that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NxpCommonHeaderviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from back_layout to titleText, and a failure skips every later
    // lookup.
    missingId: {
      id = R.id.back_layout;
      RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_line1;
      RelativeLayout headerLine1 = ViewBindings.findChildViewById(rootView, id);
      if (headerLine1 == null) {
        break missingId;
      }

      id = R.id.header_line2;
      RelativeLayout headerLine2 = ViewBindings.findChildViewById(rootView, id);
      if (headerLine2 == null) {
        break missingId;
      }

      id = R.id.line_layout;
      LinearLayout lineLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      NXPTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other view type makes this cast throw
      // ClassCastException even after all six children were found.
      return new NxpCommonHeaderviewLayoutBinding((RelativeLayout) rootView, backLayout,
          headerLayout, headerLine1, headerLine2, lineLayout, titleText);
    }
    // If getResourceName cannot resolve the id, it throws Resources.NotFoundException instead of
    // the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
