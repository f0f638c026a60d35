/*
 * Binds the offerwall section-header layout, whose FrameLayout root holds a container, a folding
 * arrow, a sticky line and a title. inflate creates the view and passes it to bind, which checks
 * the four children in order. bind builds the instance only when all four are found; otherwise it
 * throws, naming the first missing ID. The root is exposed both through getRoot and as a public
 * field.
 */
package com.zenrovel.cashblock.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenrovel.cashblock.offerwall.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbOfwItemOfferwallSectionBinding implements ww7 {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This field refers to the same FrameLayout as rootView, because bind passes the root for both
     * parameters.
     */
    @NonNull
    public final FrameLayout listItemSectionContainer;

    @NonNull
    public final LinearLayoutCompat sectionContainer;

    @NonNull
    public final AppCompatImageView sectionFoldingArrow;

    @NonNull
    public final FrameLayout sectionStickyLine;

    @NonNull
    public final AppCompatTextView sectionTitle;

    private AcbOfwItemOfferwallSectionBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout listItemSectionContainer, @NonNull LinearLayoutCompat sectionContainer,
            @NonNull AppCompatImageView sectionFoldingArrow, @NonNull FrameLayout sectionStickyLine,
            @NonNull AppCompatTextView sectionTitle) {
        this.rootView = rootView;
        this.listItemSectionContainer = listItemSectionContainer;
        this.sectionContainer = sectionContainer;
        this.sectionFoldingArrow = sectionFoldingArrow;
        this.sectionStickyLine = sectionStickyLine;
        this.sectionTitle = sectionTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcbOfwItemOfferwallSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcbOfwItemOfferwallSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that bind receives the layout root rather than the parent; any
        // attaching is done by addView.
        final View root = inflater.inflate(R.layout.acb_ofw_item_offerwall_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcbOfwItemOfferwallSectionBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a FrameLayout fails with a
            // ClassCastException before any child ID is checked.
            FrameLayout rootView = (FrameLayout) view;

            id = R.id.section_container;
            LinearLayoutCompat sectionContainer = ViewBindings.findChildViewById(view, id);
            if (sectionContainer == null) {
                break missingId;
            }

            id = R.id.section_folding_arrow;
            AppCompatImageView sectionFoldingArrow = ViewBindings.findChildViewById(view, id);
            if (sectionFoldingArrow == null) {
                break missingId;
            }

            id = R.id.section_sticky_line;
            FrameLayout sectionStickyLine = ViewBindings.findChildViewById(view, id);
            if (sectionStickyLine == null) {
                break missingId;
            }

            id = R.id.section_title;
            AppCompatTextView sectionTitle = ViewBindings.findChildViewById(view, id);
            if (sectionTitle == null) {
                break missingId;
            }

            // rootView is passed twice, once as the private root and once as
            // listItemSectionContainer.
            return new AcbOfwItemOfferwallSectionBinding(rootView, rootView, sectionContainer, sectionFoldingArrow,
                    sectionStickyLine, sectionTitle);
        }
        // id still holds the ID whose lookup returned null. For example, it is
        // R.id.section_sticky_line when the container and arrow exist but the sticky line does
        // not.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
