package com.iab.omid.library.covi.internal;

/**
 * Told when the app goes to the foreground (true) or the background (false).
 */
public interface d$a {
    void a(boolean foreground);
}
