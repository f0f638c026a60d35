package com.iab.omid.library.covi.internal;

import java.util.ArrayList;

/**
 * The registry of ad sessions: every session made (a) and the started ones (b).
 */
public final class c {
    public static final c c = new c();
    // every session made and not finished
    public final ArrayList a = new ArrayList();
    // sessions started and not finished
    public final ArrayList b = new ArrayList();
}
