/*
 * Observer that reports WebView-type views as they appear in the view hierarchy and releases them
 * when they detach. The target class is named in config and loaded by loadConfig. The observer is
 * registered with Registry only if that class loads. When an attached view has no target yet, a
 * layout listener on a configured parent waits for one to appear. reportedViews ensures each
 * target view is reported only once while attached.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class WebViewObserver extends BaseObserver implements ViewListener, View.OnLayoutChangeListener {
    public static final String TAG = StringFog.decrypt("", "");
    public Class targetClass;
    /**
     * Weak keys, so a reported view that is dropped elsewhere does not stay alive because of this
     * map. A view is present only between its report and its detach.
     */
    public final WeakHashMap reportedViews = new WeakHashMap<>();
    public ViewConfig config;

    public WebViewObserver(JSONObject settings) {
        // The ViewConfig created here is replaced by loadConfig on the next line, which also sets
        // observerConfig.
        super(null);
        this.config = new ViewConfig();
        this.loadConfig(settings);
    }

    @Override
    public final void onLayoutChange(View layoutView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        WeakHashMap weakHashMap = this.reportedViews;
        try {
            // The search covers only descendants of layoutView, not layoutView itself. The
            // listener stays attached across layout passes until a target appears.
            View targetView = WebViewObserver.findViewByClass(layoutView, this.targetClass);
            if (targetView != null) {
                if (!weakHashMap.containsKey(targetView)) {
                    weakHashMap.put(targetView, Boolean.TRUE);
                    // The report id is the view's identity hash in hex, for example a hash of 255
                    // gives "ff".
                    String string = Integer.toHexString(targetView.hashCode());
                    this.reportView(new JSONObject(), string, targetView);
                }
                // Removed once a target is found, even if that target was already reported, so
                // each parent triggers at most one report this way.
                layoutView.removeOnLayoutChangeListener(this);
            }
            return;
        } catch (Throwable throwable) {
            String message = StringFog.decrypt("", "");
            ErrorReporter.report(throwable, TAG, false, message);
            return;
        }
    }

    @Override
    public final void onViewsCollected(Object view, ArrayList views) {
        View root = (View) view;
        Class<WebView> webViewClass = WebView.class;
        ViewConfig viewConfig = config;
        // The collection uses the plain WebView class, not targetClass, and applies the include
        // and exclude lists from the current ViewConfig.
        ViewUtils.collect(root, webViewClass, viewConfig.includeList, true, false, null, (ArrayList) viewConfig.excludeList, views);
    }

    @Override
    public final Listener asListener() {
        return this;
    }

    public final void loadConfig(JSONObject jsonConfig) {
        ViewConfig webViewConfig = new ViewConfig(jsonConfig);
        String className = webViewConfig.className;
        this.observerConfig = webViewConfig;
        this.config = webViewConfig;
        try {
            // If the class cannot be found, a warning is logged and the method returns before
            // registering. targetClass then keeps whatever value it had before.
            this.targetClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            String message = StringFog.decrypt("", "") + className
                    + StringFog.decrypt("", "") + e.getLocalizedMessage();
            Logger.warn(TAG, message);
            return;
        }
        Registry.getInstance().register(this);
    }

    @Override
    public final View getView(Object view) {
        return (View) view;
    }

    @Override
    public final AdapterState createAdapterState() {
        return new DefaultState();
    }

    @Override
    public final void onViewDetached(View view) {
        View webView = WebViewObserver.findViewByClass(view, this.targetClass);
        // releaseView is called only for a view that was actually reported, so a detach without a
        // prior report does nothing.
        if (webView != null && this.reportedViews.remove(webView) != null) {
            this.releaseView(webView);
        }
    }

    @Override
    public final void onViewAttached(View view) {
        View webView = WebViewObserver.findViewByClass(view, this.targetClass);
        if (webView != null) {
            WeakHashMap weakHashMap = this.reportedViews;
            if (!weakHashMap.containsKey(webView)) {
                weakHashMap.put(webView, Boolean.TRUE);
                String string = Integer.toHexString(webView.hashCode());
                this.reportView(new JSONObject(), string, webView);
                return;
            }
        } else if (!TextUtils.isEmpty(this.config.parentName)) {
            View parentView = WebViewObserver.findViewByName(view, this.config.parentName);
            if (parentView != null) {
                parentView.addOnLayoutChangeListener(this);
            }
        }
    }

    // depth-first search for the first descendant assignable to cls
    public static View findViewByClass(View view, Class cls) {
        // Each child is tested before its own subtree is searched, so in a tree A(B(C), D) the
        // order is B, C, D. The view passed in is never tested itself.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (cls.isAssignableFrom(child.getClass())) {
                    return child;
                }
                View childFound = WebViewObserver.findViewByClass(child, cls);
                if (childFound != null) {
                    return childFound;
                }
            }
        }
        return null;
    }

    // depth-first search for the first descendant whose class name starts with prefix
    public static View findViewByName(View view, String prefix) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // The match is a prefix test on the fully qualified class name, so a prefix such
                // as "android.webkit." matches any class in that package.
                if (child.getClass().getName().startsWith(prefix)) {
                    return child;
                }
                View childFound = WebViewObserver.findViewByName(child, prefix);
                if (childFound != null) {
                    return childFound;
                }
            }
        }
        return null;
    }
}
