// Stand-in for the Moloco SDK (com.moloco.sdk.publisher), which no registry serves: the members
// that the AdPopcorn SSP Moloco adapter calls. Ads are made only after init, and not for an empty
// ad unit id; an ad
// loads (fills) when its bid response is not empty and fails (no fill) when it is. Callbacks come
// on the main thread.
package com.moloco.sdk.publisher;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner view: once loaded it is shown, and says so to its show listener.
 */
public final class Banner extends FrameLayout {
    private final AdLoad loader;
    private AdShowListener adShowListener;

    Banner(Context context, String adUnitId) {
        super(context);
        loader = new AdLoad(adUnitId) {
            @Override
            protected void onLoaded() {
                if (adShowListener != null) {
                    adShowListener.onAdShowSuccess(ad);
                }
            }
        };
    }

    public void setAdShowListener(AdShowListener adShowListener) {
        this.adShowListener = adShowListener;
    }

    public void load(String bidResponse, AdLoad.Listener listener) {
        loader.load(bidResponse, listener);
    }

    public boolean isLoaded() {
        return loader.isLoaded();
    }

    public void destroy() {
        loader.destroy();
    }
}
