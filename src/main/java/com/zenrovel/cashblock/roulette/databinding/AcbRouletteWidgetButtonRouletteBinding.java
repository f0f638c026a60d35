/*
 * Wraps the roulette button layout, a FrameLayout holding a badge text view. inflate builds the
 * views, bind checks for the badge by id and returns a binding, or throws with the missing id's
 * name; getRoot serves ww7 with the stored root.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteWidgetButtonRouletteBinding implements ww7 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView widgetButtonBadge;

  /**
   * Only bind calls this, after the badge lookup has succeeded.
   */
  private AcbRouletteWidgetButtonRouletteBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView widgetButtonBadge) {
    this.rootView = rootView;
    this.widgetButtonBadge = widgetButtonBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteWidgetButtonRouletteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root carries no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteWidgetButtonRouletteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is left to addView so bind receives the
    // layout root.
    View root = inflater.inflate(R.layout.acb_roulette_widget_button_roulette, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteWidgetButtonRouletteBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.widget_button_badge;
      AppCompatTextView widgetButtonBadge = ViewBindings.findChildViewById(rootView, id);
      if (widgetButtonBadge == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new AcbRouletteWidgetButtonRouletteBinding((FrameLayout) rootView, widgetButtonBadge);
    }
    // The only lookup is the badge, so this always reports R.id.widget_button_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
