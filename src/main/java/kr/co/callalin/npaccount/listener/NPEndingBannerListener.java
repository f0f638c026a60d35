package kr.co.callalin.npaccount.listener;

import android.app.Activity;

/** Hears the ending (closing) banner: the user quits the game, closes the banner, or clicks through to the game's info. */
public interface NPEndingBannerListener {
    void onExit(Activity activity);

    void onDismissBanner();

    void onBannerClick(Activity activity, String info);
}
