package kr.co.callalin.mdev.android.view.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that swallows repeated taps: a click within MIN_CLICK_INTERVAL_MS of the last
 * one let through is dropped, so a double tap acts once. The older name of
 * com.callalin.platform.ui.base.NUIClickListener.
 */
public abstract class NXClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_INTERVAL_MS = 500L;

    private long lastClickTime = 0L;

    public abstract void onSwallowClick(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onSwallowClick(view);
    }
}
