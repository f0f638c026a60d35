/*
 * Base for YouTube player activities. When initialization fails, it shows the library's recovery
 * dialog for user-recoverable errors and a long toast otherwise; when that dialog returns, it
 * retries initialization on the provider that the subclass supplies.
 */
package com.callalin.nxplay.youtube;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.callalin.nxplay.R;

public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener {

    /**
     * Links the recovery dialog's result back to onActivityResult, which ignores every other
     * request code.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // Puts the error's text into the error_player string resource.
            String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization once the recovery dialog returns
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The view used for retries after recovery.
     */
    public abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
