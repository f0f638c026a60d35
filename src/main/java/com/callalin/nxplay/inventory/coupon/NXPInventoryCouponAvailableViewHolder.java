package com.callalin.nxplay.inventory.coupon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.NXPModel;

/**
 * A row of the available coupon list: its views (NXPModel as binding: root, image, expiry text,
 * title text) and the base address of the coupon images.
 */
public final class NXPInventoryCouponAvailableViewHolder extends RecyclerView.ViewHolder {
    public final NXPModel mBinding;
    public final String mMetaInfoResourceUrl;

    public NXPInventoryCouponAvailableViewHolder(@NonNull NXPModel binding, @Nullable String metaInfoResourceUrl) {
        super((ConstraintLayout) binding.mUnReadMessageLoader);
        mBinding = binding;
        mMetaInfoResourceUrl = metaInfoResourceUrl;
    }
}
