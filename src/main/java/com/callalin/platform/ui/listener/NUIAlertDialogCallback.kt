package com.callalin.platform.ui.listener

/**
 * What to do when the user presses one of an alert's buttons; a caller overrides the ones its
 * alert shows.
 */
abstract class NUIAlertDialogCallback {
    open fun onClickPositiveButton() {}

    open fun onClickNegativeButton() {}
}
