/*
 * A web view for community pages that wraps one inner NXPAndroidWebView and routes the links the
 * user clicks. When a link handler is set, URLs with a host other than "community" are split by
 * their first path segment into SDK links, pages of this community's alias, and outside links sent
 * to the handler's browser. The inner web view is created once by createWebView and then reused,
 * and appendUserAgent and getCurrentPageUrl rely on it. NUICommunityInsignWebView adds a floating
 * back button and loads an InSign SSO URL with two scheme actions. It also sets isInSignSSO, which
 * makes handleUrl pass non-community hosts to the superclass.
 */
package kr.co.callalin.toy.android.ui.board.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvitec.j82;
import com.zenvitec.Strings;
import com.zenvitec.Drawables;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXDisplayUtil;
import com.callalin.core.util.NXStringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.mdev.android.web.NXPWebSchemeActionListener;
import kr.co.callalin.mdev.android.web.NXWebChromeClient;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.board.result.NXToyGetCommunityResult;
import kr.co.callalin.npaccount.insign.NXPInSign;
import kr.co.callalin.npaccount.web.NXPWebURLRequest;
import kr.co.callalin.toy.android.ui.board.NXPCommunityDialog;
import kr.co.callalin.toy.android.ui.web.NXPWebView;

public class NXPCommunityWebView extends NXPWebView {

    /**
     * Set only by loadInSignSSOUrlOnInApp. Once true, handleUrl no longer routes non-community
     * hosts to the handler.
     */
    protected boolean isInSignSSO;
    private NXPAndroidWebView webView;
    /**
     * Both scheme prefixes are registered as actions on the InSign request in
     * loadInSignSSOUrlOnInApp.
     */
    private static final String COMMUNITY_SCHEME_LINK = "toy://community/link?url=";
    private static final String COMMUNITY_SCHEME_TABS = "toy://community/tabs/";
    /**
     * Gives the alias that handleUrl compares with a URL's first path segment. Only the
     * three-argument constructor sets it and the handler.
     */
    private NXToyGetCommunityResult communityInfo;
    private NXPCommunityLinkHandler handler;

    public NXPCommunityWebView(Context context) {
        super(context);
    }

    public NXPCommunityWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPCommunityWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NXPCommunityWebView(Context context, NXToyGetCommunityResult communityInfo, NXPCommunityLinkHandler handler) {
        super(context);
        this.communityInfo = communityInfo;
        this.handler = handler;
    }

    /**
     * Appends the text directly after the current agent string with no separator, so callers
     * include their own leading space.
     */
    public void appendUserAgent(String userAgent){
        String defaultUserAgent = this.webView.getSettings().getUserAgentString();
        this.webView.getSettings().setUserAgentString(defaultUserAgent + userAgent);
    }

    @Override
    public WebChromeClient createWebChromeClient() {
        WebChromeClient webChromeClient = new NXWebChromeClient(getActivity(), this);
        // This check is always true for the instance created on the line above.
        if (webChromeClient instanceof NXWebChromeClient) {
            ((NXWebChromeClient) webChromeClient).setFileChooserPermissionTitle(
                    NXToyLocaleManager.getInstance(getContext().getApplicationContext())
                    .getString(Strings.npres_community_runtime_permission_title)
            );
        }

        return webChromeClient;
    }

    @Override
    public WebView createWebView(Context context) {
        // Created on the first call. Later calls return the same instance even when given another
        // context.
        if (this.webView == null) {
            this.webView = new NXPAndroidWebView(context);
        }

        return this.webView;
    }

