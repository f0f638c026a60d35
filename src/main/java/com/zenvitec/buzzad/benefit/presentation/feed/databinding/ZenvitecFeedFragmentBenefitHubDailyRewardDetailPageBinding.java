/*
 * Holds typed references to the views of the daily reward detail page layout. That layout has a
 * ConstraintLayout root holding one child ConstraintLayout, one BuzzBannerView, three ImageViews,
 * three TextViews and four LinearLayouts. Callers either inflate the layout through an inflate
 * method, which always ends in bind, or pass an already inflated root to bind. bind looks up all
 * twelve children by id under the root and only then calls the private constructor, so every
 * instance holds all twelve views and none is null. A root lacking any of them makes bind throw
 * instead of returning.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzbanner.BuzzBannerView;

public final class ZenvitecFeedFragmentBenefitHubDailyRewardDetailPageBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field was found by its own R.id lookup in bind and is final, so a binding
     * keeps pointing at the same views for its whole life.
     */
    @NonNull
    public final ConstraintLayout background;

    @NonNull
    public final BuzzBannerView buzzBannerView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView noticeBackButton;

    @NonNull
    public final LinearLayout noticeButton;

    @NonNull
    public final LinearLayout noticeLayout;

    @NonNull
    public final LinearLayout noticeList;

    @NonNull
    public final LinearLayout stampListLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView tooltipButton;

    @NonNull
    public final TextView tooltipMessage;

    /**
     * Private so that bind is the only way to build an instance, which is what guarantees every
     * field passed its null check.
     */
    private ZenvitecFeedFragmentBenefitHubDailyRewardDetailPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout background, @NonNull BuzzBannerView buzzBannerView,
            @NonNull ImageView closeButton, @NonNull TextView description,
            @NonNull ImageView noticeBackButton, @NonNull LinearLayout noticeButton,
            @NonNull LinearLayout noticeLayout, @NonNull LinearLayout noticeList,
            @NonNull LinearLayout stampListLayout, @NonNull TextView title,
            @NonNull ImageView tooltipButton, @NonNull TextView tooltipMessage) {
        this.rootView = rootView;
        this.background = background;
        this.buzzBannerView = buzzBannerView;
        this.closeButton = closeButton;
        this.description = description;
        this.noticeBackButton = noticeBackButton;
        this.noticeButton = noticeButton;
        this.noticeLayout = noticeLayout;
        this.noticeList = noticeList;
        this.stampListLayout = stampListLayout;
        this.title = title;
        this.tooltipButton = tooltipButton;
        this.tooltipMessage = tooltipMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, no container's layout parameters are applied to the root and nothing is
     * attached; the caller must add getRoot() to a view tree itself.
     */
    @NonNull
    public static ZenvitecFeedFragmentBenefitHubDailyRewardDetailPageBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubDailyRewardDetailPageBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; parent is passed only so the root's layout
        // parameters are built for that container.
        View root = inflater.inflate(R.layout.zenvitec_feed_fragment_benefit_hub_daily_reward_detail_page, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing view throws after the root has already been
        // added to parent.
        return bind(root);
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubDailyRewardDetailPageBinding bind(@NonNull View rootView) {
        // On a missing view, the block is left with that view's id in id.
        int id;
        // Lookups run in field order and each stores its id before searching, so the first absent
        // view decides the error. For example, if both closeButton and title are absent, the break
        // at closeButton leaves id equal to R.id.closeButton and the message names that entry,
        // never title.
        missingId: {
            id = R.id.background;
            ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.buzzBannerView;
            BuzzBannerView buzzBannerView = ViewBindings.findChildViewById(rootView, id);
            if (buzzBannerView == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.noticeBackButton;
            ImageView noticeBackButton = ViewBindings.findChildViewById(rootView, id);
            if (noticeBackButton == null) {
                break missingId;
            }

            id = R.id.noticeButton;
            LinearLayout noticeButton = ViewBindings.findChildViewById(rootView, id);
            if (noticeButton == null) {
                break missingId;
            }

            id = R.id.noticeLayout;
            LinearLayout noticeLayout = ViewBindings.findChildViewById(rootView, id);
            if (noticeLayout == null) {
                break missingId;
            }

            id = R.id.noticeList;
            LinearLayout noticeList = ViewBindings.findChildViewById(rootView, id);
            if (noticeList == null) {
                break missingId;
            }

            id = R.id.stampListLayout;
            LinearLayout stampListLayout = ViewBindings.findChildViewById(rootView, id);
            if (stampListLayout == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tooltipButton;
            ImageView tooltipButton = ViewBindings.findChildViewById(rootView, id);
            if (tooltipButton == null) {
                break missingId;
            }

            id = R.id.tooltipMessage;
            TextView tooltipMessage = ViewBindings.findChildViewById(rootView, id);
            if (tooltipMessage == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new ZenvitecFeedFragmentBenefitHubDailyRewardDetailPageBinding((ConstraintLayout) rootView,
                    background, buzzBannerView, closeButton, description, noticeBackButton,
                    noticeButton, noticeLayout, noticeList, stampListLayout, title, tooltipButton,
                    tooltipMessage);
        }
        // Runs only after a break; getResourceName turns the stored int id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported by throwing, so callers never receive a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
