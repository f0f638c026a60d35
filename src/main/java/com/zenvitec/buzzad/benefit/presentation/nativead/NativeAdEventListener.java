package com.zenvitec.buzzad.benefit.presentation.nativead;

import com.zenvitec.buzzbenefit.buzznative.BuzzRewardResult;

/** Hears what happens to one NativeAd: shown, clicked, reward requested, rewarded, participated. */
public interface NativeAdEventListener {
    void onImpressed(NativeAd nativeAd);

    void onClicked(NativeAd nativeAd);

    void onRewardRequested(NativeAd nativeAd);

    void onRewarded(NativeAd nativeAd, BuzzRewardResult rewardResult);

    void onParticipated(NativeAd nativeAd);
}
