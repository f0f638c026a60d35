/*
 * Binds the daily reward interstitial layout, whose ConstraintLayout root itself serves as the
 * background and holds a BuzzBannerView plus two included sub-layouts. bind finds the ad container
 * and the close-button container by id and hands each to its own binding class's bind, storing the
 * resulting nested bindings rather than bare views. The inflate methods always end in bind, so
 * both entry points take the same path.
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
import com.zenvitec.buzzbanner.BuzzBannerView;

public final class ZenvitecFeedFragmentBenefitHubDailyRewardInterstitialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding, not a View; it was built from the container found under R.id.adLayout.
     */
    @NonNull
    public final ZenvitecFeedFragmentBenefitHubItemAdBinding adLayout;

    /**
     * Refers to the same object as rootView, since bind takes the root itself rather than looking
     * up a child.
     */
    @NonNull
    public final ConstraintLayout background;

    @NonNull
    public final BuzzBannerView buzzBannerView;

    @NonNull
    public final ZenvitecFeedFragmentBenefitHubModalCloseButtonBinding closeButton;

    private ZenvitecFeedFragmentBenefitHubDailyRewardInterstitialBinding(
            @NonNull ConstraintLayout rootView, @NonNull ZenvitecFeedFragmentBenefitHubItemAdBinding adLayout,
            @NonNull ConstraintLayout background, @NonNull BuzzBannerView buzzBannerView,
            @NonNull ZenvitecFeedFragmentBenefitHubModalCloseButtonBinding closeButton) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.background = background;
        this.buzzBannerView = buzzBannerView;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubDailyRewardInterstitialBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubDailyRewardInterstitialBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; the addView below needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.zenvitec_feed_fragment_benefit_hub_daily_reward_interstitial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubDailyRewardInterstitialBinding bind(@NonNull View rootView) {
        // On a missing view, the block is left with that view's id in id.
        int id;
        // Only adLayout, buzzBannerView and closeButton are looked up, in that order; the
        // background step sets no id because it performs no lookup.
        missingId: {
            id = R.id.adLayout;
            View adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }
            // The nested bind runs here, before buzzBannerView is searched, so anything it throws
            // leaves this method before the remaining lookups.
            ZenvitecFeedFragmentBenefitHubItemAdBinding binding_adLayout = ZenvitecFeedFragmentBenefitHubItemAdBinding.bind(adLayout);

            // A cast, not a lookup: it throws ClassCastException if the root is not a
            // ConstraintLayout.
            ConstraintLayout background = (ConstraintLayout) rootView;

            id = R.id.buzzBannerView;
            BuzzBannerView buzzBannerView = ViewBindings.findChildViewById(rootView, id);
            if (buzzBannerView == null) {
                break missingId;
            }

            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            ZenvitecFeedFragmentBenefitHubModalCloseButtonBinding binding_closeButton = ZenvitecFeedFragmentBenefitHubModalCloseButtonBinding.bind(closeButton);

            return new ZenvitecFeedFragmentBenefitHubDailyRewardInterstitialBinding((ConstraintLayout) rootView,
                    binding_adLayout, background, buzzBannerView, binding_closeButton);
        }
        // id still holds the last id assigned before the break, for example R.id.buzzBannerView
        // when only the banner is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
