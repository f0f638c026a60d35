// Stand-in for the Adjust SDK's LogLevel (com.adjust.sdk, not on Maven Central).
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS
}
