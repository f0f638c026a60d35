package com.naver.gfpsdk;

import com.naver.gfpsdk.internal.AdapterStateHolder;

import java.util.Map;

/**
 * Told by an adapter strategy of its adapter's load, events and errors.
 */
public interface AdapterProcessorListener {

    void onSuccessToLoad(GfpAd gfpAd);

    void onFailedToLoad(GfpError gfpError);

    void onAdError(GfpError gfpError);

    void onAdClicked();

    void onAdImpression();

    void onAdMuted();

    void onAdMetaChanged(Map<String, String> adMeta);

    void onAdSizeChanged(GfpBannerAdSize gfpBannerAdSize);

    void onChangedAdapterState(AdapterStateHolder.AdapterState adapterState);
}
