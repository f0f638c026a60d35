package com.zenvitec;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.toy.android.ui.store.view.NXPStepper;
import kr.co.callalin.toy.android.ui.store.view.NXPStoreMultiQuantitySelectionView;

/**
 * Binding of nxp_store_multi_quantity_selection_view (under its merged name): the view model's
 * texts go to the header, label, footer and button texts, its click listener to both buttons and
 * its stepper listener to the quantity stepper; each field is watched, so a later set rebinds.
 */
public class NXPStoreMultiQuantitySelectionViewBinding extends ViewDataBinding {
    public final TextView headerDescriptionText;
    public final TextView quantityLabelText;
    public final NXPStepper quantityStepper;
    public final TextView footerDescriptionText;
    public final Button cancelButton;
    public final Button purchaseButton;

    private NXPStoreMultiQuantitySelectionView.ViewModel mViewModel;
    private boolean mDirty = true;

    public NXPStoreMultiQuantitySelectionViewBinding(View root) {
        super((Object) null, root, 7);
        headerDescriptionText = root.findViewById(R.id.headerDescriptionText);
        quantityLabelText = root.findViewById(R.id.quantityLabelText);
        quantityStepper = root.findViewById(R.id.quantityStepper);
        footerDescriptionText = root.findViewById(R.id.footerDescriptionText);
        cancelButton = root.findViewById(R.id.cancelButton);
        purchaseButton = root.findViewById(R.id.purchaseButton);
        setRootTag(root);
    }

    public NXPStoreMultiQuantitySelectionView.ViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(NXPStoreMultiQuantitySelectionView.ViewModel viewModel) {
        mViewModel = viewModel;
        ObservableField<?>[] fields = viewModel == null ? new ObservableField<?>[7] : new ObservableField<?>[]{
                viewModel.headerDescription, viewModel.quantityLabel, viewModel.footerDescription,
                viewModel.cancelButtonText, viewModel.purchaseButtonText, viewModel.onClickListener,
                viewModel.onStepperValueChangedListener};
        for (int i = 0; i < fields.length; i++) {
            updateRegistration(i, fields[i]);
        }
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        NXPStoreMultiQuantitySelectionView.ViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        TextViewBindingAdapter.setText(headerDescriptionText, viewModel.headerDescription.get());
        TextViewBindingAdapter.setText(quantityLabelText, viewModel.quantityLabel.get());
        TextViewBindingAdapter.setText(footerDescriptionText, viewModel.footerDescription.get());
        TextViewBindingAdapter.setText(cancelButton, viewModel.cancelButtonText.get());
        TextViewBindingAdapter.setText(purchaseButton, viewModel.purchaseButtonText.get());
        NXClickListener onClickListener = viewModel.onClickListener.get();
        cancelButton.setOnClickListener(onClickListener);
        purchaseButton.setOnClickListener(onClickListener);
        NXPStepper.setStepperValueChangedListener(quantityStepper, viewModel.onStepperValueChangedListener.get());
    }
}
