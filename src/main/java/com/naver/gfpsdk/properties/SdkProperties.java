/*
 * Read-only view of SDK-wide settings for ads: an environment phase, a default click handler,
 * request timeouts per ad format, OMID partner name, audio muting, per-provider options and the
 * SDK version. GfpAdAdapter falls back to this click handler when an adapter has none of its own.
 */
package com.naver.gfpsdk.properties;

import com.naver.ads.util.ClickHandler;
import com.naver.gfpsdk.provider.GfpProviderOptions;
import com.naver.gfpsdk.provider.ProviderType;

public interface SdkProperties {

    String getPhase();

    ClickHandler getClickHandler();

    long getUnifiedAdRequestTimeout();

    long getBannerAdRequestTimeout();

    long getInterstitialAdRequestTimeout();

    long getRewardedAdRequestTimeout();

    long getVideoAdRequestTimeout();

    String getOmidPartnerName();

    boolean getMuteAudio();

    GfpProviderOptions findProviderOptions(ProviderType providerType);

    String getSdkVersion();
}
