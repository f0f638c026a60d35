package com.fsn.cauly;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Merged view binding (release build) of the app's list rows: the row's root in a and its views
 * in c to f, the row kind in $r8$classId. Kinds: 6 an available play-box item (thumbnail, expiry,
 * count, title), 7 a NEXON cash history row (amount, date, name, status).
 */
public final class BDAdProxy implements ViewBinding {

    public final int $r8$classId;
    public final Object a;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;

    public BDAdProxy(Object a, Object c, Object d, Object e, Object f, int classId) {
        this.$r8$classId = classId;
        this.a = a;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @Override
    public View getRoot() {
        return (View) this.a;
    }
}
