/*
 * Holds the view binding for one tutorial list item, so an adapter can reach the item's views
 * through mBinding.
 */
package com.callalin.nxplay.ar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.databinding.ArItemTutorialBinding;

public final class NXARTutorialViewHolder extends RecyclerView.ViewHolder {

    public final ArItemTutorialBinding mBinding;

    public NXARTutorialViewHolder(@NonNull ArItemTutorialBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

}
