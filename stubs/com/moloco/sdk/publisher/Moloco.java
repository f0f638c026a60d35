// Stand-in for the Moloco SDK (com.moloco.sdk.publisher), which no registry serves: the members
// that the AdPopcorn SSP Moloco adapter calls. Ads are made only after init, and not for an empty
// ad unit id; an ad
// loads (fills) when its bid response is not empty and fails (no fill) when it is. Callbacks come
// on the main thread.
package com.moloco.sdk.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.moloco.sdk.publisher.init.MolocoInitParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The SDK's entry: init with an app key, make ads of an ad unit. No bid token is given here.
 * INSTANCE is what the ad quality SDK's glue reads.
 */
public final class Moloco {
    public static final Moloco INSTANCE = new Moloco();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static Context appContext;

    private Moloco() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(MolocoInitParams params, MolocoInitializationListener listener) {
        final boolean ok = params.getAppKey() != null && !params.getAppKey().isEmpty();
        if (ok) {
            initialized = true;
            appContext = params.getContext();
        }
        MAIN.post(() -> {
            if (listener != null) {
                listener.onMolocoInitializationStatus(new MolocoInitStatus(
                        ok ? Initialization.SUCCESS : Initialization.FAILURE, ok ? "initialized" : "no app key"));
            }
        });
    }

    public static void getBidToken(MediationInfo mediationInfo, Context context, MolocoBidTokenListener listener) {
        MAIN.post(() -> listener.onBidTokenResult("", MolocoAdError.ErrorType.SDK_INIT_ERROR));
    }

    private static <T> void create(String adUnitId, T ad, Function2<? super T, ? super MolocoAdError.AdCreateError, Unit> callback) {
        MAIN.post(() -> {
            if (!initialized) {
                callback.invoke(null, MolocoAdError.AdCreateError.SDK_INIT_WAS_NOT_COMPLETED_SUCCESSFULLY);
            } else if (adUnitId == null || adUnitId.isEmpty()) {
                callback.invoke(null, MolocoAdError.AdCreateError.INVALID_AD_UNIT_ID);
            } else {
                callback.invoke(ad, null);
            }
        });
    }

    public static void createBanner(MediationInfo mediationInfo, String adUnitId, String watermark,
                                    Function2<? super Banner, ? super MolocoAdError.AdCreateError, Unit> callback) {
        create(adUnitId, appContext == null ? null : new Banner(appContext, adUnitId), callback);
    }

    public static void createInterstitial(MediationInfo mediationInfo, String adUnitId, String watermark,
                                          Function2<? super InterstitialAd, ? super MolocoAdError.AdCreateError, Unit> callback) {
        create(adUnitId, new InterstitialAd(adUnitId), callback);
    }

    public static void createRewardedInterstitial(MediationInfo mediationInfo, String adUnitId, String watermark,
                                                  Function2<? super RewardedInterstitialAd, ? super MolocoAdError.AdCreateError, Unit> callback) {
        create(adUnitId, new RewardedInterstitialAd(adUnitId), callback);
    }

    public static void createNativeAd(MediationInfo mediationInfo, String adUnitId, String watermark,
                                      Function2<? super NativeAd, ? super MolocoAdError.AdCreateError, Unit> callback) {
        create(adUnitId, new NativeAd(adUnitId), callback);
    }
}
