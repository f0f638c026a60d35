// Stand-in for the AdPopcorn SSP SDK's banner listener (not served by Maven Central).
package com.igaworks.ssp.part.banner.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IBannerEventCallbackListener {
    void OnBannerAdReceiveSuccess();
    void OnBannerAdReceiveFailed(SSPErrorCode errorCode);
    void OnBannerAdClicked();
}
