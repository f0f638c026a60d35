/*
 * Binds a filter item layout whose root is a single TextView with no children to find, so bind
 * only checks for null and casts.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

public final class ZenvitecFeedFragmentBenefitHubFilterItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ZenvitecFeedFragmentBenefitHubFilterItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubFilterItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubFilterItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.zenvitec_feed_fragment_benefit_hub_filter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubFilterItemBinding bind(@NonNull View rootView) {
        // An explicit check despite the NonNull annotation, giving a NullPointerException whose
        // message is rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a TextView; getRoot returns this same view.
        return new ZenvitecFeedFragmentBenefitHubFilterItemBinding((TextView) rootView);
    }
}
