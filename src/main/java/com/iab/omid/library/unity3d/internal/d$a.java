package com.iab.omid.library.unity3d.internal;

/**
 * Told when the app goes to the foreground (true) or the background (false); unity3d build.
 */
public interface d$a {
    void a(boolean foreground);
}
