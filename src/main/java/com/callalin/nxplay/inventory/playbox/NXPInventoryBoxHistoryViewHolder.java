package com.callalin.nxplay.inventory.playbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iab.omid.library.covi.adsession.AdSessionContext;

/** A box history row: its views (the merged row binding, root in partner) and the image URL base. */
public final class NXPInventoryBoxHistoryViewHolder extends RecyclerView.ViewHolder {
    public final AdSessionContext mBinding;
    public final String mMetaInfoResourceUrl;

    public NXPInventoryBoxHistoryViewHolder(@NonNull AdSessionContext binding, @Nullable String metaInfoResourceUrl) {
        super((ConstraintLayout) binding.partner);
        mBinding = binding;
        mMetaInfoResourceUrl = metaInfoResourceUrl;
    }
}
