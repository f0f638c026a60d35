package com.callalin.nxplay;

/**
 * Data folders of the app that the withdrawal removes. The square (community) data folder: no
 * screen in this build keeps one, so it is null and the withdrawal removes nothing there.
 */
public final class AppPaths {

    public static String squareDataPath = null;

    private AppPaths() {
    }
}
