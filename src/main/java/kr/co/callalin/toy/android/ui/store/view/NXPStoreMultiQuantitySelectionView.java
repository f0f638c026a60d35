/*
 * Shows the quantity selection form as a data-bound layout that includes an NXPStepper named
 * quantityStepper. Every constructor calls setBinding, which inflates the binding, sets a new
 * ViewModel and adds the root as a child. The text and listener setters write into
 * ObservableFields, while quantity reads and the maximum quantity go straight to the stepper
 * through the binding.
 */
package kr.co.callalin.toy.android.ui.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.databinding.ObservableField;

import com.zenvitec.Layouts;
import com.zenvitec.NXPStoreMultiQuantitySelectionViewBinding;
import com.zenvitec.DataBindingInflater;

import kr.co.callalin.mdev.android.view.NXPConstraintLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;

public class NXPStoreMultiQuantitySelectionView extends NXPConstraintLayout {
    private NXPStoreMultiQuantitySelectionViewBinding binding;

    /**
     * Each field is observable, so values set after inflation still reach the bound layout.
     */
    public class ViewModel {
        // SelectionView Description
        public ObservableField<String> headerDescription = new ObservableField<>();
        public ObservableField<String> quantityLabel = new ObservableField<>();
        public ObservableField<String> footerDescription = new ObservableField<>();

        // SelectionView Button
        public ObservableField<String> cancelButtonText = new ObservableField<>();
        public ObservableField<String> purchaseButtonText = new ObservableField<>();

        public ObservableField<NXClickListener> onClickListener = new ObservableField<>();

        /**
         * Set through setOnStepperValueChangedListener; stored in the model and not passed to the
         * stepper from this class.
         */
        public ObservableField<NXPStepper.OnStepperValueChangedListener> onStepperValueChangedListener = new ObservableField<>();
    }

    public NXPStoreMultiQuantitySelectionView(Context context) {
        super(context);
        setBinding(context);
    }

    public NXPStoreMultiQuantitySelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBinding(context);
    }

    public NXPStoreMultiQuantitySelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBinding(context);
    }

    private void setBinding(Context context) {
        // Inflated detached with a null parent, then added as this view's child by addView.
        binding = DataBindingInflater.inflate(LayoutInflater.from(context), Layouts.nxp_store_multi_quantity_selection_view, null, false);
        ViewModel viewModel = new ViewModel();
        binding.setViewModel(viewModel);
        addView(binding.getRoot());
        initView();
    }

    @Override
    public void initView() {
    }

    public void setHeaderDescription(String headerDescription) {
        binding.getViewModel().headerDescription.set(headerDescription);
    }

    public void setQuantityLabel(String quantityLabel) {
        binding.getViewModel().quantityLabel.set(quantityLabel);
    }

    public void setCancelButtonText(String cancelButtonText) {
        binding.getViewModel().cancelButtonText.set(cancelButtonText);
    }

    public void setPurchaseButtonText(String purchaseButtonText) {
        binding.getViewModel().purchaseButtonText.set(purchaseButtonText);
    }

    /**
     * Stores an NXClickListener in the view model; it does not call View.setOnClickListener.
     */
    public void setOnClickListener(NXClickListener listener) {
        binding.getViewModel().onClickListener.set(listener);
    }

    public NXPStoreMultiQuantitySelectionViewBinding getBinding() {
        return binding;
    }

    /**
     * Truncates the stepper's double value, so 3.0 gives 3, and a non-integer value is cut toward
     * zero.
     */
    public int getQuantity() {
        return (int) binding.quantityStepper.getValue();
    }

    /**
     * Goes through setMaximumValue, which re-clamps at once. For example, a current value of 8
     * with a maximum of 5 becomes 5, unless the stepper wraps or is disabled.
     */
    public void setMaxQuantity(int maxQuantity) {
        binding.quantityStepper.setMaximumValue(maxQuantity);
    }

    /**
     * Only stored in the view model; not registered on quantityStepper from this class.
     */
    public void setOnStepperValueChangedListener(NXPStepper.OnStepperValueChangedListener listener) {
        binding.getViewModel().onStepperValueChangedListener.set(listener);
    }
}
