package com.callalin.platform.ui.auth.account;

import androidx.annotation.NonNull;

/**
 * The texts of an account's deletion alert (NUIAuth.showAlertForAccountDeletion): its title, the
 * description and warning above the user's games, the question below them with the part to
 * highlight, and the two buttons.
 */
public interface NUIAccountDeletionAlertInfo {
    @NonNull
    String getTitle();

    @NonNull
    String getDescription();

    @NonNull
    String getWarningText();

    @NonNull
    String getHighlightedText();

    @NonNull
    String getQuestionText();

    @NonNull
    String getUpdateIntervalText();

    @NonNull
    String getCurrentPlayingGamesText();

    @NonNull
    String getCancelButtonText();

    @NonNull
    String getConfirmButtonText();
}
