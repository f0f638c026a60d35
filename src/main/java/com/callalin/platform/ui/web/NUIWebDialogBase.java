package com.callalin.platform.ui.web;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core_ktx.core.log.ToyLog;
import com.callalin.platform.ui.base.NUIDialogBase;
import com.callalin.platform.ui.model.NUIError;
import com.callalin.platform.ui.web.interfaces.NUIWebChromeClientDelegate;
import com.callalin.platform.ui.web.interfaces.NUIWebViewListener;
import com.callalin.platform.ui.web.jsinterface.NUIWebJavascriptInterface;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A dialog around web views: the page of {@link #getWebInfo()} in {@link #getCurrentWebView()},
 * pages the page opens (window.open) stacked over it in {@link #getWebViewContainer()}, its URL
 * schemes handed to their listeners, and JavaScript run in the top page.
 *
 * Written in Java, as its subclasses use both the accessor and the property form of its members.
 */
public abstract class NUIWebDialogBase extends NUIDialogBase implements NUIWebViewListener, NUIWebChromeClientDelegate {
    public static final String KEY_WEB_INFO = "webInfo";
    public static final int CLOSE_BY_BUTTON = 0;
    public static final int CLOSE_BY_BACK_KEY = 1;
    public static final int CLOSE_BY_PAGE = 2;

    private NUIWebInfo webInfo;
    private NUIWebView currentWebView;
    private ViewGroup webViewContainer;
    private Map<String, NUISchemeAction> schemeActions = new LinkedHashMap<>();
    private final List<NUIWebJavascriptInterface> javascriptInterfaces = new ArrayList<>();
    private final List<NUIWebView> popupWebViews = new ArrayList<>();
    private Function2<? super String, ? super Integer, Unit> closeListener;

    /**
     * Hears (screen name, {@link #CLOSE_BY_BUTTON} or {@link #CLOSE_BY_BACK_KEY}) when the user
     * closes the dialog, {@link #CLOSE_BY_PAGE} when the page (a scheme action) or the game closes it
     * through NUIWeb.closeWeb; any other dismiss by the code is not reported.
     */
    public void setCloseListener(Function2<? super String, ? super Integer, Unit> closeListener) {
        this.closeListener = closeListener;
    }

    /** Closes the dialog for the user and tells the close listener, once. */
    protected void closeByUser(int reason) {
        Function2<? super String, ? super Integer, Unit> listener = closeListener;
        closeListener = null;
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.invoke(getScreenName(), reason);
        }
    }

    /** The page or the game closes the dialog (NUIWeb.closeWeb); the close listener hears it, once. */
    public void closeByPage() {
        closeByUser(CLOSE_BY_PAGE);
    }

    /** The page's close button: a click closes the dialog for the user (CLOSE_BY_BUTTON). */
    public void setCloseButton(View closeButton) {
        closeButton.setOnClickListener(view -> closeByUser(CLOSE_BY_BUTTON));
    }

    public NUIWebInfo getWebInfo() {
        return webInfo;
    }

    public void setWebInfo(NUIWebInfo webInfo) {
        this.webInfo = webInfo;
    }

    /** The top web view; the first use makes it with {@link #createWindow()}. */
    public NUIWebView getCurrentWebView() {
        if (currentWebView == null) {
            currentWebView = createWindow();
        }
        return currentWebView;
    }

    public void setCurrentWebView(NUIWebView webView) {
        this.currentWebView = webView;
        webView.setWebViewListener(this);
        webView.getChromeClient().setDelegate(this);
        for (NUIWebJavascriptInterface javascriptInterface : javascriptInterfaces) {
            webView.addJavascriptInterface(javascriptInterface);
        }
    }

    @Nullable
    public ViewGroup getWebViewContainer() {
        return webViewContainer;
    }

    public void setWebViewContainer(@Nullable ViewGroup webViewContainer) {
        this.webViewContainer = webViewContainer;
    }

    public Map<String, NUISchemeAction> getSchemeActions() {
        return schemeActions;
    }

    public void setSchemeActions(Map<String, NUISchemeAction> schemeActions) {
        this.schemeActions = schemeActions == null ? new LinkedHashMap<>() : schemeActions;
    }

    /**
     * Loads the page with the web info's headers and scheme listeners (and its POST data, if any).
     */
    public void loadURL(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        NUIWebView webView = getCurrentWebView();
        NUIWebURLRequest request = new NUIWebURLRequest(url);
        Map<String, NUISchemeAction> actions = new LinkedHashMap<>(schemeActions);
        if (webInfo != null) {
            if (webInfo.getSchemeActions() != null) {
                actions.putAll(webInfo.getSchemeActions());
            }
            request.setRequestHeader(webInfo.getHeaders());
        }
        request.setSchemeActions(actions);
        String postData = webInfo == null ? null : webInfo.getPostData();
        if (postData != null && !postData.isEmpty()) {
            webView.getWebViewClient().setUrlRequest(request);
            webView.postUrl(url, postData.getBytes());
        } else {
            webView.load(request);
        }
    }

    public void addJavascriptInterface(NUIWebJavascriptInterface javascriptInterface) {
        javascriptInterfaces.add(javascriptInterface);
        if (currentWebView != null) {
            currentWebView.addJavascriptInterface(javascriptInterface);
        }
    }

    /** Runs the script in the top page, on the main thread. */
    public void evaluateJavascript(String script) {
        Runnable run = () -> {
            if (currentWebView != null) {
                currentWebView.getWebView().evaluateJavascript(script, null);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }

    /**
     * A "javascript:" URL calling the page function named by callback (a property path from window)
     * with data as its one string argument.
     */
    public String makeJavaScript(String callback, String data) {
        String name = JSONObject.quote(callback);
        String arg = JSONObject.quote(data);
        return "javascript:(function(){var n=" + name + ".split('.'),o=window,p=window;"
                + "for(var i=0;i<n.length;i++){p=o;o=o[n[i]];}"
                + "o.call(p," + arg + ");})()";
    }

    /* NUIWebChromeClientDelegate */

    /**
     * The first call makes the dialog's web view; later calls (window.open) stack a new one over it
     * in the container.
     */
    @Override
    public NUIWebView createWindow() {
        if (getActivity() == null) {
            return null;
        }
        NUIWebView webView = new NUIWebView(getActivity());
        if (currentWebView == null) {
            setCurrentWebView(webView);
            return webView;
        }
        webView.setWebViewListener(this);
        webView.getChromeClient().setDelegate(this);
        if (webViewContainer != null) {
            webViewContainer.addView(webView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            popupWebViews.add(webView);
        }
        return webView;
    }

    /** window.close(): the top popup goes; the dialog's own page closes the dialog. */
    @Override
    public void closeWindow() {
        if (!popupWebViews.isEmpty()) {
            NUIWebView popup = popupWebViews.remove(popupWebViews.size() - 1);
            if (webViewContainer != null) {
                webViewContainer.removeView(popup);
            }
            popup.destroy();
            return;
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onShowCustomView(@NonNull View view, @Nullable WebChromeClient.CustomViewCallback callback) {
        if (webViewContainer != null) {
            webViewContainer.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onHideCustomView(@NonNull View view, @Nullable WebChromeClient.CustomViewCallback callback) {
        if (webViewContainer != null) {
            webViewContainer.removeView(view);
        }
    }

    /* NUIWebViewListener */

    @Override
    public void onStartedLoading(@Nullable String url) {
        ToyLog.dd(getScreenName() + " loading: " + url);
    }

    @Override
    public void onFinishedLoading(@Nullable String url) {
        ToyLog.dd(getScreenName() + " loaded: " + url);
    }

    @Override
    public void onReceivedError(@Nullable String url, @Nullable NUIError result) {
        ToyLog.dd(getScreenName() + " load error: " + url + ", " + result);
    }

    /** The back key goes back in the top page's history first, then closes the top popup, then closes for the user. */
    @Override
    public void onBackPressed() {
        if (!popupWebViews.isEmpty()) {
            NUIWebView popup = popupWebViews.get(popupWebViews.size() - 1);
            if (popup.canGoBack()) {
                popup.goBack();
            } else {
                closeWindow();
            }
            return;
        }
        if (currentWebView != null && currentWebView.canGoBack()) {
            currentWebView.goBack();
            return;
        }
        closeByUser(CLOSE_BY_BACK_KEY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (NUIWebView popup : popupWebViews) {
            popup.destroy();
        }
        popupWebViews.clear();
    }

    @Override
    public void initContent(@NonNull Dialog dialog) {
        super.initContent(dialog);
    }
}
