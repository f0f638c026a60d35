// Stand-in for the AdPopcorn SSP SDK's native ad view (not served by Maven Central): loadAd answers
// on the main thread; a filled ad inflates the binder's layout with a title and body, an unfilled
// one reports the SDK's error code (rule in AdPopcornSSP.standInFillError).
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.igaworks.ssp.AdPopcornSSP;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.nativead.binder.MediationViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

public class AdPopcornSSPNativeAdView extends FrameLayout {
    public static final int NETWORK_ADPOPCORN = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementAppKey;
    private String placementId;
    private MediationViewBinder binder;
    private AdPopcornSSPNativeAdConfig config;
    private INativeAdEventCallbackListener listener;
    private int currentNetwork = -1;

    public AdPopcornSSPNativeAdView(Context context) {
        super(context);
    }

    public void setPlacementAppKey(String appKey) { this.placementAppKey = appKey; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public void setMediationViewBinder(MediationViewBinder binder) { this.binder = binder; }
    public MediationViewBinder getMediationViewBinder() { return binder; }
    public void setNativeAdConfig(AdPopcornSSPNativeAdConfig config) { this.config = config; }
    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) { this.listener = listener; }

    public int getCurrentNetwork() {
        return currentNetwork;
    }

    public void loadAd() {
        handler.post(() -> {
            INativeAdEventCallbackListener l = listener;
            if (l == null) return;
            SSPErrorCode error = AdPopcornSSP.standInFillError(placementId);
            if (error != null) {
                l.onNativeAdLoadFailed(error);
                return;
            }
            currentNetwork = NETWORK_ADPOPCORN;
            if (binder != null) {
                View ad = LayoutInflater.from(getContext()).inflate(binder.layoutResId, this, false);
                setText(ad, binder.titleViewId, "Ad " + placementId);
                setText(ad, binder.bodyViewId, "Sponsored");
                setText(ad, binder.callToActionViewId, "Open");
                ad.setOnClickListener(v -> {
                    if (listener != null) listener.onClicked();
                });
                addView(ad);
            }
            l.onNativeAdLoadSuccess();
            l.onImpression();
        });
    }

    private static void setText(View root, int id, String text) {
        View view = root.findViewById(id);
        if (view instanceof TextView) ((TextView) view).setText(text);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
