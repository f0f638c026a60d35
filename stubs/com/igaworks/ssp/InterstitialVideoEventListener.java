// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp;

public interface InterstitialVideoEventListener {
    void onLoadSuccess(int interstitialVideoId);

    void onLoadFailed(int interstitialVideoId, String message);

    void onShowSuccess(int interstitialVideoId);

    void onShowFailed(int interstitialVideoId);

    void onClosed();

    void onClickAd();
}
