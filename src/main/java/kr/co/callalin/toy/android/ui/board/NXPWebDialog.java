package kr.co.callalin.toy.android.ui.board;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;

import java.util.Locale;

import kr.co.callalin.mdev.android.web.NXPSchemeAction;
import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.mdev.android.web.jsinterface.NXPWebJavascriptInterface;

/**
 * The SDK's web dialog over NXPWebInfo: the page loads in a web view, and a URL starting with
 * one of the web info's schemes goes to that scheme's listener with the URL's query instead of
 * loading. The close listener hears the dialog closing by the back key.
 */
public class NXPWebDialog extends NPDialogBase {
    private static final String JS_INTERFACE_NAME = "nxpToy";

    /** Told when the user closes the dialog. */
    public interface CloseListener {
        void onClose(@Nullable String result);
    }

    private NXPWebInfo webInfo;
    @Nullable
    private CloseListener closeListener;
    @Nullable
    private WebView webView;
    @Nullable
    private Object javascriptInterface;
    private boolean backButtonHidden;

    public static NXPWebDialog newInstance(@NonNull Activity activity, @NonNull NXPWebInfo webInfo, boolean fullScreen) {
        NXPWebDialog dialog = new NXPWebDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_THEME, getToyDefaultTheme(activity));
        dialog.setArguments(args);
        dialog.webInfo = webInfo;
        return dialog;
    }

    public void setCloseListener(@Nullable CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /** The page's own navigation closes it; the back key does nothing then. */
    public void hideBackButton() {
        backButtonHidden = true;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(@NonNull Object javascriptInterface) {
        this.javascriptInterface = javascriptInterface;
        if (webView != null) {
            webView.addJavascriptInterface(javascriptInterface, interfaceName(javascriptInterface));
        }
    }

    /** A page's interface is reached under its own name; any other object as nxpToy. */
    private static String interfaceName(Object javascriptInterface) {
        return javascriptInterface instanceof NXPWebJavascriptInterface
                ? ((NXPWebJavascriptInterface) javascriptInterface).getName() : JS_INTERFACE_NAME;
    }

    public void evaluateJavascript(@NonNull String script) {
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        if (javascriptInterface != null) {
            webView.addJavascriptInterface(javascriptInterface, interfaceName(javascriptInterface));
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleScheme(url);
            }
        });
        if (webInfo != null && webInfo.getUrl() != null) {
            if (webInfo.getHeaders() == null) {
                webView.loadUrl(webInfo.getUrl());
            } else {
                webView.loadUrl(webInfo.getUrl(), webInfo.getHeaders());
            }
        }
        return webView;
    }

    /** Hands a URL of a registered scheme to its listener; true when one took it. */
    public boolean handleScheme(@Nullable String url) {
        if (url == null || webInfo == null || webInfo.getSchemeActions() == null) {
            return false;
        }
        String lowerUrl = url.toLowerCase(Locale.ROOT);
        for (NXPSchemeAction action : webInfo.getSchemeActions()) {
            if (action.getSchemeActionListener() != null && lowerUrl.startsWith(action.getScheme().toLowerCase(Locale.ROOT))) {
                int query = url.indexOf('?');
                ToyLog.d("Call scheme : " + action.getScheme());
                action.getSchemeActionListener().actionPerformed(action.getScheme(), query < 0 ? "" : url.substring(query + 1));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (backButtonHidden) {
            return;
        }
        CloseListener listener = closeListener;
        closeListener = null;
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onClose(null);
        }
    }
}
