/*
 * Binds a multi-quantity selection dialog layout to a
 * NUIStoreMultiQuantitySelectionView.ViewModel. It pushes four observable strings from the view
 * model into views: the header description, the quantity label and the cancel and purchase button
 * texts. Button clicks and stepper changes are routed back to listeners held by that view model.
 * Pending work is kept in the mDirtyFlags bit set: setViewModel, observable field changes and
 * invalidateAll set bits and request a rebind, and executeBindings later consumes the bits to
 * refresh only the affected views. The click and stepper callbacks read mViewModel at the moment
 * they fire, so they always follow the view model set last.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.platform.ui.BR;
import com.callalin.platform.ui.R;

/**
 * Implements both callback listener interfaces so the three listener objects built in the
 * constructor can forward events, tagged with their source ids, into _internalCallbackOnClick and
 * _internalCallbackOnStepperValueChanged.
 */
public class NuiStoreMultiQuantitySelectionViewBindingImpl extends NuiStoreMultiQuantitySelectionViewBinding implements com.callalin.platform.ui.generated.callback.OnClickListener.Listener, com.callalin.platform.ui.generated.callback.OnStepperValueChangedListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null means this layout has no included layouts for mapBindings to resolve.
        sIncludes = null;
        // Maps view ids to slots in the bindings array, so these four views land at slots 6 to 9;
        // the remaining slots are filled by mapBindings from the views' tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mq_selection_dialog, 6);
        sViewsWithIds.put(R.id.mq_selection_separator, 7);
        sViewsWithIds.put(R.id.mq_selection_layout, 8);
        sViewsWithIds.put(R.id.button_layout, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Click listener with source id 2, attached to cancelButton in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Click listener with source id 3, attached to purchaseButton in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    /**
     * Stepper listener with source id 1, attached to mqSelectionStepper in executeBindings.
     */
    @Nullable
    private final com.callalin.platform.ui.store.ui.view.NUIStepper.OnStepperValueChangedListener mCallback11;

    public NuiStoreMultiQuantitySelectionViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the size of the bindings array, covering slots 0 through 9 read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NuiStoreMultiQuantitySelectionViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable field slots, matching registration ids 0 to 3 used by
        // updateRegistration and onFieldChange; slots 8 and 9 are Flow helpers, 6 is the dialog
        // layout and 7 the separator.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.helper.widget.Flow) bindings[9]
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            , (com.callalin.platform.ui.store.ui.view.NUIStepper) bindings[3]
            , (android.widget.Button) bindings[5]
            );
        // Tags that located these views during mapping are cleared once the views are held in
        // fields.
        this.cancelButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mqSelectionHeaderDescription.setTag(null);
        this.mqSelectionQuantityLabel.setTag(null);
        this.mqSelectionStepper.setTag(null);
        this.purchaseButton.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback12 = new com.callalin.platform.ui.generated.callback.OnClickListener(this, 2);
        mCallback13 = new com.callalin.platform.ui.generated.callback.OnClickListener(this, 3);
        mCallback11 = new com.callalin.platform.ui.generated.callback.OnStepperValueChangedListener(this, 1);
        // Must run after the callbacks exist, because the pass it schedules attaches them to the
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x20 alone is enough because every text mask (0x31,
                // 0x32, 0x34, 0x38) contains it, so one full pass refreshes the listeners and all
                // four texts.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings has not yet consumed a change; this includes
            // the all-ones start value, although the constructor replaces it with 0x20 at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.viewModel; any other variable id is ignored and reported as not
     * set.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.callalin.platform.ui.store.ui.view.NUIStoreMultiQuantitySelectionView.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.callalin.platform.ui.store.ui.view.NUIStoreMultiQuantitySelectionView.ViewModel ViewModel) {
        // Assigned before the flag is set, so the rebind the flag triggers sees the new model; bit
        // 0x10 is in every text mask, so a new or null model refreshes all four texts.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that its viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the registration ids in executeBindings: 0 is the cancel text, 1 the
        // quantity label, 2 the header description and 3 the purchase text.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCancelButtonText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelQuantityLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelHeaderDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPurchaseButtonText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind follows.
        return false;
    }
    private boolean onChangeViewModelCancelButtonText(androidx.databinding.ObservableField<java.lang.String> ViewModelCancelButtonText, int fieldId) {
        // Reacts only to whole-value notifications such as an ObservableField set(); returning
        // true marks bit 0x1 and lets the caller request a rebind, while other property ids are
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQuantityLabel(androidx.databinding.ObservableField<java.lang.String> ViewModelQuantityLabel, int fieldId) {
        // Same rule as the cancel text, marking bit 0x2 for the quantity label.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeaderDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelHeaderDescription, int fieldId) {
        // Same rule, marking bit 0x4 for the header description.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPurchaseButtonText(androidx.databinding.ObservableField<java.lang.String> ViewModelPurchaseButtonText, int fieldId) {
        // Same rule, marking bit 0x8 for the purchase button text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCancelButtonTextGet = null;
        java.lang.String viewModelQuantityLabelGet = null;
        java.lang.String viewModelHeaderDescriptionGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCancelButtonText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelQuantityLabel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelHeaderDescription = null;
        java.lang.String viewModelPurchaseButtonTextGet = null;
        // Read once into a local so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        com.callalin.platform.ui.store.ui.view.NUIStoreMultiQuantitySelectionView.ViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelPurchaseButtonText = null;

        // 0x3f covers all six flags; view model data is read only when at least one of them is
        // set.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the cancel text bit 0x1 plus the model bit 0x10 and the full bit 0x20; for
            // example, a set() on cancelButtonText leaves dirtyFlags at 0x1, so only this block
            // and the matching setText run.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.cancelButtonText
                        viewModelCancelButtonText = viewModel.getCancelButtonText();
                    }
                    // Moves the change observer for slot 0 to the current field, or drops it when
                    // the model or field is null, so a replaced field no longer triggers rebinds.
                    updateRegistration(0, viewModelCancelButtonText);


                    // With no model or field the text stays null, which clears the shown button
                    // text.
                    if (viewModelCancelButtonText != null) {
                        // read ViewModel.cancelButtonText.get()
                        viewModelCancelButtonTextGet = viewModelCancelButtonText.get();
                    }
            }
            // 0x32 is the quantity label bit 0x2 with the model and full bits.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.quantityLabel
                        viewModelQuantityLabel = viewModel.getQuantityLabel();
                    }
                    updateRegistration(1, viewModelQuantityLabel);


                    if (viewModelQuantityLabel != null) {
                        // read ViewModel.quantityLabel.get()
                        viewModelQuantityLabelGet = viewModelQuantityLabel.get();
                    }
            }
            // 0x34 is the header description bit 0x4 with the model and full bits.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.headerDescription
                        viewModelHeaderDescription = viewModel.getHeaderDescription();
                    }
                    updateRegistration(2, viewModelHeaderDescription);


                    if (viewModelHeaderDescription != null) {
                        // read ViewModel.headerDescription.get()
                        viewModelHeaderDescriptionGet = viewModelHeaderDescription.get();
                    }
            }
            // 0x38 is the purchase text bit 0x8 with the model and full bits.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.purchaseButtonText
                        viewModelPurchaseButtonText = viewModel.getPurchaseButtonText();
                    }
                    updateRegistration(3, viewModelPurchaseButtonText);


                    if (viewModelPurchaseButtonText != null) {
                        // read ViewModel.purchaseButtonText.get()
                        viewModelPurchaseButtonTextGet = viewModelPurchaseButtonText.get();
                    }
            }
        }
        // Listeners are attached only on a full pass (0x20); they never need replacing because
        // they read mViewModel when fired.
        if ((dirtyFlags & 0x20L) != 0) {

            this.cancelButton.setOnClickListener(mCallback12);
            // The stepper takes its listener through a static setter on NUIStepper rather than a
            // method on the view.
            com.callalin.platform.ui.store.ui.view.NUIStepper.setStepperValueChangedListener(this.mqSelectionStepper, mCallback11);
            this.purchaseButton.setOnClickListener(mCallback13);
        }
        // Each view updates only when its own field bit, the model bit or the full bit is set,
        // using the values read above in the same pass.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelButton, viewModelCancelButtonTextGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mqSelectionHeaderDescription, viewModelHeaderDescriptionGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mqSelectionQuantityLabel, viewModelQuantityLabelGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseButton, viewModelPurchaseButtonTextGet);
        }
    }
    /**
     * Both buttons share the model's single onClickListener, which receives either cancelButton or
     * purchaseButton so it can tell them apart; nothing happens when the model, the observable
     * field or its value is null.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel.onClickListener != null
        boolean viewModelOnClickListenerJavaLangObjectNull = false;
        // viewModel
        com.callalin.platform.ui.store.ui.view.NUIStoreMultiQuantitySelectionView.ViewModel viewModel = mViewModel;
        // viewModel.onClickListener.get()
        com.callalin.platform.ui.base.NUIClickListener viewModelOnClickListenerGet = null;
        // viewModel.onClickListener
        androidx.databinding.ObservableField<com.callalin.platform.ui.base.NUIClickListener> viewModelOnClickListener = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source id 2 is cancelButton and 3 is purchaseButton, as set in the constructor; any
        // other id does nothing.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                        // viewModel.onClickListener != null
                        viewModelOnClickListenerJavaLangObjectNull = (viewModel.getOnClickListener()) != (null);
                        if (viewModelOnClickListenerJavaLangObjectNull) {


                            viewModelOnClickListener = viewModel.getOnClickListener();

                            if (viewModelOnClickListener != null) {
                                // read viewModel.onClickListener.get()
                                viewModelOnClickListenerGet = viewModelOnClickListener.get();
                            }

                            if (viewModelOnClickListenerGet != null) {
                                // Passes the bound button field, not callbackArg_0.
                                viewModelOnClickListenerGet.onClick(cancelButton);
                            }
                        }
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                        // viewModel.onClickListener != null
                        viewModelOnClickListenerJavaLangObjectNull = (viewModel.getOnClickListener()) != (null);
                        if (viewModelOnClickListenerJavaLangObjectNull) {


                            viewModelOnClickListener = viewModel.getOnClickListener();

                            if (viewModelOnClickListener != null) {
                                // read viewModel.onClickListener.get()
                                viewModelOnClickListenerGet = viewModelOnClickListener.get();
                            }

                            if (viewModelOnClickListenerGet != null) {
                                viewModelOnClickListenerGet.onClick(purchaseButton);
                            }
                        }
                }
                break;
            }
        }
    }
    /**
     * Forwards stepper changes to the model's onStepperValueChangedListener, passing the bound
     * mqSelectionStepper; sourceId and callbackArg_0 are not read, and a null anywhere along the
     * chain stops the call.
     */
    public final void _internalCallbackOnStepperValueChanged(int sourceId , com.callalin.platform.ui.store.ui.view.NUIStepper callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.callalin.platform.ui.store.ui.view.NUIStoreMultiQuantitySelectionView.ViewModel viewModel = mViewModel;
        // viewModel.onStepperValueChangedListener.get()
        com.callalin.platform.ui.store.ui.view.NUIStepper.OnStepperValueChangedListener viewModelOnStepperValueChangedListenerGet = null;
        // viewModel.onStepperValueChangedListener.get() != null
        boolean viewModelOnStepperValueChangedListenerGetJavaLangObjectNull = false;
        // viewModel.onStepperValueChangedListener != null
        boolean viewModelOnStepperValueChangedListenerJavaLangObjectNull = false;
        // viewModel.onStepperValueChangedListener
        androidx.databinding.ObservableField<com.callalin.platform.ui.store.ui.view.NUIStepper.OnStepperValueChangedListener> viewModelOnStepperValueChangedListener = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



                // viewModel.onStepperValueChangedListener != null
                viewModelOnStepperValueChangedListenerJavaLangObjectNull = (viewModel.getOnStepperValueChangedListener()) != (null);
                if (viewModelOnStepperValueChangedListenerJavaLangObjectNull) {


                    viewModelOnStepperValueChangedListener = viewModel.getOnStepperValueChangedListener();

                    if (viewModelOnStepperValueChangedListener != null) {
                        // read viewModel.onStepperValueChangedListener.get()
                        viewModelOnStepperValueChangedListenerGet = viewModelOnStepperValueChangedListener.get();
                    }

                    if (viewModelOnStepperValueChangedListenerGet != null) {
                        // read viewModel.onStepperValueChangedListener.get() != null
                        viewModelOnStepperValueChangedListenerGetJavaLangObjectNull = (viewModelOnStepperValueChangedListenerGet) != (null);
                        if (viewModelOnStepperValueChangedListenerGetJavaLangObjectNull) {
                            viewModelOnStepperValueChangedListenerGet.onStepperValueChanged(mqSelectionStepper);
                        }
                    }
                }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.cancelButtonText
        flag 1 (0x2L): viewModel.quantityLabel
        flag 2 (0x4L): viewModel.headerDescription
        flag 3 (0x8L): viewModel.purchaseButtonText
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
