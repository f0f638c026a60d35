package kr.co.callalin.npaccount.listener;

import android.app.Activity;
import com.callalin.core.requestpostman.result.NXToyResult;

/** Hears a banner list's clicks and dismissal, or why it couldn't be shown. */
public interface NPBannerListener {
    void onBannerClick(Activity activity, String info);

    void onDismissBanner();

    void onFailed(NXToyResult result);
}
