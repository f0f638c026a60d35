package com.callalin.nxplay;

/**
 * A screen drawn edge to edge by NXEdgeToEdgeLifecycleCallback. It picks the look of its status
 * and navigation bars and receives the system bar insets; it returns true when it has placed its
 * views itself, false to have the insets applied as padding of its content view.
 */
public interface NXOnEdgeToEdgeSetting {

    NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle();

    NXEdgeToEdgeLifecycleCallback.SystemBarMode getNavigationBarStyle();

    /**
     * @param left   left inset in pixels (system bars and display cutout)
     * @param top    top inset in pixels
     * @param right  right inset in pixels
     * @param bottom bottom inset in pixels, the keyboard's height while it shows
     * @param imeVisible true while the soft keyboard shows
     */
    boolean onUpdateEdgeToEdgeInsets(int left, int top, int right, int bottom, boolean imeVisible);
}