    /**
     * For example, with alias "abc", a non-community host and the path /abc/post?id=7, section is
     * "abc" and action is "post". handlePage then receives {id=7} and the method returns true.
     */
    @Override
    public boolean handleUrl(String url, BrowserAction browserAction) {
        if (handler == null) {
            return super.handleUrl(url, browserAction);
        }

        Uri uri = Uri.parse(url);
        List<String> pathSegments = uri.getPathSegments();

        String host = uri.getHost();
        // URLs with no host, such as relative or opaque ones, go to the superclass.
        if(NXStringUtil.isNull(host)) {
            return super.handleUrl(url, browserAction);
        }
        if("community".equals(host)) {
            return super.handleUrl(url, browserAction);
        } else {
            // During InSign SSO, every host is passed to the superclass instead of being routed
            // here.
            if(this.isInSignSSO) {
                return super.handleUrl(url, browserAction);
            }
        }

        String section = "";
        if(pathSegments != null && pathSegments.size() > 0) {
            section = pathSegments.get(0);
        }

        // "sdk" is matched in any case and returns false without calling the handler. The alias
        // match is case-sensitive.
        if("sdk".equalsIgnoreCase(section)) {
            return false;
        } else if(this.communityInfo.alias.equals(section)) {
            String action = null;
            if(pathSegments.size() >= 2) {
                action = pathSegments.get(1);
            }

            HashMap<String, Object> params = new HashMap<>();

            Set<String> paramKeys = uri.getQueryParameterNames();
            for(String key : paramKeys) {
                String param = null;
                try {
                    // getQueryParameter returns the decoded value, which is then form-encoded
                    // again. A space therefore arrives in params as "+".
                    param = URLEncoder.encode(uri.getQueryParameter(key), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.put(key, param);
            }

            // A missing second segment, or "main", switches to the HOME tab instead of opening a
            // page.
            if(NXStringUtil.isNull(action) || action.equals("main")) {
                handler.changeTab(NXPCommunityDialog.NXPCommunityTab.HOME);
            } else {
                handler.handlePage(action, params);
            }

            return true;
        } else {
            // Any other first segment, including the empty one used when there is no path, is sent
            // to the handler's browser.
            handler.openBrowser(uri);
            return true;
        }
    }

    @Override
    public void initWebView(WebView webView) {
        super.initWebView(webView);
        // With multiple windows off, requests to open a new window do not create a separate
        // WebView.
        webView.getSettings().setSupportMultipleWindows(false);
    }

    public String getCurrentPageUrl() {
        return this.webView.getUrl();
    }

    /**
     * A plain WebView subclass whose input connection is the one the superclass creates.
     */
    public static class NXPAndroidWebView extends WebView {

        public NXPAndroidWebView(Context context) {
            super(context);
        }

        @Override
        public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
            InputConnection connection = super.onCreateInputConnection(outAttrs);

            return connection;
        }
    }

    @SuppressLint("ViewConstructor")
    public static class NUICommunityInsignWebView extends NXPCommunityWebView {

        /**
         * Called on every back-button click, so it must be set before the user can press the
         * button.
         */
        public j82 backButtonClickListener;
        public String insignWebUrl = "";

        public NUICommunityInsignWebView(Context context, NXToyGetCommunityResult communityInfo, NXPCommunityLinkHandler handler) {
            super(context, communityInfo, handler);
            setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));

            appendUserAgent(" TOYSDK-MOBILE/1.5.84.1");

            ImageButton backButton = new ImageButton(getContext());
            // A 44 dp square button at the bottom-end corner with 20 dp right and bottom margins.
            // It is added last, so it is drawn above the web content.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) NXDisplayUtil.dpToPx(getContext(), 44f), (int) NXDisplayUtil.dpToPx(getContext(), 44f));
            params.gravity = Gravity.BOTTOM | Gravity.END;
            params.rightMargin = (int) NXDisplayUtil.dpToPx(getContext(), 20f);
            params.bottomMargin = (int) NXDisplayUtil.dpToPx(getContext(), 20f);
            backButton.setLayoutParams(params);
            backButton.setBackground(null);
            backButton.setImageResource(Drawables.btn_community_insignweb_back);
            addView(backButton);

            backButton.setOnClickListener(new NXClickListener() {
                @Override
                public void onSwallowClick(View v) {
                    NUICommunityInsignWebView.this.backButtonClickListener.invoke();
                }
            });
        }

        /**
         * The SSO flag is set before loading, so handleUrl defers to the superclass from the first
         * page on. The SSO URL is built from the current valid session's token and the target URL,
         * and both scheme actions are registered on the request before it is loaded.
         */
        public void loadInSignSSOUrlOnInApp(String insignUrl, NXPWebSchemeActionListener openFullBrowserListener, NXPWebSchemeActionListener closeFullBrowserListener) {
            isInSignSSO = true;
            this.insignWebUrl = insignUrl;

            String inSignUrl = NXPInSign.createInSignSSOUrlString(NXToySessionManager.getInstance().getValidSession().getNptoken(), insignUrl);

            NXPWebURLRequest request = new NXPWebURLRequest(inSignUrl);
            request.setSchemeAction(COMMUNITY_SCHEME_LINK, openFullBrowserListener);
            request.setSchemeAction(COMMUNITY_SCHEME_TABS, closeFullBrowserListener);
            load(request);
        }
    }
}
