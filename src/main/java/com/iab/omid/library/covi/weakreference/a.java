package com.iab.omid.library.covi.weakreference;

import java.lang.ref.WeakReference;

/**
 * A weak reference to a view of an ad session, so a session keeps no view alive.
 */
public final class a extends WeakReference {
    public a(Object referent) {
        super(referent);
    }
}
