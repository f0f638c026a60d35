package kr.co.callalin.toy.android.ui.board;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.listener.NPCloseListener;

/**
 * The SDK's board web dialogs (the help center's): the page of the "web_info" argument (an
 * NXPWebInfo as JSON) in a web view under a bar with a back and a close button. A subclass
 * adds to the content in {@link #initContent} and may give another address ({@link #getURL}),
 * which loads after it. The back button goes back in the page's history, and hides where
 * {@link NPWebViewClient#checkCanGoBack} finds nothing to go back to; close (or the back key with
 * no history) dismisses the dialog, and the close listener hears the dialog's name.
 */
public abstract class NPWebDialogBase extends NPDialogBase {
    public static final String KEY_WEB_INFO = "web_info";

    protected NXPWebInfo webInfo;
    @Nullable
    protected WebView currentWebView;
    /** The web views of the page, the current one last (a page's pop-up window adds one). */
    protected final List<WebView> webViewList = new ArrayList<>();
    @Nullable
    protected View backButton;
    @Nullable
    protected TextView titleView;
    protected boolean didDismiss;
    @Nullable
    private NPCloseListener closeListener;

    public abstract String getDialogName();

    public abstract NXToyRequestTag getRequestTag();

    /** Whether the bar shows the page's title. */
    protected abstract boolean hasTitleBar();

    public void setCloseListener(@Nullable NPCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getArguments() == null ? null : getArguments().getString(KEY_WEB_INFO);
        webInfo = json == null ? new NXPWebInfo() : NXJsonUtil.fromObject(json, NXPWebInfo.class);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        Activity activity = getActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button back = new Button(activity);
        back.setText("Back");
        back.setVisibility(View.INVISIBLE);
        back.setOnClickListener(v -> goBack());
        backButton = back;
        titleView = new TextView(activity);
        titleView.setTextColor(0xFF17191D);
        titleView.setText(hasTitleBar() && webInfo.getTitle() != null ? webInfo.getTitle() : "");
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dismissAllowingStateLoss());
        bar.addView(back);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(close);
        root.addView(bar);

        currentWebView = new WebView(activity);
        currentWebView.getSettings().setJavaScriptEnabled(true);
        currentWebView.getSettings().setDomStorageEnabled(true);
        currentWebView.setWebViewClient(getWebViewClient());
        webViewList.add(currentWebView);
        FrameLayout pages = new FrameLayout(activity);
        pages.addView(currentWebView);
        root.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initContent(getDialog());
        String url = getURL();
        if (currentWebView != null && url != null) {
            if (webInfo.getHeaders() == null) {
                currentWebView.loadUrl(url);
            } else {
                currentWebView.loadUrl(url, webInfo.getHeaders());
            }
        }
    }

    /** Sets the dialog's content up before its page loads. */
    public void initContent(Dialog dialog) {
    }

    /** The address the dialog loads: the web info's. */
    public String getURL() {
        return webInfo.getUrl();
    }

    /** The page server's origin (scheme and host) of the web info's address. */
    public String getPageServerUrl() {
        Uri uri = Uri.parse(String.valueOf(webInfo.getUrl()));
        return uri.getScheme() + "://" + uri.getEncodedAuthority();
    }

    public void evaluateJavascript(@NonNull String javascript) {
        if (currentWebView != null) {
            currentWebView.evaluateJavascript(javascript, null);
        }
    }

    /** Sends a file the page asked for (filePath) into the page's element popupId. */
    public void uploadFile(String filePath, String popupId) {
    }

    public WebViewClient getWebViewClient() {
        return new NPWebViewClient();
    }

    protected boolean isNotRunningActivity() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    private void goBack() {
        if (currentWebView != null && currentWebView.canGoBack()) {
            currentWebView.goBack();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onDestroyView() {
        for (WebView webView : webViewList) {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        webViewList.clear();
        currentWebView = null;
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (didDismiss) {
            return;
        }
        didDismiss = true;
        if (closeListener != null) {
            NXToyCloseResult result = new NXToyCloseResult();
            result.requestTag = getRequestTag().getValue();
            result.screenName = getDialogName();
            closeListener.onClose(result);
        }
    }

    /** The dialog's page client: after each page, whether the back button shows. */
    public class NPWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            checkCanGoBack(view, url);
        }

        public void checkCanGoBack(WebView view, String url) {
            if (backButton != null) {
                backButton.setVisibility(view.canGoBack() ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
