package com.facebook;

/* Stand-in for the Facebook SDK's LoggingBehavior (see FacebookSdk). */
public enum LoggingBehavior {
    APP_EVENTS
}
