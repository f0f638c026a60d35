/*
 * Binds the fullscreen error layout, a ConstraintLayout root also exposed as rootLayout, which
 * includes two sub-layouts bound through their own binding classes: the error view and a privacy
 * policy footer. bind finds each container by id and immediately passes it to the nested class's
 * bind. Control runs from inflate to this bind, then to the nested binds in the order error view,
 * then footer.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

public final class ZenvitecFeedFragmentBenefitHubFullscreenErrorViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding built from the view found under R.id.errorView; its own fields reach that
     * layout's children.
     */
    @NonNull
    public final ZenvitecFeedFragmentBenefitHubErrorViewBinding errorView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ZenvitecFeedFragmentBenefitHubItemFooterBinding privacyPolicyFooter;

    private ZenvitecFeedFragmentBenefitHubFullscreenErrorViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ZenvitecFeedFragmentBenefitHubErrorViewBinding errorView,
            @NonNull ConstraintLayout rootLayout, @NonNull ZenvitecFeedFragmentBenefitHubItemFooterBinding privacyPolicyFooter) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.rootLayout = rootLayout;
        this.privacyPolicyFooter = privacyPolicyFooter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubFullscreenErrorViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubFullscreenErrorViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so parent only shapes the root's layout parameters; addView needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.zenvitec_feed_fragment_benefit_hub_fullscreen_error_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubFullscreenErrorViewBinding bind(@NonNull View rootView) {
        // On a missing view, the block is left with that view's id in id.
        int id;
        missingId: {
            id = R.id.errorView;
            View errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            // A child missing inside the error view layout throws from this nested bind with that
            // child's name, before privacyPolicyFooter is searched.
            ZenvitecFeedFragmentBenefitHubErrorViewBinding binding_errorView = ZenvitecFeedFragmentBenefitHubErrorViewBinding.bind(errorView);

            // Same object as the root; no lookup and no change to id.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.privacyPolicyFooter;
            View privacyPolicyFooter = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyFooter == null) {
                break missingId;
            }
            ZenvitecFeedFragmentBenefitHubItemFooterBinding binding_privacyPolicyFooter = ZenvitecFeedFragmentBenefitHubItemFooterBinding.bind(privacyPolicyFooter);

            return new ZenvitecFeedFragmentBenefitHubFullscreenErrorViewBinding((ConstraintLayout) rootView,
                    binding_errorView, rootLayout, binding_privacyPolicyFooter);
        }
        // Only errorView or privacyPolicyFooter can be named here; a child missing inside the
        // error view layout is reported by ZenvitecFeedFragmentBenefitHubErrorViewBinding.bind
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
