package com.callalin.nxplay.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/** Helpers for screens' views. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Lets a closing screen's view tree go: drops every view's background callback and empties the
     * view groups (adapter views keep their children, which their adapter owns).
     */
    public static void releaseViews(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseViews(group.getChildAt(i));
            }
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }
}
