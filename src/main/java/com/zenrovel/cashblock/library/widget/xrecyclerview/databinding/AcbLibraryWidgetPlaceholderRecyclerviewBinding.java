/*
 * Binds a placeholder list layout: a FrameLayout root holding a RecyclerView for content, three
 * RelativeLayout frames for the empty, error and loading states, a text view for each state, and a
 * retry button. inflate creates the tree and passes it to bind, which checks all eight children in
 * declaration order and returns a binding only if each one is present. Nothing here chooses which
 * frame is visible; the binding only exposes the views to the code that toggles them.
 */
package com.zenrovel.cashblock.library.widget.xrecyclerview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrovel.cashblock.library.widget.xrecyclerview.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and fixed by bind, so the binding is tied to one inflated tree and must be
 * rebuilt for another.
 */
public final class AcbLibraryWidgetPlaceholderRecyclerviewBinding implements ww7 {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView frameContent;

    @NonNull
    public final RelativeLayout frameEmpty;

    @NonNull
    public final RelativeLayout frameError;

    @NonNull
    public final RelativeLayout frameLoading;

    /**
     * The holderContent* text views pair by name with the frames above: empty, error and loading.
     */
    @NonNull
    public final AppCompatTextView holderContentEmpty;

    @NonNull
    public final AppCompatTextView holderContentError;

    @NonNull
    public final AppCompatTextView holderContentLoading;

    @NonNull
    public final AppCompatButton retryButton;

    private AcbLibraryWidgetPlaceholderRecyclerviewBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView frameContent, @NonNull RelativeLayout frameEmpty,
            @NonNull RelativeLayout frameError, @NonNull RelativeLayout frameLoading,
            @NonNull AppCompatTextView holderContentEmpty, @NonNull AppCompatTextView holderContentError,
            @NonNull AppCompatTextView holderContentLoading, @NonNull AppCompatButton retryButton) {
        this.rootView = rootView;
        this.frameContent = frameContent;
        this.frameEmpty = frameEmpty;
        this.frameError = frameError;
        this.frameLoading = frameLoading;
        this.holderContentEmpty = holderContentEmpty;
        this.holderContentError = holderContentError;
        this.holderContentLoading = holderContentLoading;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root gets no layout params from a container, so whoever adds it to a
     * view group supplies them.
     */
    @NonNull
    public static AcbLibraryWidgetPlaceholderRecyclerviewBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcbLibraryWidgetPlaceholderRecyclerviewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params because attach is forced off; when
        // attachToParent is true, addView does the attaching and parent must not be null.
        View root = inflater.inflate(R.layout.acb_library_widget_placeholder_recyclerview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcbLibraryWidgetPlaceholderRecyclerviewBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that, after a break, it names the first missing child;
        // if frame_error is absent, frame_content and frame_empty have already passed and
        // frame_error is the id reported.
        missingId: {
            id = R.id.frame_content;
            // The cast expects the layout to declare this id as a RecyclerView; any other type
            // throws ClassCastException rather than the missing-view error.
            RecyclerView frameContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (frameContent == null) {
                break missingId;
            }

            id = R.id.frame_empty;
            RelativeLayout frameEmpty = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameEmpty == null) {
                break missingId;
            }

            id = R.id.frame_error;
            RelativeLayout frameError = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameError == null) {
                break missingId;
            }

            id = R.id.frame_loading;
            RelativeLayout frameLoading = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLoading == null) {
                break missingId;
            }

            id = R.id.holder_content_empty;
            AppCompatTextView holderContentEmpty = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (holderContentEmpty == null) {
                break missingId;
            }

            id = R.id.holder_content_error;
            AppCompatTextView holderContentError = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (holderContentError == null) {
                break missingId;
            }

            id = R.id.holder_content_loading;
            AppCompatTextView holderContentLoading = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (holderContentLoading == null) {
                break missingId;
            }

            // retry_button is checked last, so it is reported only when all seven earlier views
            // were found.
            id = R.id.retry_button;
            AppCompatButton retryButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            // Reached only with all eight children non-null; the root cast to FrameLayout fails
            // with ClassCastException if the layout's root is another type.
            return new AcbLibraryWidgetPlaceholderRecyclerviewBinding((FrameLayout) rootView,
                    frameContent, frameEmpty, frameError, frameLoading, holderContentEmpty,
                    holderContentError, holderContentLoading, retryButton);
        }
        // getResourceName gives the full package:id/entry name of the failing id, so the message
        // points at the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
