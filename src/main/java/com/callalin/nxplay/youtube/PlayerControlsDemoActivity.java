/*
 * Plays one video, whose id comes from the launching intent under "currentlySelectedId", in an
 * immersive full-screen YouTube player, and finishes when the video ends or the player service
 * disconnects. onCreate hides the system bars, starts player initialization and builds three
 * listeners; onInitializationSuccess attaches them and loads the video unless the player state was
 * restored. Back presses are ignored until initialization succeeds or fails, and the video id
 * survives recreation through the saved instance state.
 */
package com.callalin.nxplay.youtube;

import android.os.Bundle;
import android.view.View;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.callalin.nxplay.R;

public class PlayerControlsDemoActivity extends YouTubeFailureRecoveryActivity {


    public View decorView;
    public int uiVisibilityFlags;
    /**
     * Set to true only after initialization succeeds or fails, so onBackPressed swallows presses
     * during setup.
     */
    public boolean backAllowed = false;
    public PlaylistListener playlistListener;
    public String selectedVideoId;
    public YouTubePlayerView playerView;
    public YouTubePlayer player;
    public PlayerStateListener playerStateListener;
    public PlaybackStateListener playbackListener;

    /**
     * Playlist events are received but ignored; the class exists so a listener can be attached at
     * initialization.
     */
    public final class PlaylistListener implements YouTubePlayer.PlaylistEventListener {
        @Override
        public void onNext() {

        }

        @Override
        public void onPrevious() {

        }

        @Override
        public void onPlaylistEnded() {

        }
    }

    @Override
    public YouTubePlayer.Provider getYouTubePlayerProvider() {
        return playerView;
    }

    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        backAllowed = true;
        super.onInitializationFailure(provider, result);
    }

    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        player.setPlaylistEventListener(playlistListener);
        player.setPlayerStateChangeListener(playerStateListener);
        player.setPlaybackEventListener(playbackListener);

        // A restored player already carries its video state, so the selected video is loaded only
        // on a fresh start.
        if (!wasRestored) {
            loadSelectedVideo();
        }

        backAllowed = true;
    }

    /**
     * Clears the bit with value 4 from the fullscreen control flags (for example, 7 becomes 3),
     * hides the fullscreen button, then loads the selected id. It needs a non-null player, and
     * here it is called only from onInitializationSuccess.
     */
    public final void loadSelectedVideo() {
        int flags = player.getFullscreenControlFlags();
        flags = flags & (~4);
        player.setFullscreenControlFlags(flags);
        player.setShowFullscreenButton(false);

        player.loadVideo(selectedVideoId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_controls_demo);

        decorView = getWindow().getDecorView();
        uiVisibilityFlags = decorView.getSystemUiVisibility();
        // The combined flags are stored so that onWindowFocusChanged can reapply them.
        uiVisibilityFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        uiVisibilityFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        uiVisibilityFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiVisibilityFlags);

        // Null if the intent lacks this extra; onRestoreInstanceState later replaces it with the
        // saved value.
        selectedVideoId = getIntent().getStringExtra("currentlySelectedId");

        playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);

        playlistListener = new PlaylistListener();
        playerStateListener = new PlayerStateListener();
        playbackListener = new PlaybackStateListener();
    }


    @Override
    public void onBackPressed() {
        if (backAllowed) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same key that onSaveInstanceState writes.
        selectedVideoId = savedInstanceState.getString("currentlySelectedId");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentlySelectedId", selectedVideoId);
    }

    //Immersive Mode principally enabled in activity in onCreate()
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Reapplies the stored immersive flags each time the window regains focus; super is called
        // only when focus is lost.
        if (hasFocus) {
            decorView.setSystemUiVisibility(uiVisibilityFlags);
        }
        else
            super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Keeps the latest playback state and buffering marker as strings; nothing in this file reads
     * them.
     */
    public final class PlaybackStateListener implements YouTubePlayer.PlaybackEventListener {

        public String state;
        public String bufferingState;

        public PlaybackStateListener() {
            this.state = "NOT_PLAYING";
            this.bufferingState = "";
        }

        @Override
        public void onPaused() {
            state = "PAUSED";
        }

        @Override
        public void onStopped() {
            state = "STOPPED";
        }

        @Override
        public void onPlaying() {
            state = "PLAYING";
        }

        @Override
        public void onSeekTo(int arg0) {
        }

        @Override
        public void onBuffering(boolean arg0) {
            bufferingState = (arg0 ? "(BUFFERING)" : "");
        }
    }

    /**
     * Records player state as a string and finishes the activity when the video ends.
     */
    public final class PlayerStateListener implements YouTubePlayer.PlayerStateChangeListener {

        public String state;

        public PlayerStateListener() {
            this.state = "UNINITIALIZED";
        }

        @Override
        public void onAdStarted() {
            state = "AD_STARTED";
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {
            state = "ERROR (" + reason + ")";
            // Only for this reason is the player released, its field nulled and the activity
            // finished; other errors just update state.
            if (reason == YouTubePlayer.ErrorReason.UNEXPECTED_SERVICE_DISCONNECTION) {
                // When this error occurs the player is released and can no longer be used.
                player.release();
                player = null;
                PlayerControlsDemoActivity.this.finish();
            }
        }

        @Override
        public void onLoading() {
            state = "LOADING";
        }

        @Override
        public void onLoaded(String arg0) {
            state = String.format("LOADED %s", arg0);
        }

        @Override
        public void onVideoEnded() {
            state = "VIDEO_ENDED";
            PlayerControlsDemoActivity.this.finish();
        }

        @Override
        public void onVideoStarted() {
            state = "VIDEO_STARTED";
        }
    }

}
