/*
 * Wraps the skeleton linear-item layout, which has no child views to bind, so the binding holds
 * only its root LinearLayoutCompat. inflate creates the view and bind wraps it.
 */
package com.zenrovel.cashblock.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenrovel.cashblock.offerwall.R;
import com.zenvitec.ww7;

public final class AcbOfwSkeletonItemLinearBinding implements ww7 {
    @NonNull
    private final LinearLayoutCompat rootView;

    private AcbOfwSkeletonItemLinearBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static AcbOfwSkeletonItemLinearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcbOfwSkeletonItemLinearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that bind gets the inflated root itself; any attaching is done
        // by addView.
        final View root = inflater.inflate(R.layout.acb_ofw_skeleton_item_linear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcbOfwSkeletonItemLinearBinding bind(@NonNull View rootView) {
        // A null root is rejected here with the message "rootView", because no child lookup runs
        // that would otherwise fail first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the layout's root to be a LinearLayoutCompat; any other type throws a
        // ClassCastException.
        return new AcbOfwSkeletonItemLinearBinding((LinearLayoutCompat) rootView);
    }
}
