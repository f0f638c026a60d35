/*
 * Binds the acb_roulette_activity_landing layout, whose only bound view is its LinearLayout root,
 * so bind does no child lookups and just wraps the given view after a null check.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;

public final class AcbRouletteActivityLandingBinding implements ww7 {
  @NonNull
  private final LinearLayout rootView;

  private AcbRouletteActivityLandingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteActivityLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteActivityLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done by hand below so bind receives the inflated root rather than the parent; a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.acb_roulette_activity_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteActivityLandingBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what keeps getRoot from ever returning
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new AcbRouletteActivityLandingBinding((LinearLayout) rootView);
  }
}
