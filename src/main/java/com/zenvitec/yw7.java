package com.zenvitec;

import android.view.View;

/**
 * The view binding lookup under its release short name: a finds a descendant of the root by id.
 * The cashblock bindings use it.
 */
public final class yw7 {
    private yw7() {
    }

    public static <T extends View> T a(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
