package com.zenvitec.buzzad.benefit.presentation.nativead;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzbenefit.BuzzAdError;
import com.zenvitec.buzzbenefit.buzznative.BuzzNative;

import kotlin.Unit;

/** Loads one native ad of a unit (the older API), through the unit's BuzzNative slot. */
public class BuzzAdNative {
    private final BuzzNative buzzNative;

    public BuzzAdNative(String unitId) {
        this.buzzNative = new BuzzNative(unitId);
    }

    public void loadAd(NativeAdRequest request, final AdLoadListener listener) {
        buzzNative.load(buzzNativeAd -> {
            listener.onAdLoaded(buzzNativeAd.getNativeAd());
            return Unit.INSTANCE;
        }, buzzAdError -> {
            listener.onLoadFailed(toAdError(buzzAdError));
            return Unit.INSTANCE;
        });
    }

    private static AdError toAdError(BuzzAdError error) {
        if (error.getCause() instanceof AdError) {
            return (AdError) error.getCause();
        }
        AdError.AdErrorType type;
        try {
            type = AdError.AdErrorType.valueOf(error.getType().name());
        } catch (IllegalArgumentException e) {
            type = AdError.AdErrorType.UNKNOWN;
        }
        return new AdError(type, String.valueOf(error));
    }

    public interface AdLoadListener {
        void onAdLoaded(NativeAd nativeAd);

        void onLoadFailed(AdError adError);
    }
}
