/*
 * Binds the auto-sizeable-button alert layout to typed fields: its NUIAutoSizeableButtonAlertView
 * root, negative and positive buttons, title, header divider, content layout, scroll view and
 * text. The inflate overloads inflate the layout and hand the root to bind. bind resolves every
 * child by id in a fixed order and wraps the divider view in its own NuiHorizontalDividerBinding
 * before constructing the instance. If any child is absent, construction stops with a
 * NullPointerException that names that child's resource.
 */
package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.NUIAutoSizeableButtonAlertView;
import com.callalin.platform.ui.common.NUIScrollView;

public final class NuiAlertDialogWithAutoSizeableButtonBinding implements ViewBinding {
  @NonNull
  private final NUIAutoSizeableButtonAlertView rootView;

  @NonNull
  public final AppCompatButton alertBtnNegative;

  @NonNull
  public final AppCompatButton alertBtnPositive;

  @NonNull
  public final TextView alertDialogTitle;

  /**
   * Kept as a nested binding rather than a plain view, so the divider's own children are reached
   * through it.
   */
  @NonNull
  public final NuiHorizontalDividerBinding alertHeaderLine;

  @NonNull
  public final LinearLayout alertLayout;

  @NonNull
  public final NUIScrollView alertScrollView;

  @NonNull
  public final TextView alertTextContents;

  private NuiAlertDialogWithAutoSizeableButtonBinding(
      @NonNull NUIAutoSizeableButtonAlertView rootView, @NonNull AppCompatButton alertBtnNegative,
      @NonNull AppCompatButton alertBtnPositive, @NonNull TextView alertDialogTitle,
      @NonNull NuiHorizontalDividerBinding alertHeaderLine, @NonNull LinearLayout alertLayout,
      @NonNull NUIScrollView alertScrollView, @NonNull TextView alertTextContents) {
    this.rootView = rootView;
    this.alertBtnNegative = alertBtnNegative;
    this.alertBtnPositive = alertBtnPositive;
    this.alertDialogTitle = alertDialogTitle;
    this.alertHeaderLine = alertHeaderLine;
    this.alertLayout = alertLayout;
    this.alertScrollView = alertScrollView;
    this.alertTextContents = alertTextContents;
  }

  @Override
  @NonNull
  public NUIAutoSizeableButtonAlertView getRoot() {
    return rootView;
  }

  @NonNull
  public static NuiAlertDialogWithAutoSizeableButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the returned root is
    // detached and carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuiAlertDialogWithAutoSizeableButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build matching layout params. Attaching
    // is done below by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.nui_alert_dialog_with_auto_sizeable_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuiAlertDialogWithAutoSizeableButtonBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // id always holds the id of the lookup in progress. After a break it therefore names the first
    // child, in the order listed here, that could not be found under the root.
    missingId: {
      id = R.id.alert_btn_negative;
      AppCompatButton alertBtnNegative = ViewBindings.findChildViewById(rootView, id);
      if (alertBtnNegative == null) {
        break missingId;
      }

      id = R.id.alert_btn_positive;
      AppCompatButton alertBtnPositive = ViewBindings.findChildViewById(rootView, id);
      if (alertBtnPositive == null) {
        break missingId;
      }

      id = R.id.alert_dialog_title;
      TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTitle == null) {
        break missingId;
      }

      id = R.id.alert_header_line;
      View alertHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (alertHeaderLine == null) {
        break missingId;
      }
      // The divider is bound only after its view was found, so this bind call never receives null.
      // The field keeps the resulting binding, not the raw view.
      NuiHorizontalDividerBinding binding_alertHeaderLine = NuiHorizontalDividerBinding.bind(alertHeaderLine);

      id = R.id.alert_layout;
      LinearLayout alertLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertLayout == null) {
        break missingId;
      }

      id = R.id.alert_scroll_view;
      NUIScrollView alertScrollView = ViewBindings.findChildViewById(rootView, id);
      if (alertScrollView == null) {
        break missingId;
      }

      id = R.id.alert_text_contents;
      TextView alertTextContents = ViewBindings.findChildViewById(rootView, id);
      if (alertTextContents == null) {
        break missingId;
      }

      // The cast requires the root to be a NUIAutoSizeableButtonAlertView; any other root type
      // throws ClassCastException even when every child was found.
      return new NuiAlertDialogWithAutoSizeableButtonBinding((NUIAutoSizeableButtonAlertView) rootView,
          alertBtnNegative, alertBtnPositive, alertDialogTitle, binding_alertHeaderLine, alertLayout,
          alertScrollView, alertTextContents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
