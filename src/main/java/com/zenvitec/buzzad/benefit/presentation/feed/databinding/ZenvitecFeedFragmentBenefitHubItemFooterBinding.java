package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/** View binding of R.layout.zenvitec_feed_fragment_benefit_hub_item_footer (what the build would generate): its root only. */
public final class ZenvitecFeedFragmentBenefitHubItemFooterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ZenvitecFeedFragmentBenefitHubItemFooterBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubItemFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.zenvitec_feed_fragment_benefit_hub_item_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZenvitecFeedFragmentBenefitHubItemFooterBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ZenvitecFeedFragmentBenefitHubItemFooterBinding((FrameLayout) rootView);
    }
}
