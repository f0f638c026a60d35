/*
 * Binds the offerwall widget-button layout, a FrameLayout root with one required badge text view.
 * inflate creates the view and bind looks up the badge. If the badge is absent, bind throws with
 * the badge's resource name, so any binding it returns holds both the root and the badge.
 */
package com.zenrovel.cashblock.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrovel.cashblock.offerwall.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbOfwWidgetButtonOfferwallBinding implements ww7 {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the only child field, and bind never builds the binding without it.
     */
    @NonNull
    public final AppCompatTextView widgetButtonBadge;

    private AcbOfwWidgetButtonOfferwallBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatTextView widgetButtonBadge) {
        this.rootView = rootView;
        this.widgetButtonBadge = widgetButtonBadge;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcbOfwWidgetButtonOfferwallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcbOfwWidgetButtonOfferwallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the layout root and not the parent; addView
        // attaches it when requested.
        final View root = inflater.inflate(R.layout.acb_ofw_widget_button_offerwall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcbOfwWidgetButtonOfferwallBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // Only one ID is checked here, so a failed bind always reports this badge's ID.
            id = R.id.widget_button_badge;
            AppCompatTextView widgetButtonBadge = ViewBindings.findChildViewById(view, id);
            if (widgetButtonBadge == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout.
            return new AcbOfwWidgetButtonOfferwallBinding((FrameLayout) view, widgetButtonBadge);
        }
        // getResourceName expands the badge's numeric ID into its full resource name for the
        // exception text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
