package com.callalin.nxplay.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where short links (NXBrowserManager.SHORT_URL_HOSTS) are resolved to their destination before
 * the browser opens them: one worker thread for UrlResolveTasks, and the answer's shape.
 */
public final class NXPUrlResolver {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** The destination of a short link (the link itself when it could not be followed). */
    public interface OnUrlResolvedListener {
        void onUrlResolved(String resolvedUrl);
    }

    private NXPUrlResolver() {
    }
}
