package com.iab.omid.library.covi.internal;

/**
 * Holds the device volume last published to the sessions of registry e (c.c when unset), and
 * whether the app is in the foreground.
 */
public final class h implements com.iab.omid.library.unity3d.internal.d$a {
    // last published volume
    public float a;
    // whether the app is in the foreground
    public boolean b;
    // registry whose sessions get the volume
    public Object e;

    @Override
    public final void a(boolean foreground) {
        this.b = foreground;
    }
}
