// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp.common.adapter;

import android.content.Context;

import com.igaworks.ssp.AdRequest;
import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.BannerEventListener;
import com.igaworks.ssp.BidTokenCallback;
import com.igaworks.ssp.InterstitialEventListener;
import com.igaworks.ssp.InterstitialVideoEventListener;
import com.igaworks.ssp.MediationSettings;
import com.igaworks.ssp.ModalEventListener;
import com.igaworks.ssp.NativeEventListener;
import com.igaworks.ssp.RewardVideoEventListener;
import com.igaworks.ssp.SdkInitListener;
import com.igaworks.ssp.SplashEventListener;
import com.igaworks.ssp.ViewManager2;
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd;
import com.igaworks.ssp.part.custom.AdPopcornSSPReactNativeAd;
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd;
import com.igaworks.ssp.part.modalad.AdPopcornSSPModalAd;
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAdView;
import com.igaworks.ssp.part.splash.AdPopcornSSPSplashAd;
import com.igaworks.ssp.part.video.AdPopcornSSPInterstitialVideoAd;
import com.igaworks.ssp.part.video.AdPopcornSSPRewardVideoAd;

import java.util.HashMap;

/**
 * What the SSP SDK calls on each mediated network's adapter.
 */
public interface BaseMediationAdapter {
    void checkValidMediation();

    void destroyBannerAd();

    void destroyInterstitial();

    void destroyInterstitialVideoAd();

    void destroyModalAd();

    void destroyNativeAd();

    void destroyReactNativeAd();

    void destroyRewardVideoAd();

    void destroySplashAd();

    void getAsyncBiddingToken(Context context, int format, BidTokenCallback callback);

    void getAsyncBiddingToken(Context context, BidTokenCallback callback);

    String getBiddingToken(Context context);

    String getNetworkName();

    String getSDKVersion();

    void initializeSDK(Context context, MediationSettings param, SdkInitListener listener);

    void internalStopBannerAd();

    void loadInterstitial(Context context, AdPopcornSSPInterstitialAd adSpace, AdRequest adRequest, boolean forceBid, int interstitialId);

    void loadInterstitialVideoAd(Context context, AdPopcornSSPInterstitialVideoAd adSpace, AdRequest adRequest, boolean forceBid, int interstitialVideoId);

    void loadModalAd(Context context, AdRequest adRequest, int modalId, AdPopcornSSPModalAd adSpace);

    void loadNativeAd(Context context, AdRequest adRequest, boolean forceBid, int nativeId, AdPopcornSSPNativeAd adSpace);

    void loadNativeAd(Context context, AdRequest adRequest, boolean forceBid, int nativeId, AdPopcornSSPNativeAdView adView);

    void loadReactNativeAd(Context context, AdRequest adRequest, boolean forceBid, int reactNativeId, AdPopcornSSPReactNativeAd adSpace);

    void loadRewardVideoAd(Context context, AdPopcornSSPRewardVideoAd adSpace, AdRequest adRequest, boolean forceBid, int rewardVideoId);

    void loadSplashAd(Context context, AdRequest adRequest, int splashId, AdPopcornSSPSplashAd adSpace);

    void onPauseBanner();

    void onResumeBanner();

    void pauseInterstitialVideoAd();

    void pauseRewardVideoAd();

    void resumeInterstitial();

    void resumeInterstitialVideoAd();

    void resumeRewardVideoAd();

    void setAPPlacementId(String placementId);

    void setBannerMediationAdapterEventListener(BannerEventListener listener);

    void setCustomExtras(HashMap<String, Object> extras);

    void setInterstitialMediationAdapterEventListener(InterstitialEventListener listener);

    void setInterstitialVideoMediationAdapterEventListener(InterstitialVideoEventListener listener);

    void setModalAdMediationAdapterEventListener(ModalEventListener listener);

    void setNativeMediationAdapterEventListener(NativeEventListener listener);

    void setReactNativeMediationAdapterEventListener(ViewManager2 viewManager2);

    void setRewardVideoMediationAdapterEventListener(RewardVideoEventListener listener);

    void setSplashMediationAdapterEventListener(SplashEventListener listener);

    void showInterstitial(Context context, AdRequest adRequest, boolean forceBid, int interstitialId);

    void showInterstitialVideoAd(Context context, AdRequest adRequest, boolean forceBid, int interstitialVideoId);

    void showModalAd(Context context, AdRequest adRequest, int modalId, AdPopcornSSPModalAd adSpace);

    void showRewardVideoAd(Context context, AdRequest adRequest, boolean forceBid, int rewardVideoId);

    void startBannerAd(Context context, AdSize adSize, AdPopcornSSPBannerAd adSpace, AdRequest adRequest, boolean forceBid, int bannerId);
}
