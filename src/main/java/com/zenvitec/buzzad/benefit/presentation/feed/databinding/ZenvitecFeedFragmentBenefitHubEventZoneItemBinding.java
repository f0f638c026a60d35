/*
 * Binds one event zone item layout, a LinearLayout root also exposed as eventButtonLayout, holding
 * two ImageViews and a TextView. Each inflate call creates a new item hierarchy and a new binding,
 * so several items need one binding per inflated view. bind can also wrap an item view inflated
 * elsewhere, and throws if one of the three children is absent.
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

public final class ZenvitecFeedFragmentBenefitHubEventZoneItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView eventButtonArrow;

    @NonNull
    public final TextView eventButtonDescription;

    @NonNull
    public final ImageView eventButtonIcon;

    /**
     * Refers to the root itself, assigned by a cast in bind.
     */
    @NonNull
    public final LinearLayout eventButtonLayout;

    private ZenvitecFeedFragmentBenefitHubEventZoneItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView eventButtonArrow, @NonNull TextView eventButtonDescription,
            @NonNull ImageView eventButtonIcon, @NonNull LinearLayout eventButtonLayout) {
        this.rootView = rootView;
        this.eventButtonArrow = eventButtonArrow;
        this.eventButtonDescription = eventButtonDescription;
        this.eventButtonIcon = eventButtonIcon;
        this.eventButtonLayout = eventButtonLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubEventZoneItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubEventZoneItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the root's layout parameters come from parent when one is given;
        // addView then attaches only when asked, and needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.zenvitec_feed_fragment_benefit_hub_event_zone_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubEventZoneItemBinding bind(@NonNull View rootView) {
        // On a missing view, the block is left with that view's id in id.
        int id;
        // The three lookups run in the order arrow, description, icon; with description and icon
        // both absent, the break at description leaves id at R.id.eventButtonDescription.
        missingId: {
            id = R.id.eventButtonArrow;
            ImageView eventButtonArrow = ViewBindings.findChildViewById(rootView, id);
            if (eventButtonArrow == null) {
                break missingId;
            }

            id = R.id.eventButtonDescription;
            TextView eventButtonDescription = ViewBindings.findChildViewById(rootView, id);
            if (eventButtonDescription == null) {
                break missingId;
            }

            id = R.id.eventButtonIcon;
            ImageView eventButtonIcon = ViewBindings.findChildViewById(rootView, id);
            if (eventButtonIcon == null) {
                break missingId;
            }

            // Placed after the lookups, so a missing child is reported before the cast can throw
            // ClassCastException on a root that is not a LinearLayout.
            LinearLayout eventButtonLayout = (LinearLayout) rootView;

            return new ZenvitecFeedFragmentBenefitHubEventZoneItemBinding((LinearLayout) rootView,
                    eventButtonArrow, eventButtonDescription, eventButtonIcon, eventButtonLayout);
        }
        // Resolved only on the failure path, turning the int id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
