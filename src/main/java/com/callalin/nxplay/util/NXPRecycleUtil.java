/*
 * Tears down a view tree that is being discarded. recursiveRecycle walks the tree depth first,
 * clearing each background and detaching each group's children. unbindViewReferences then strips a
 * view's listeners, drawable callbacks, animation, description and tag. Children are cleaned
 * before their parent removes them, and each view is unbound only after its subtree. Most clearing
 * steps sit in their own try block, so one failing setter does not stop the rest.
 */
package com.callalin.nxplay.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class NXPRecycleUtil {

    public static void recursiveRecycle(View view) {
        if (null == view) { return; }

        view.setBackgroundResource(0);

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;

            // A SwipeRefreshLayout's children are neither visited nor removed; only the layout
            // itself is unbound below.
            if (vg instanceof SwipeRefreshLayout) {
                // children of a SwipeRefreshLayout are left attached
            } else {
                // The count is read before any removal, and removal waits until the loop ends, so
                // every child is visited.
                int nViews = vg.getChildCount();

                for (int i = 0; i < nViews; i++)
                    recursiveRecycle(vg.getChildAt(i));

                // AdapterView throws on removeAllViews, so its children are recycled but left
                // attached.
                if (!(view instanceof AdapterView)) {
                    vg.removeAllViews();
                }
            }
        }

        // Runs for every view, leaves included, after all of its children are done.
        unbindViewReferences(view);
    }

    /**
     * The view must be non-null: the listener steps catch their exceptions, but getBackground
     * below does not.
     */
    public static void unbindViewReferences(View view) {
        try {
            view.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            view.setOnCreateContextMenuListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            view.setOnFocusChangeListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            view.setOnKeyListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            view.setOnLongClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            view.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            view.setTouchDelegate(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Drawable bg = view.getBackground();

        // Clearing the callback means the drawable no longer refers back to the view.
        if (null != bg) {
            try {
                bg.setCallback(null);
            } catch (Exception e) {
            }
        }

        // An ImageView's drawable is detached and its callback cleared; a WebView is destroyed and
        // cannot be used after this.
        if (view instanceof ImageView) {
            try {
                ImageView iv = (ImageView) view;
                Drawable drawable = iv.getDrawable();
                iv.setImageDrawable(null);

                if (drawable != null) {
                    drawable.setCallback(null);
                }
            } catch (Exception e) {
            }
        } else if (view instanceof WebView) {
            try {
                ((WebView) view).destroyDrawingCache();
                ((WebView) view).destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        try {
            view.setBackgroundResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            view.setAnimation(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            view.setContentDescription(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // setTag(null) clears only the default tag, not tags set with a key.
            view.setTag(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
