package com.zenvitec.buzzad.benefit.presentation.interstitial.sheet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;

/** Pages are the same ad when their campaign ids match, and unchanged when they are one object. */
public final class NativeAdDiffCallback extends DiffUtil.ItemCallback<NativeAd> {
    @Override
    public boolean areItemsTheSame(@NonNull NativeAd oldItem, @NonNull NativeAd newItem) {
        return oldItem.getId() == newItem.getId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull NativeAd oldItem, @NonNull NativeAd newItem) {
        return oldItem == newItem;
    }
}
