/*
 * Hosts a web page inside a fixed-ratio panel with a close button, and sends every URL navigation
 * to a handler the caller supplies. initView wires the child views and installs the client, so it
 * must run before loadUrl, refreshWebView or setOnCloseListener, because all three touch those
 * views. loadUrl remembers the last URI. Closing blanks the page, and a later refreshWebView loads
 * the remembered URI again instead of reloading the blank page.
 */
package kr.co.callalin.toy.android.ui.board.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvitec.ez5;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXDisplayUtil;

import kr.co.callalin.mdev.android.view.NXPConstraintLayout;

public class NXPBatchNoticeView extends NXPConstraintLayout {

    private ConstraintLayout rootView;
    private WebView webView;
    private Button btnClose;

    /**
     * Last URI given to loadUrl. It stays null until then, and in that case refreshWebView just
     * reloads whatever page is showing.
     */
    private Uri cachedUri = null;

    public interface OverrideUrlLoadingHandler {
        boolean overrideUrlLoading(WebView webView, String url);
    }

    /**
     * Decides every navigation the client sees. Its boolean goes straight back to the WebView,
     * where true means the WebView does not load the URL itself.
     */
    private OverrideUrlLoadingHandler handler;

    public NXPBatchNoticeView(Context context) {
        super(context);
    }

    public NXPBatchNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPBatchNoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        rootView = (ConstraintLayout) findViewById(ez5.rootView);
        webView = (WebView) findViewById(ez5.webView);
        btnClose = (Button) findViewById(ez5.btnClose);

        WebSettings webSettings = webView.getSettings();
        // The loaded page may run JavaScript and may open windows from script.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new BatchNoticeViewClient());
    }

    public void setHandler(OverrideUrlLoadingHandler handler) {
        this.handler = handler;
    }

    public void loadUrl(Uri url) {
        ToyLog.dd(this.getClass().getSimpleName() + " : WebView loadUrl");
        cachedUri = url;
        webView.loadUrl(url.toString());
    }

    public void refreshWebView() {
        ToyLog.dd(this.getClass().getSimpleName() + " : WebView refresh");
        // Once the close button has blanked the page, a plain reload would only reload
        // about:blank, so the remembered URI is loaded again instead.
        if (cachedUri != null && "about:blank".equals(webView.getUrl())) {
            webView.loadUrl(cachedUri.toString());
            return;
        }
        webView.reload();
    }

    public void setOnCloseListener(View.OnClickListener onClickListener) {
        btnClose.setOnClickListener(view -> {
            if (webView != null) {
                // Replacing the page with about:blank before calling the listener is what lets
                // refreshWebView recognise a closed panel and restore cachedUri.
                webView.loadUrl("about:blank");
            }
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        });
    }

    public void updateLayoutParams(int orientation) {
        ToyLog.dd(this.getClass().getSimpleName() + " : updateLayoutParams(" + "orientation: " + orientation + ")");

        // Landscape gets a 600:320 panel with 80 dp side margins. Portrait, and any other
        // orientation value, gets 324:553 with 18 dp margins.
        String dimensionRatio = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? "600 : 320" : "324 : 553";
        int displayMargin = (int) NXDisplayUtil.dpToPx(this.getContext(), (orientation == Configuration.ORIENTATION_LANDSCAPE) ? 80 : 18);

        // The cast requires rootView to sit directly in a ConstraintLayout. Setting the params
        // back triggers a new layout pass.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.dimensionRatio = dimensionRatio;
        layoutParams.rightMargin = displayMargin;
        layoutParams.leftMargin = displayMargin;

        rootView.setLayoutParams(layoutParams);
    }

    public class BatchNoticeViewClient extends WebViewClient {
        /**
         * Both overloads forward to handler. The platform calls the string variant on older API
         * levels and the request variant on newer ones, so the handler decides navigation on
         * either.
         */
        @Deprecated
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handler.overrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handler.overrideUrlLoading(view, request.getUrl().toString());
        }
    }
}
