package com.callalin.platform.ui.store.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableField
import com.callalin.platform.ui.base.NUIClickListener

/**
 * The multi-quantity selection's view (root of nui_store_multi_quantity_selection_view); its
 * [ViewModel] holds what NuiStoreMultiQuantitySelectionViewBinding binds: the texts, the buttons'
 * click listener and the stepper's change listener.
 */
class NUIStoreMultiQuantitySelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    class ViewModel {
        val headerDescription = ObservableField<String>()
        val quantityLabel = ObservableField<String>()
        val cancelButtonText = ObservableField<String>()
        val purchaseButtonText = ObservableField<String>()
        val onClickListener = ObservableField<NUIClickListener>()
        val onStepperValueChangedListener = ObservableField<NUIStepper.OnStepperValueChangedListener>()
    }
}
