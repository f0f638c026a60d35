package com.callalin;

/**
 * How long a test waits for something that the program does on its own threads, the stand-ins' or the main
 * looper's, before it gives up: long enough for a loaded machine. A wait ends as soon as its condition holds.
 */
public final class WaitDeadline {
    public static final long MILLIS = 120_000;
    public static final long SECONDS = MILLIS / 1000;

    private WaitDeadline() {
    }
}
