/*
 * Binds the default header layout: a LinearLayout root, exposed both as the root and as
 * headerLayout, with one ImageView and one TextView found by id under it. Inflation never attaches
 * during the inflate call, optionally adds the root to parent, then calls bind, which throws if
 * either child is missing.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

public final class ZenvitecFeedFragmentBenefitHubDefaultHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; bind assigns it from the root by a cast.
     */
    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ImageView inquiryButton;

    @NonNull
    public final TextView totalPointsTextView;

    private ZenvitecFeedFragmentBenefitHubDefaultHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout headerLayout, @NonNull ImageView inquiryButton,
            @NonNull TextView totalPointsTextView) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.inquiryButton = inquiryButton;
        this.totalPointsTextView = totalPointsTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubDefaultHeaderBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubDefaultHeaderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout parameters for it; attaching is
        // left to addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.zenvitec_feed_fragment_benefit_hub_default_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubDefaultHeaderBinding bind(@NonNull View rootView) {
        // On a missing view, the block is left with that view's id in id.
        int id;
        missingId: {
            // The cast runs before any id is set, so a root that is not a LinearLayout throws
            // ClassCastException rather than the missing-view exception.
            LinearLayout headerLayout = (LinearLayout) rootView;

            id = R.id.inquiryButton;
            ImageView inquiryButton = ViewBindings.findChildViewById(rootView, id);
            if (inquiryButton == null) {
                break missingId;
            }

            // Checked after inquiryButton, so if both children are absent the message names
            // inquiryButton.
            id = R.id.totalPointsTextView;
            TextView totalPointsTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalPointsTextView == null) {
                break missingId;
            }

            return new ZenvitecFeedFragmentBenefitHubDefaultHeaderBinding((LinearLayout) rootView,
                    headerLayout, inquiryButton, totalPointsTextView);
        }
        // Reached only through a break, so id always holds one of the two ids assigned in the
        // block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
