// Stand-in for the AdPopcorn SSP SDK's banner view (not served by Maven Central): loadAd answers
// on the main thread, filling the view with a plain text ad at the size setAdSize names (the SDK's
// default 320x50 if unset) or reporting the SDK's error code (rule in AdPopcornSSP.standInFillError).
package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.igaworks.ssp.AdPopcornSSP;
import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

public class AdPopcornSSPBannerAd extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementAppKey;
    private String placementId;
    private IBannerEventCallbackListener listener;
    private AdSize adSize = AdSize.BANNER_320x50;

    public AdPopcornSSPBannerAd(Context context) {
        super(context);
    }

    public void setPlacementAppKey(String appKey) { this.placementAppKey = appKey; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) { this.listener = listener; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public void loadAd() {
        handler.post(() -> {
            IBannerEventCallbackListener l = listener;
            if (l == null) return;
            SSPErrorCode error = AdPopcornSSP.standInFillError(placementId);
            if (error != null) {
                l.OnBannerAdReceiveFailed(error);
                return;
            }
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("Ad " + placementId);
            ad.setOnClickListener(v -> {
                if (listener != null) listener.OnBannerAdClicked();
            });
            float density = getResources().getDisplayMetrics().density;
            int width = adSize == AdSize.BANNER_300x250 ? 300 : 320;
            int height = adSize == AdSize.BANNER_300x250 ? 250 : adSize == AdSize.BANNER_320x100 ? 100 : 50;
            addView(ad, new LayoutParams(Math.round(width * density), Math.round(height * density)));
            l.OnBannerAdReceiveSuccess();
        });
    }

    public void stopAd() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
