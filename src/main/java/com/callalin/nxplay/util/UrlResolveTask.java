package com.callalin.nxplay.util;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Follows a short link's redirects (up to MAX_REDIRECTS, HEAD requests, no body read) and hands
 * the last address to the listener on the main thread; a link that can't be followed is handed on
 * as it is.
 */
public final class UrlResolveTask implements Runnable {

    public static final int MAX_REDIRECTS = 5;
    public static final int TIMEOUT_MS = 5000;

    public final String url;
    public final NXPUrlResolver.OnUrlResolvedListener listener;

    public UrlResolveTask(String url, NXPUrlResolver.OnUrlResolvedListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        String current = url;
        try {
            for (int i = 0; i < MAX_REDIRECTS; i++) {
                HttpURLConnection connection = (HttpURLConnection) new URL(current).openConnection();
                int code;
                String location;
                try {
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    code = connection.getResponseCode();
                    location = connection.getHeaderField("Location");
                } finally {
                    connection.disconnect();
                }
                if (code < 300 || code >= 400 || location == null) {
                    break;
                }
                current = new URL(new URL(current), location).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String resolved = current;
        new Handler(Looper.getMainLooper()).post(() -> listener.onUrlResolved(resolved));
    }
}
