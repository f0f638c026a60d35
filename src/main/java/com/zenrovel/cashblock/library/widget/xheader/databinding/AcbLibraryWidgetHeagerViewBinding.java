/*
 * Binds the header layout: a LinearLayout root holding back, close, help, more and support icons,
 * a title, and three ofw rows (hide, inquiry, remove), each made of a LinearLayout container, an
 * icon and a label. inflate builds the view tree and hands it to bind. bind looks up all fifteen
 * children in a fixed order and either returns a binding with every field set or throws on the
 * first one absent. After that, callers use the fields directly, and the binding holds no other
 * state.
 */
package com.zenrovel.cashblock.library.widget.xheader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrovel.cashblock.library.widget.xheader.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

/**
 * Every reference is final and set once in the private constructor, so a binding always points at
 * the tree it was built from; a freshly inflated tree needs a new bind call.
 */
public final class AcbLibraryWidgetHeagerViewBinding implements ww7 {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView headerActionBack;

    @NonNull
    public final ImageView headerActionClose;

    @NonNull
    public final ImageView headerActionHelp;

    @NonNull
    public final ImageView headerActionMore;

    /**
     * The three ofw rows share one shape: a container here, plus matching headerIconOfw* and
     * headerTextOfw* children below, keyed hide, inquiry and remove.
     */
    @NonNull
    public final LinearLayout headerActionOfwHide;

    @NonNull
    public final LinearLayout headerActionOfwInquiry;

    @NonNull
    public final LinearLayout headerActionOfwRemove;

    @NonNull
    public final ImageView headerActionSupport;

    @NonNull
    public final ImageView headerIconOfwHide;

    @NonNull
    public final ImageView headerIconOfwInquiry;

    @NonNull
    public final ImageView headerIconOfwRemove;

    @NonNull
    public final TextView headerTextOfwHide;

    @NonNull
    public final TextView headerTextOfwInquiry;

    @NonNull
    public final TextView headerTextOfwRemove;

    @NonNull
    public final TextView headerTitle;

    /**
     * Private, so every instance comes from bind, which has already checked each argument against
     * null.
     */
    private AcbLibraryWidgetHeagerViewBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView headerActionBack, @NonNull ImageView headerActionClose,
            @NonNull ImageView headerActionHelp, @NonNull ImageView headerActionMore,
            @NonNull LinearLayout headerActionOfwHide, @NonNull LinearLayout headerActionOfwInquiry,
            @NonNull LinearLayout headerActionOfwRemove, @NonNull ImageView headerActionSupport,
            @NonNull ImageView headerIconOfwHide, @NonNull ImageView headerIconOfwInquiry,
            @NonNull ImageView headerIconOfwRemove, @NonNull TextView headerTextOfwHide,
            @NonNull TextView headerTextOfwInquiry, @NonNull TextView headerTextOfwRemove,
            @NonNull TextView headerTitle) {
        this.rootView = rootView;
        this.headerActionBack = headerActionBack;
        this.headerActionClose = headerActionClose;
        this.headerActionHelp = headerActionHelp;
        this.headerActionMore = headerActionMore;
        this.headerActionOfwHide = headerActionOfwHide;
        this.headerActionOfwInquiry = headerActionOfwInquiry;
        this.headerActionOfwRemove = headerActionOfwRemove;
        this.headerActionSupport = headerActionSupport;
        this.headerIconOfwHide = headerIconOfwHide;
        this.headerIconOfwInquiry = headerIconOfwInquiry;
        this.headerIconOfwRemove = headerIconOfwRemove;
        this.headerTextOfwHide = headerTextOfwHide;
        this.headerTextOfwInquiry = headerTextOfwInquiry;
        this.headerTextOfwRemove = headerTextOfwRemove;
        this.headerTitle = headerTitle;
    }

    /**
     * Returns the same view that was handed to bind, typed as LinearLayout because bind casts it
     * that way.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no container to build the root's layout params from, so the
     * caller sets them when it adds the view.
     */
    @NonNull
    public static AcbLibraryWidgetHeagerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcbLibraryWidgetHeagerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching even when a parent is given, then attaches by hand;
        // attachToParent set to true with a null parent therefore fails at addView.
        View root = inflater.inflate(R.layout.acb_library_widget_heager_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcbLibraryWidgetHeagerViewBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a break leaves the block it holds the id of
        // the first view not found.
        int id;
        missingId: {
            id = R.id.header_action_back;
            // Each cast assumes the layout declares the view with this type; a type mismatch
            // raises ClassCastException here rather than the missing-view error below.
            ImageView headerActionBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerActionBack == null) {
                break missingId;
            }

            id = R.id.header_action_close;
            ImageView headerActionClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerActionClose == null) {
                break missingId;
            }

            id = R.id.header_action_help;
            ImageView headerActionHelp = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerActionHelp == null) {
                break missingId;
            }

            id = R.id.header_action_more;
            ImageView headerActionMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerActionMore == null) {
                break missingId;
            }

            // The ofw containers are looked up before their icons and texts, and this order
            // decides which id is reported: if header_action_ofw_hide and header_title are both
            // absent, only header_action_ofw_hide is named.
            id = R.id.header_action_ofw_hide;
            LinearLayout headerActionOfwHide = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerActionOfwHide == null) {
                break missingId;
            }

            id = R.id.header_action_ofw_inquiry;
            LinearLayout headerActionOfwInquiry = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerActionOfwInquiry == null) {
                break missingId;
            }

            id = R.id.header_action_ofw_remove;
            LinearLayout headerActionOfwRemove = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerActionOfwRemove == null) {
                break missingId;
            }

            id = R.id.header_action_support;
            ImageView headerActionSupport = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerActionSupport == null) {
                break missingId;
            }

            id = R.id.header_icon_ofw_hide;
            ImageView headerIconOfwHide = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerIconOfwHide == null) {
                break missingId;
            }

            id = R.id.header_icon_ofw_inquiry;
            ImageView headerIconOfwInquiry = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerIconOfwInquiry == null) {
                break missingId;
            }

            id = R.id.header_icon_ofw_remove;
            ImageView headerIconOfwRemove = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerIconOfwRemove == null) {
                break missingId;
            }

            id = R.id.header_text_ofw_hide;
            TextView headerTextOfwHide = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerTextOfwHide == null) {
                break missingId;
            }

            id = R.id.header_text_ofw_inquiry;
            TextView headerTextOfwInquiry = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerTextOfwInquiry == null) {
                break missingId;
            }

            id = R.id.header_text_ofw_remove;
            TextView headerTextOfwRemove = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerTextOfwRemove == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView headerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded; rootView is cast to LinearLayout,
            // so a root of another type fails here with ClassCastException.
            return new AcbLibraryWidgetHeagerViewBinding((LinearLayout) rootView, headerActionBack,
                    headerActionClose, headerActionHelp, headerActionMore, headerActionOfwHide,
                    headerActionOfwInquiry, headerActionOfwRemove, headerActionSupport,
                    headerIconOfwHide, headerIconOfwInquiry, headerIconOfwRemove, headerTextOfwHide,
                    headerTextOfwInquiry, headerTextOfwRemove, headerTitle);
        }
        // Reached only through a break. getResourceName turns the failing id into its full
        // package:id/entry name, so the message ends in, for example, id/header_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
