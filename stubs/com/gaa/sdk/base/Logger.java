// Stand-in for the ONE store SDK base (com.gaa.sdk.base, not served by Maven Central): the log level
// the store sets is kept, nothing else is logged.
package com.gaa.sdk.base;

public final class Logger {
    private static int logLevel;

    private Logger() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
