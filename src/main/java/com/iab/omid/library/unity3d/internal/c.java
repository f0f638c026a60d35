package com.iab.omid.library.unity3d.internal;

import java.util.ArrayList;

/**
 * The registry of ad sessions of the unity3d build: all (a) and started (b).
 */
public final class c {
    public static final c c = new c();
    public final ArrayList a = new ArrayList();
    public final ArrayList b = new ArrayList();
}
