// Stand-in for the Moloco SDK (com.moloco.sdk.publisher), which no registry serves: the members
// that the AdPopcorn SSP Moloco adapter calls. Ads are made only after init, and not for an empty
// ad unit id; an ad
// loads (fills) when its bid response is not empty and fails (no fill) when it is. Callbacks come
// on the main thread.
package com.moloco.sdk.publisher;

import android.os.Handler;
import android.os.Looper;

/**
 * Loading of a made ad: a non-empty bid response fills, an empty one does not.
 */
public abstract class AdLoad {
    public interface Listener {
        void onAdLoadSuccess(MolocoAd molocoAd);

        void onAdLoadFailed(MolocoAdError molocoAdError);
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String adUnitId;
    protected final MolocoAd ad;
    private boolean loaded;
    private boolean destroyed;

    protected AdLoad(String adUnitId) {
        this.adUnitId = adUnitId;
        this.ad = new MolocoAd(adUnitId);
    }

    public void load(final String bidResponse, final Listener listener) {
        MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            if (bidResponse != null && !bidResponse.isEmpty()) {
                loaded = true;
                onLoaded();
                if (listener != null) listener.onAdLoadSuccess(ad);
            } else if (listener != null) {
                listener.onAdLoadFailed(new MolocoAdError(adUnitId, MolocoAdError.ErrorType.AD_LOAD_FAILED, "no fill"));
            }
        });
    }

    protected void onLoaded() {
    }

    public boolean isLoaded() {
        return loaded && !destroyed;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
