/*
 * Gives typed access to a ranking row made of three text views: datetime, message and reward. bind
 * searches under the given root for each ID in turn and stops at the first one it cannot find. It
 * then casts the root to LinearLayoutCompat and builds the instance. The inflate overloads inflate
 * the row layout and delegate to bind, and getRoot, the ww7 override, returns the stored root.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteItemRankingDisplayBinding implements ww7 {

    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootView;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView rankingDatetime;


    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView rankingMessage;


    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView rankingReward;

    /**
     * Private, so instances come only from bind, which means every field has passed its lookup.
     */
    private AcbRouletteItemRankingDisplayBinding(@androidx.annotation.NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView rankingDatetime, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView rankingMessage, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView rankingReward) {
        this.rootView = rootView;
        this.rankingDatetime = rankingDatetime;
        this.rankingMessage = rankingMessage;
        this.rankingReward = rankingReward;
    }

    @androidx.annotation.NonNull
    public static AcbRouletteItemRankingDisplayBinding bind(@androidx.annotation.NonNull View rootView) {
        // Holds the ID currently being searched, and it is read only after a failed lookup to name
        // the missing view.
        int resourceIdentify;

        // Lookups run in declaration order and the first null breaks out. If both ranking_message
        // and ranking_reward are missing, only R.id.ranking_message is reported because it is
        // searched first.
        missingId:
        {
            resourceIdentify = R.id.ranking_datetime;
            androidx.appcompat.widget.AppCompatTextView rankingDatetime = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (rankingDatetime == null) {
                break missingId;
            }

            resourceIdentify = R.id.ranking_message;
            androidx.appcompat.widget.AppCompatTextView rankingMessage = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (rankingMessage == null) {
                break missingId;
            }

            resourceIdentify = R.id.ranking_reward;
            androidx.appcompat.widget.AppCompatTextView rankingReward = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (rankingReward == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed, so a missing child is
            // reported before a wrong root type would raise ClassCastException.
            return new AcbRouletteItemRankingDisplayBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, rankingDatetime, rankingMessage, rankingReward);
        }
        String missingId = rootView.getResources().getResourceName(resourceIdentify);
        // The message carries the resource name from getResourceName, not the raw integer ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static AcbRouletteItemRankingDisplayBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AcbRouletteItemRankingDisplayBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false here keeps the view detached even when parent is given. parent still
        // shapes the layout params, and the attach step follows separately.
        View root = inflater.inflate(R.layout.acb_roulette_item_ranking_display, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    @Override
    public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
        return rootView;
    }
}
