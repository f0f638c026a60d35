package com.naver.gfpsdk;

import android.view.View;

import com.naver.gfpsdk.internal.AdapterStateHolder;
import com.naver.gfpsdk.provider.BannerAdMutableParam;
import com.naver.gfpsdk.provider.BannerAdapterListener;
import com.naver.gfpsdk.provider.GfpBannerAdAdapter;

import java.util.Map;

/**
 * Passes a banner adapter's callbacks on to the processor listener; a loaded ad's view goes into
 * the request's banner ad view.
 */
final class BannerAdapterStrategy extends AdapterStrategy implements BannerAdapterListener {

    private final BannerAdMutableParam mutableParam;
    private final GfpBannerAdView bannerAdView;

    BannerAdapterStrategy(GfpBannerAdAdapter adapter, BannerAdMutableParam mutableParam, GfpBannerAdView bannerAdView) {
        super(adapter);
        this.mutableParam = mutableParam;
        this.bannerAdView = bannerAdView;
    }

    @Override
    public void startRequest(AdapterProcessorListener adapterProcessorListener) {
        super.startRequest(adapterProcessorListener);
        ((GfpBannerAdAdapter) adapter).requestAd(mutableParam, this);
    }

    @Override
    public void onAdLoaded(GfpBannerAdAdapter adapter, View view, GfpBannerAdSize adSize) {
        bannerAdView.setAdView(view, adSize);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onSuccessToLoad(bannerAdView);
        }
    }

    @Override
    public void onAdClicked(GfpBannerAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdClicked();
        }
    }

    @Override
    public void onAdImpression(GfpBannerAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdImpression();
        }
    }

    @Override
    public void onAdMuted(GfpBannerAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdMuted();
        }
    }

    @Override
    public void onAdSizeChanged(GfpBannerAdAdapter adapter, GfpBannerAdSize adSize) {
        bannerAdView.setAdSize(adSize);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdSizeChanged(adSize);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAdMetaChanged(GfpBannerAdAdapter adapter, Map meta) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdMetaChanged(meta);
        }
    }

    @Override
    public void onLoadError(GfpBannerAdAdapter adapter, GfpError error) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onFailedToLoad(error);
        }
    }

    @Override
    public void onStartError(GfpBannerAdAdapter adapter, GfpError error) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdError(error);
        }
    }

    @Override
    public void onChangedAdapterState(AdapterStateHolder.AdapterState adapterState) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onChangedAdapterState(adapterState);
        }
    }
}
