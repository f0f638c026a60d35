package com.callalin.nxplay;

/**
 * The attribute sets of the app's own views, as they read them (values/attrs_app_views.xml):
 * TypefaceTextView's font name (index 0); PullToRefreshHolder's progress image and content view
 * ids (indexes 0 and 1).
 */
public final class AppStyleables {

    private AppStyleables() {
    }

    public static final class StyleableAttrs {

        private StyleableAttrs() {
        }

        public static final int[] TypefaceTextView = R.styleable.TypefaceTextView;

        public static final int[] PullToRefreshHolder = R.styleable.PullToRefreshHolder;
    }
}
