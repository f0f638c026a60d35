// Stand-in for Mezzo Media's MAN SDK (com.mmc.man, not served by Maven Central): the banner view,
// with the members the cashblock's BannerViewController calls. No ad network is reached: a request
// whose data names its publisher, media and section fills (onAdSuccessCode, status "200", type
// "guarantee" for a reward section), any other is a no-fill (onAdFailCode), posted on the given handler.
package com.mmc.man.view;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;

public class AdManView extends RelativeLayout {
    private AdData data;
    private AdListener listener;

    public AdManView(Context context) {
        super(context);
    }

    public static void init(Context context, Handler handler) {
    }

    public void setData(AdData data, AdListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public void addBannerView(ViewGroup container) {
        if (container != null && getParent() == null) {
            container.addView(this);
        }
    }

    public void request(Handler handler) {
        final AdData request = data;
        final AdListener target = listener;
        if (target == null) return;
        handler.post(() -> {
            if (request != null && request.isComplete()) {
                target.onAdSuccessCode(this, request.getBannerId(), "guarantee", "200", "{}");
            } else {
                target.onAdFailCode(this, request == null ? null : request.getBannerId(), "banner", "204", "{}");
            }
        });
    }

    public void onDestroy() {
        removeAllViews();
    }
}
