/*
 * Task2 that holds a player position and duration captured when it is built. When executed, it
 * passes them with the tracker and player to the progress listener. The listener is read from the
 * holder at execute time, not at construction.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.media.MediaPlayer;

public final class VideoProgressTask extends Task2 {
    public final int duration;
    public final ProgressHolder holder;
    public final MediaPlayer mp;
    public final int position;
    public final ProgressTracker tracker;

    public VideoProgressTask(ProgressHolder holder, ProgressTracker progressTracker, MediaPlayer player, int position, int duration) {
        this.holder = holder;
        this.tracker = progressTracker;
        this.mp = player;
        this.position = position;
        this.duration = duration;
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.Task2
    public final void execute() {
        this.holder.listener.onProgress(this.tracker, this.mp, this.position, this.duration);
    }
}
