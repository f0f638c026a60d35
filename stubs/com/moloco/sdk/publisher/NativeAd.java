// Stand-in for the Moloco SDK (com.moloco.sdk.publisher), which no registry serves: the members
// that the AdPopcorn SSP Moloco adapter calls. Ads are made only after init, and not for an empty
// ad unit id; an ad
// loads (fills) when its bid response is not empty and fails (no fill) when it is. Callbacks come
// on the main thread.
package com.moloco.sdk.publisher;

import android.net.Uri;
import android.view.View;

/**
 * A native ad: its assets once loaded, and the impression and click it is told of.
 */
public final class NativeAd extends AdLoad {
    public interface InteractionListener {
        void onImpressionHandled();

        void onGeneralClickHandled();
    }

    public static final class Assets {
        public String getTitle() {
            return "Stand-in ad";
        }

        public String getDescription() {
            return "An ad of the Moloco stand-in";
        }

        public String getSponsorText() {
            return "Moloco";
        }

        public String getCallToActionText() {
            return "Open";
        }

        public Uri getIconUri() {
            return null;
        }

        public Uri getMainImageUri() {
            return null;
        }

        public View getMediaView() {
            return null;
        }
    }

    private InteractionListener interactionListener;
    private Assets assets;

    NativeAd(String adUnitId) {
        super(adUnitId);
    }

    @Override
    protected void onLoaded() {
        assets = new Assets();
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public Assets getAssets() {
        return assets;
    }

    public void handleImpression() {
        if (interactionListener != null) interactionListener.onImpressionHandled();
    }

    public void handleGeneralAdClick() {
        if (interactionListener != null) interactionListener.onGeneralClickHandled();
    }
}
