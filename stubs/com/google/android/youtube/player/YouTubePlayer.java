// Stand-in for the YouTube Android Player API's YouTubePlayer (not served by any registry): the
// player interface and the listener types the app's player screens register.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Something that can make a player: initialize reports to the listener once. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaylistEventListener {
        void onPrevious();

        void onNext();

        void onPlaylistEnded();
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum ErrorReason {
        UNEXPECTED_SERVICE_DISCONNECTION
    }

    void setPlaylistEventListener(PlaylistEventListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    int getFullscreenControlFlags();

    void setFullscreenControlFlags(int flags);

    void setShowFullscreenButton(boolean show);

    void loadVideo(String videoId);

    void release();
}
