package com.naver.gfpsdk.provider;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpRewardItem;

/**
 * Receives rewarded adapter events: the load, the start of the ad on screen, clicks, the reward
 * earned and the close, and a failure to load or to show.
 */
public interface RewardedAdapterListener {

    void onAdLoaded(GfpRewardedAdAdapter adapter);

    void onAdFailedToLoad(GfpRewardedAdAdapter adapter, GfpError error);

    void onAdStarted(GfpRewardedAdAdapter adapter);

    void onAdFailedToShow(GfpRewardedAdAdapter adapter, GfpError error);

    void onAdClicked(GfpRewardedAdAdapter adapter);

    void onAdCompleted(GfpRewardedAdAdapter adapter, GfpRewardItem rewardItem);

    void onAdClosed(GfpRewardedAdAdapter adapter);
}
