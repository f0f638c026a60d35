/*
 * Wraps one row of a RecyclerView. The binding's field a, cast to ConstraintLayout, becomes the
 * item view passed to the superclass. The binding and an optional meta-info resource URL are kept
 * for later binding.
 */
package com.callalin.nxplay.inventory.playbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fsn.cauly.BDAdProxy;

public final class NXPInventoryBoxAvailableViewHolder extends RecyclerView.ViewHolder {
    public final BDAdProxy mBinding;
    public final String mMetaInfoResourceUrl;

    public NXPInventoryBoxAvailableViewHolder(@NonNull BDAdProxy binding, @Nullable String metaInfoResourceUrl) {
        super((ConstraintLayout) binding.a);
        mBinding = binding;
        mMetaInfoResourceUrl = metaInfoResourceUrl;
    }
}
