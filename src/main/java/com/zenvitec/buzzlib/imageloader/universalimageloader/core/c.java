package com.zenvitec.buzzlib.imageloader.universalimageloader.core;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A merged class (short name): the view binding that NXPNexonCashHistoryFragment builds (its root
 * and the eight views it looks up, in the order of its constructor call) and the image loader's
 * loading info that its tasks read (b: the uri, e: the display options). Callers cast each field
 * to the type they use.
 */
public final class c implements ViewBinding {
    @NonNull
    private final View root;
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;

    public c(@NonNull View root, Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object h) {
        this.root = root;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
