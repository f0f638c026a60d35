/*
 * Wraps a banner layout whose root is a FrameLayout and which has no child views to look up. bind
 * checks the root for null, casts it, and stores it both as rootView and as the public
 * linearRewardBannerFrame. Both inflate overloads inflate the layout and pass it to bind, and
 * getRoot, the ww7 override, returns the root.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;

public final class AcbRouletteWidgetBannerLinearRewardAceBinding implements ww7 {

    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootView;

    /**
     * Holds the same object as rootView, since bind passes the one root for both arguments.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout linearRewardBannerFrame;

    private AcbRouletteWidgetBannerLinearRewardAceBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootView, @androidx.annotation.NonNull android.widget.FrameLayout linearRewardBannerFrame) {
        this.rootView = rootView;
        this.linearRewardBannerFrame = linearRewardBannerFrame;
    }

    @androidx.annotation.NonNull
    public static AcbRouletteWidgetBannerLinearRewardAceBinding bind(@androidx.annotation.NonNull View rootView) {
        // The only failure bind checks itself is a null root. There are no child IDs, so no
        // missing-view exception can occur, and a non-FrameLayout root fails the cast with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        android.widget.FrameLayout linearRewardBannerFrame = (android.widget.FrameLayout) rootView;

        return new AcbRouletteWidgetBannerLinearRewardAceBinding((android.widget.FrameLayout) rootView, linearRewardBannerFrame);
    }

    @androidx.annotation.NonNull
    public static AcbRouletteWidgetBannerLinearRewardAceBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AcbRouletteWidgetBannerLinearRewardAceBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.acb_roulette_widget_banner_linear_reward_ace, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }
}
