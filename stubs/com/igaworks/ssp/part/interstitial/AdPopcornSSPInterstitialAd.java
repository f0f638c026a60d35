// Stand-in for the AdPopcorn SSP SDK's interstitial ad (not served by Maven Central): loadAd answers
// on the main thread by the fill rule in AdPopcornSSP.standInFillError; showAd opens and closes the
// ad at once when loaded, and reports an open failure otherwise.
package com.igaworks.ssp.part.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.ssp.AdPopcornSSP;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;

public class AdPopcornSSPInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private String placementAppKey;
    private String placementId;
    private IInterstitialEventCallbackListener listener;
    private boolean loaded;

    public AdPopcornSSPInterstitialAd(Context context) {
        this.context = context;
    }

    public void setPlacementAppKey(String appKey) { this.placementAppKey = appKey; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public void setInterstitialEventCallbackListener(IInterstitialEventCallbackListener listener) { this.listener = listener; }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd() {
        handler.post(() -> {
            IInterstitialEventCallbackListener l = listener;
            if (l == null) return;
            SSPErrorCode error = AdPopcornSSP.standInFillError(placementId);
            loaded = error == null;
            if (loaded) l.OnInterstitialLoaded();
            else l.OnInterstitialReceiveFailed(error);
        });
    }

    public void showAd() {
        handler.post(() -> {
            IInterstitialEventCallbackListener l = listener;
            if (l == null) return;
            if (!loaded) {
                l.OnInterstitialOpenFailed(new SSPErrorCode(3200, "Interstitial is not loaded"));
                return;
            }
            loaded = false;
            l.OnInterstitialOpened();
            l.OnInterstitialClosed(0);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
