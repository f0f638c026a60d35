/*
 * Binds the error view layout: a LinearLayout root, also exposed as rootLayout, containing a
 * ZenvitecShrinkLayout, a LottieAnimationView, three TextViews and an ImageView. inflate produces
 * the root and delegates to bind, which looks up the six children by id in field order and builds
 * the binding only once all are found. The fullscreen error binding's bind also calls this bind on
 * the view it finds under R.id.errorView, so these checks run there too.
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
import com.zenvitec.buzzresource.ZenvitecShrinkLayout;
import com.airbnb.lottie.LottieAnimationView;

public final class ZenvitecFeedFragmentBenefitHubErrorViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ZenvitecShrinkLayout button;

    @NonNull
    public final LottieAnimationView buttonLoadingView;

    @NonNull
    public final TextView buttonTextView;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView image;

    /**
     * Same object as rootView, not a separate child.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView title;

    private ZenvitecFeedFragmentBenefitHubErrorViewBinding(@NonNull LinearLayout rootView,
            @NonNull ZenvitecShrinkLayout button, @NonNull LottieAnimationView buttonLoadingView,
            @NonNull TextView buttonTextView, @NonNull TextView description,
            @NonNull ImageView image, @NonNull LinearLayout rootLayout,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.buttonLoadingView = buttonLoadingView;
        this.buttonTextView = buttonTextView;
        this.description = description;
        this.image = image;
        this.rootLayout = rootLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubErrorViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent, no container's layout parameters are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubErrorViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, with parent only supplying layout parameters; if
        // attachToParent is true with a null parent, addView below throws.
        View root = inflater.inflate(R.layout.zenvitec_feed_fragment_benefit_hub_error_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubErrorViewBinding bind(@NonNull View rootView) {
        // On a missing view, the block is left with that view's id in id.
        int id;
        // On the error path, if image is absent the block breaks with id equal to R.id.image,
        // skipping the rootLayout cast and the title lookup, and the message names image's
        // resource entry.
        missingId: {
            id = R.id.button;
            ZenvitecShrinkLayout button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.buttonLoadingView;
            LottieAnimationView buttonLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (buttonLoadingView == null) {
                break missingId;
            }

            id = R.id.buttonTextView;
            TextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
            if (buttonTextView == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // Sits between lookups but sets no id; if the cast fails, the ClassCastException
            // escapes directly instead of the missing-view message.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Arguments follow the constructor's order; three of them are TextViews, so swapping
            // two of those would still compile yet leave the fields pointing at the wrong views.
            return new ZenvitecFeedFragmentBenefitHubErrorViewBinding((LinearLayout) rootView, button,
                    buttonLoadingView, buttonTextView, description, image, rootLayout, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
