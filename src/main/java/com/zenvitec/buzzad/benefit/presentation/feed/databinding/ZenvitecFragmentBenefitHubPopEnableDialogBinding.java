package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/**
 * Binding for R.layout.zenvitec_fragment_benefit_hub_pop_enable_dialog: the pop opt-in sheet's OK
 * button and its included close button.
 */
public final class ZenvitecFragmentBenefitHubPopEnableDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popEnableDialogOKButton;

  @NonNull
  public final ZenvitecFragmentBenefitHubPopEnableDialogCloseButtonBinding popEnableDialogCloseButton;

  private ZenvitecFragmentBenefitHubPopEnableDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView popEnableDialogOKButton,
      @NonNull ZenvitecFragmentBenefitHubPopEnableDialogCloseButtonBinding popEnableDialogCloseButton) {
    this.rootView = rootView;
    this.popEnableDialogOKButton = popEnableDialogOKButton;
    this.popEnableDialogCloseButton = popEnableDialogCloseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenvitecFragmentBenefitHubPopEnableDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenvitecFragmentBenefitHubPopEnableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_pop_enable_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenvitecFragmentBenefitHubPopEnableDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.popEnableDialogOKButton;
      TextView popEnableDialogOKButton = ViewBindings.findChildViewById(rootView, id);
      if (popEnableDialogOKButton == null) break missingId;
      id = R.id.popEnableDialogCloseButton;
      View popEnableDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (popEnableDialogCloseButton == null) break missingId;
      return new ZenvitecFragmentBenefitHubPopEnableDialogBinding((LinearLayout) rootView,
          popEnableDialogOKButton,
          ZenvitecFragmentBenefitHubPopEnableDialogCloseButtonBinding.bind(popEnableDialogCloseButton));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
