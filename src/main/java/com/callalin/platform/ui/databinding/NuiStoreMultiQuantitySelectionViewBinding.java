package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.store.ui.view.NUIStepper;
import com.callalin.platform.ui.store.ui.view.NUIStoreMultiQuantitySelectionView;

/**
 * Data binding of nui_store_multi_quantity_selection_view (the store's quantity dialog: header,
 * quantity label and stepper, cancel and purchase), as the binding compiler writes it;
 * NuiStoreMultiQuantitySelectionViewBindingImpl binds the view model's texts and listeners.
 */
public abstract class NuiStoreMultiQuantitySelectionViewBinding extends ViewDataBinding {
  @NonNull
  public final Flow buttonLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ConstraintLayout mqSelectionDialog;

  @NonNull
  public final TextView mqSelectionHeaderDescription;

  @NonNull
  public final Flow mqSelectionLayout;

  @NonNull
  public final TextView mqSelectionQuantityLabel;

  @NonNull
  public final View mqSelectionSeparator;

  @NonNull
  public final NUIStepper mqSelectionStepper;

  @NonNull
  public final Button purchaseButton;

  @Bindable
  protected NUIStoreMultiQuantitySelectionView.ViewModel mViewModel;

  protected NuiStoreMultiQuantitySelectionViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Flow buttonLayout, Button cancelButton,
      ConstraintLayout mqSelectionDialog, TextView mqSelectionHeaderDescription,
      Flow mqSelectionLayout, TextView mqSelectionQuantityLabel, View mqSelectionSeparator,
      NUIStepper mqSelectionStepper, Button purchaseButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.mqSelectionDialog = mqSelectionDialog;
    this.mqSelectionHeaderDescription = mqSelectionHeaderDescription;
    this.mqSelectionLayout = mqSelectionLayout;
    this.mqSelectionQuantityLabel = mqSelectionQuantityLabel;
    this.mqSelectionSeparator = mqSelectionSeparator;
    this.mqSelectionStepper = mqSelectionStepper;
    this.purchaseButton = purchaseButton;
  }

  public abstract void setViewModel(@Nullable NUIStoreMultiQuantitySelectionView.ViewModel viewModel);

  @Nullable
  public NUIStoreMultiQuantitySelectionView.ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NuiStoreMultiQuantitySelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuiStoreMultiQuantitySelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuiStoreMultiQuantitySelectionViewBinding>inflateInternal(inflater, R.layout.nui_store_multi_quantity_selection_view, root, attachToRoot, component);
  }

  @NonNull
  public static NuiStoreMultiQuantitySelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NuiStoreMultiQuantitySelectionViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuiStoreMultiQuantitySelectionViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (NuiStoreMultiQuantitySelectionViewBinding)bind(component, view, R.layout.nui_store_multi_quantity_selection_view);
  }
}
