package com.iab.omid.library.vungle.internal;

/**
 * Told when the app goes to the foreground (true) or the background (false); vungle build.
 */
public interface d$a {
    void a(boolean foreground);
}
