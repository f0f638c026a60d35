package com.ironsource.adqualitysdk.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.media.MediaPlayer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdqualityListenerWrapperTest {

    @Test
    public void thePublishersSeekListenerIsCalledEvenWhenTheSdksHandlerFails() {
        final ArrayList<String> calls = new ArrayList<>();
        MediaPlayer.OnSeekCompleteListener publisher = mp -> calls.add("publisher");
        SeekHandler failing = (wrapper, mp) -> {
            calls.add("sdk");
            throw new IllegalStateException("handler failed");
        };
        SeekCompleteListenerWrapper wrapper = new SeekCompleteListenerWrapper(publisher, failing);
        MediaPlayer player = new MediaPlayer();
        wrapper.onSeekComplete(player);
        player.release();

        assertEquals(2, calls.size());
        assertEquals("publisher", calls.get(1));
        assertSame(publisher, wrapper.unwrap());
    }

    @Test
    public void theAppsAppOpenCallbackHearsLoadedAndFailed() {
        final ArrayList<Object> calls = new ArrayList<>();
        AppOpenAd.AppOpenAdLoadCallback app = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                calls.add(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                calls.add(error);
            }
        };
        AppOpenLoadCallbackWrapper wrapper = new AppOpenLoadCallbackWrapper(app);
        AppOpenAd ad = new AppOpenAd() { };
        LoadAdError error = new LoadAdError(3, "No fill.");
        wrapper.onAdLoaded(ad);
        wrapper.onAdFailedToLoad(error);

        assertEquals(2, calls.size());
        assertSame(ad, calls.get(0));
        assertSame(error, calls.get(1));
    }

    @Test
    public void theAppsAdListenerHearsEveryAdEvent() {
        final ArrayList<Object> calls = new ArrayList<>();
        AdListener app = new AdListener() {
            @Override public void onAdClicked() { calls.add("clicked"); }
            @Override public void onAdClosed() { calls.add("closed"); }
            @Override public void onAdFailedToLoad(LoadAdError error) { calls.add(error); }
            @Override public void onAdImpression() { calls.add("impression"); }
            @Override public void onAdLoaded() { calls.add("loaded"); }
            @Override public void onAdOpened() { calls.add("opened"); }
            @Override public void onAdSwipeGestureClicked() { calls.add("swiped"); }
        };
        AdListenerWrapper wrapper = new AdListenerWrapper(app);
        LoadAdError error = new LoadAdError(3, "No fill.");
        wrapper.onAdLoaded();
        wrapper.onAdImpression();
        wrapper.onAdOpened();
        wrapper.onAdClicked();
        wrapper.onAdSwipeGestureClicked();
        wrapper.onAdClosed();
        wrapper.onAdFailedToLoad(error);

        assertEquals(Arrays.asList("loaded", "impression", "opened", "clicked", "swiped", "closed", error), calls);
    }
}
