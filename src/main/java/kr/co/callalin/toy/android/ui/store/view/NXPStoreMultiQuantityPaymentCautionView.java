/*
 * Shows the multi-quantity payment caution as a data-bound layout inside a constraint layout.
 * Every constructor calls setBinding, which inflates the binding, attaches a fresh ViewModel and
 * adds the inflated root as a child. The setters only write into the ViewModel's ObservableFields,
 * which the bound layout observes. Because of this, texts and the click listener can be set at any
 * time after construction.
 */
package kr.co.callalin.toy.android.ui.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.databinding.ObservableField;

import com.zenvitec.Layouts;
import com.zenvitec.NXPStoreMultiQuantityPaymentCautionViewBinding;
import com.zenvitec.DataBindingInflater;

import kr.co.callalin.mdev.android.view.NXPConstraintLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;

public class NXPStoreMultiQuantityPaymentCautionView extends NXPConstraintLayout {
    private NXPStoreMultiQuantityPaymentCautionViewBinding binding;

    /**
     * Each field is an ObservableField, so setting it after the layout is attached still updates
     * the bound views.
     */
    public class ViewModel {
        public ObservableField<String> headerDescription = new ObservableField<>();
        public ObservableField<String> cautionDescription = new ObservableField<>();
        public ObservableField<String> footerDescription = new ObservableField<>();
        public ObservableField<String> cancelButtonText = new ObservableField<>();
        public ObservableField<String> purchaseButtonText = new ObservableField<>();
        public ObservableField<NXClickListener> onClickListener = new ObservableField<>();
    }

    public NXPStoreMultiQuantityPaymentCautionView(Context context) {
        super(context);
        setBinding(context);
    }

    public NXPStoreMultiQuantityPaymentCautionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBinding(context);
    }

    public NXPStoreMultiQuantityPaymentCautionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBinding(context);
    }

    private void setBinding(Context context) {
        // Inflated with no parent and without attaching, then added explicitly with addView. This
        // keeps the binding root as this view's only child.
        binding = DataBindingInflater.inflate(LayoutInflater.from(context), Layouts.nxp_store_multi_quantity_payment_caution_view, null, false);
        ViewModel viewModel = new ViewModel();
        binding.setViewModel(viewModel);
        addView(binding.getRoot());
        // Empty here, so nothing depends on the order of calls after the view model is set.
        initView();
    }

    @Override
    public void initView() {
    }

    public void setHeaderDescription(String headerDescription) {
        binding.getViewModel().headerDescription.set(headerDescription);
    }

    public void setCautionDescription(String cautionDescription) {
        binding.getViewModel().cautionDescription.set(cautionDescription);
    }

    public void setFooterDescription(String footerDescription) {
        binding.getViewModel().footerDescription.set(footerDescription);
    }

    public void setCancelButtonText(String cancelButtonText) {
        binding.getViewModel().cancelButtonText.set(cancelButtonText);
    }

    public void setPurchaseButtonText(String purchaseButtonText) {
        binding.getViewModel().purchaseButtonText.set(purchaseButtonText);
    }

    /**
     * Overloads the View method with an NXClickListener parameter. It stores the listener in the
     * view model and does not register it on this view through View.setOnClickListener.
     */
    public void setOnClickListener(NXClickListener listener) {
        binding.getViewModel().onClickListener.set(listener);
    }

    /**
     * Exposes the binding so callers can reach the bound child views directly.
     */
    public NXPStoreMultiQuantityPaymentCautionViewBinding getBinding() {
        return binding;
    }
}
