// Stand-in for the YouTube Android Player API's YouTubePlayerView (not served by any registry): a
// dark view whose player plays nothing. initialize reports success on the main thread; a loaded
// video reports loading, loaded, started (playing) and, having nothing to play, ended (stopped) to
// the listeners the screen set, each in turn on the main thread. A released player reports nothing.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        handler.post(() -> listener.onInitializationSuccess(this, new Player(), false));
    }

    private final class Player implements YouTubePlayer {
        private PlaylistEventListener playlistListener;
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;
        private int fullscreenControlFlags;
        private boolean released;

        @Override
        public void setPlaylistEventListener(PlaylistEventListener listener) {
            playlistListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public int getFullscreenControlFlags() {
            return fullscreenControlFlags;
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
            fullscreenControlFlags = flags;
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public void loadVideo(String videoId) {
            report(() -> stateListener.onLoading(), stateListener);
            report(() -> stateListener.onLoaded(videoId), stateListener);
            report(() -> stateListener.onVideoStarted(), stateListener);
            report(() -> playbackListener.onPlaying(), playbackListener);
            report(() -> stateListener.onVideoEnded(), stateListener);
            report(() -> playbackListener.onStopped(), playbackListener);
        }

        private void report(Runnable event, Object listener) {
            handler.post(() -> {
                if (!released && listener != null) {
                    event.run();
                }
            });
        }

        @Override
        public void release() {
            released = true;
        }
    }
}
