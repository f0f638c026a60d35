// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp;

public interface RewardVideoEventListener {
    void onLoadSuccess(int rewardVideoId);

    void onLoadFailed(int rewardVideoId, String message);

    void onShowSuccess(int rewardVideoId);

    void onShowFailed(int rewardVideoId);

    void onClosed();

    void onClickAd();

    void onRewarded(int networkCode, boolean completed);
}
