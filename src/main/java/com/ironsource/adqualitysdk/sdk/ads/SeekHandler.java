package com.ironsource.adqualitysdk.sdk.ads;

import android.media.MediaPlayer;

/** What the SDK does when an ad's video player finished seeking. */
public interface SeekHandler {
    void handle(SeekCompleteListenerWrapper wrapper, MediaPlayer mediaPlayer);
}
