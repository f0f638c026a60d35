package com.iab.omid.library.covi.publisher;

/**
 * The ad state last sent to the session's web view.
 */
public enum AdSessionStatePublisher$a {
    AD_STATE_IDLE,
    AD_STATE_VISIBLE,
    AD_STATE_NOTVISIBLE
}
