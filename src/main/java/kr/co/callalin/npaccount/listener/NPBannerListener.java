package kr.co.callalin.npaccount.listener;

import android.app.Activity;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Hears the full banners of a group: a click that hands the game a banner's info, the close, a failure to show. */
public interface NPBannerListener {
    void onBannerClick(Activity activity, String info);

    void onDismissBanner();

    void onFailed(NXToyResult result);
}
