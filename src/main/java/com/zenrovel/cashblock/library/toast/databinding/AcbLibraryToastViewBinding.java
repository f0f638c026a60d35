/*
 * Wraps the toast layout, a RelativeLayout root with one TextView, so callers reach the text
 * through a field instead of repeated lookups. Both inflate overloads end in bind, which resolves
 * the child or fails at once with the missing id's resource name.
 */
package com.zenrovel.cashblock.library.toast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrovel.cashblock.library.toast.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbLibraryToastViewBinding implements ww7 {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView toastText;

    private AcbLibraryToastViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView toastText) {
        this.rootView = rootView;
        this.toastText = toastText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcbLibraryToastViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcbLibraryToastViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attaching is forced off, so the inflater can build the root's
        // layout params from the parent; attaching is done by hand below, which means parent must
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.acb_library_toast_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcbLibraryToastViewBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before the lookup so that, after a break, it still names the view that
        // was not found.
        missingId: {
            id = R.id.toast_text;
            TextView toastText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toastText == null) {
                break missingId;
            }

            return new AcbLibraryToastViewBinding((RelativeLayout) rootView, toastText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
