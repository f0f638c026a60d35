package com.zenvitec;

import android.view.View;

/**
 * The view binding lookup under the name some generated bindings import: the same as yw7.a.
 * The cashblock bindings use it.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return yw7.a(rootView, id);
    }
}
