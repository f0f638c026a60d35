package com.callalin.nxplay.ar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dorlaro.coviad.VastParser;

public final class NXARTutorialViewHolder extends RecyclerView.ViewHolder {

    public final VastParser mBinding;

    public NXARTutorialViewHolder(@NonNull VastParser binding) {
        super((ConstraintLayout) binding.xmlText);
        mBinding = binding;
    }

}
