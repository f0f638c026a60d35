package com.fsn.cauly.blackdragoncore.contents;

/**
 * Holds the reward view that a reward message (JSON from the ad's page) is delivered to; the
 * merged runnable (com.fsn.cauly.ads.MultiTaskRunnable, kind 9) reads it.
 */
public final class ViewHolder {
    public final RewardView rewardView;

    public ViewHolder(RewardView rewardView) {
        this.rewardView = rewardView;
    }
}
