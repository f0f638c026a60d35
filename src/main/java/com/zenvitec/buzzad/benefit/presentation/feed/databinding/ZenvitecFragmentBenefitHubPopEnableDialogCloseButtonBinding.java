package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the close button included in R.layout.zenvitec_fragment_benefit_hub_pop_enable_dialog
 * (R.layout.zenvitec_fragment_benefit_hub_pop_enable_dialog_close_button).
 */
public final class ZenvitecFragmentBenefitHubPopEnableDialogCloseButtonBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ZenvitecFragmentBenefitHubPopEnableDialogCloseButtonBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenvitecFragmentBenefitHubPopEnableDialogCloseButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ZenvitecFragmentBenefitHubPopEnableDialogCloseButtonBinding((ImageView) rootView);
  }
}
