// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp;

public interface InterstitialEventListener {
    void onLoadSuccess(int interstitialId);

    void onLoadFailed(int interstitialId, String message);

    void onShowSuccess(int interstitialId);

    void onShowFailed(int interstitialId);

    void onClosed(int interstitialId);

    void onClicked();
}
