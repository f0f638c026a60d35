package kr.co.callalin.npaccount.listener;

import android.app.Activity;

/** Hears the closing banner: a click on it, its dismissal, or the user's choice to leave the game. */
public interface NPEndingBannerListener {
    void onBannerClick(Activity activity, String info);

    void onDismissBanner();

    void onExit(Activity activity);
}
