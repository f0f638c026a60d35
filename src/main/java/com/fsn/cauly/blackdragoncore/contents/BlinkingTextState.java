package com.fsn.cauly.blackdragoncore.contents;

import android.widget.TextView;

import com.fsn.cauly.ads.MultiTaskRunnable;

/**
 * A reward view's blinking text: the text view, the reward view whose viewConfig gives the two
 * colours, and which of them is shown now. blink() starts the cycle: the merged runnable
 * (com.fsn.cauly.ads.MultiTaskRunnable, kind 0) switches the colour and posts itself again every
 * 500 ms.
 */
public final class BlinkingTextState {
    public final RewardView rewardView;
    public final TextView view;
    public boolean isHighlighted;

    public BlinkingTextState(RewardView rewardView, TextView view) {
        this.rewardView = rewardView;
        this.view = view;
    }

    public void blink() {
        this.view.post(new MultiTaskRunnable(this, this.view, 0));
    }
}
