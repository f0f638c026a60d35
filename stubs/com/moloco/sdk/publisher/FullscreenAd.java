// Stand-in for the Moloco SDK (com.moloco.sdk.publisher), which no registry serves: the members
// that the AdPopcorn SSP Moloco adapter calls. Ads are made only after init, and not for an empty
// ad unit id; an ad
// loads (fills) when its bid response is not empty and fails (no fill) when it is. Callbacks come
// on the main thread.
package com.moloco.sdk.publisher;

/**
 * A full-screen ad: showing it plays it through and closes it.
 */
abstract class FullscreenAd extends AdLoad {
    FullscreenAd(String adUnitId) {
        super(adUnitId);
    }

    void play(final AdShowListener listener, final boolean rewarded) {
        AdLoad.MAIN.post(() -> {
            if (!isLoaded()) {
                listener.onAdShowFailed(new MolocoAdError(adUnitId, MolocoAdError.ErrorType.AD_SHOW_ERROR, "not loaded"));
                return;
            }
            listener.onAdShowSuccess(ad);
            if (rewarded) {
                RewardedInterstitialAdShowListener rewardedListener = (RewardedInterstitialAdShowListener) listener;
                rewardedListener.onRewardedVideoStarted(ad);
                rewardedListener.onRewardedVideoCompleted(ad);
                rewardedListener.onUserRewarded(ad);
            }
            listener.onAdHidden(ad);
        });
    }
}
