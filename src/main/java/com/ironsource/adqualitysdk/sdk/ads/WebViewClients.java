/*
 * Finds the WebViewClient or WebChromeClient currently set on a WebView. On API 26 and above, when
 * the config switch read there is true (the default if the key is absent), the public getters are
 * used. This happens only if a one-time check shows that a getter returns the client that was set.
 * Otherwise initWebClients probes a test WebView once, reaching the known test client through
 * reflection-style field lookups. The lookups are described by lists and depths from
 * WebViewConfig. Later lookups replay the lookup path that probing found to work, through
 * resolveProxy. All state is static, and each one-time check runs at most once per process.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.callalin.nxplay.util.NXPRockPref;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl$Companion;

import okio.Path$Companion;

import org.brotli.dec.IntReader;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class WebViewClients {

    public static final String TAG = StringFog.decrypt("", "");

    /**
     * True until initWebClients first runs. It is cleared before probing, so a failed probe is
     * never retried.
     */
    public static boolean isInitialized = true;

    /**
     * Cleared before the WebViewClient getter check, so that check runs once even if it throws. In
     * that case webViewClientSupported stays false.
     */
    public static boolean webViewClientChecked = true;

    public static boolean webChromeClientChecked = true;

    public static boolean webViewClientSupported = false;

    public static boolean webChromeClientSupported = false;

    /**
     * Probing results from initWebClients. If probing throws, these initial ProbeResult objects
     * stay in place.
     */
    public static ProbeResult webViewClientResult = new ProbeResult();

    public static ProbeResult webChromeClientResult = new ProbeResult();


    public static WebViewClient getWebViewClient(WebView webView) {
        // API 26+ fallback mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The holder's lock is held only while reading its value. The JSONObject itself is
            // used outside the lock.
            SyncHolder holder = getConfig();
            JSONObject settings;
            synchronized (holder) {
                settings = (JSONObject) holder.value;
            }
            if (settings.optBoolean(StringFog.decrypt("", ""), true)) {
                // test if webView.getWebViewClient() returns the client that was set
                Context context = webView.getContext();
                if (webViewClientChecked) {
                    try {
                        webViewClientChecked = false;
                        WebView supportWebView = new WebView(context);
                        ChainedWebViewClient testWebViewClient = new ChainedWebViewClient(null, new ClientCallback());
                        supportWebView.setWebViewClient(testWebViewClient);
                        // The test compares by identity: the getter counts as supported only if it
                        // returns the exact instance that was just set.
                        webViewClientSupported = testWebViewClient == supportWebView.getWebViewClient();
                    } catch (Throwable e) {
                        ErrorReporter.report(e, TAG, false, StringFog.decrypt("", ""));
                    }
                }
                if (webViewClientSupported) {
                    return webView.getWebViewClient();
                }
            }
        }

        // This is reached below API 26, when the config switch is false, or when the getter check
        // failed. Probing runs once here before the first resolve.
        initWebClients(webView.getContext());

        // The Path$Companion provider must be of the same kind as the one used when
        // webViewClientResult was probed, so the lookup path is replayed for the same client type.
        ProxyResult proxyResult = resolveProxy(webView, new Path$Companion(), webViewClientResult);
        if (proxyResult == null) {
            // resolveProxy returns null when probing found no working path or when resolving
            // threw. Callers of this method therefore see an exception rather than a null result
            // object.
            throw new RuntimeException(StringFog.decrypt("", ""));
        }
        return (WebViewClient) ((FieldProxyResult) proxyResult).unwrap();
    }

    /**
     * Every WebViewConfig and settings lookup in this class goes through this accessor, so config
     * changes on AppState are picked up at each call.
     */
    public static synchronized ConfigHolder2 getConfig() {
        return AppState.getInstance().config;
    }

    public static WebChromeClient getWebChromeClient(WebView webView) {
        // API 26+ fallback mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SyncHolder holder = getConfig();
            JSONObject settings;
            synchronized (holder) {
                settings = (JSONObject) holder.value;
            }
            if (settings.optBoolean(StringFog.decrypt("", ""), true)) {
                // test if webView.getWebChromeClient() returns the client that was set
                Context context = webView.getContext();
                // Mirrors the WebViewClient check but without its try/catch, so an exception here
                // reaches the caller. The flag is already cleared when that happens, so the check
                // is not repeated.
                if (webChromeClientChecked) {
                    webChromeClientChecked = false;
                    WebView supportWebView = new WebView(context);
                    SafeWebChromeClient testWebViewClient = new SafeWebChromeClient(new ChromeClientCallback());
                    supportWebView.setWebChromeClient(testWebViewClient);
                    webChromeClientSupported = testWebViewClient == supportWebView.getWebChromeClient();
                }
                if (webChromeClientSupported) {
                    return webView.getWebChromeClient();
                }
            }
        }

        initWebClients(webView.getContext());

        // HttpUrl$Companion(6) matches the provider used when webChromeClientResult was probed.
        ProxyResult proxyResult = resolveProxy(webView, new HttpUrl$Companion(6), webChromeClientResult);
        if (proxyResult == null) {
            throw new RuntimeException(StringFog.decrypt("", ""));
        }
        return (WebChromeClient) ((FieldProxyResult) proxyResult).unwrap();
    }

    public static void initWebClients(Context context) {
        if (isInitialized) {
            isInitialized = false;
            try {
                // A throwaway WebView with known test clients is created, so the probes below can
                // tell whether a lookup path reaches a client by comparing against these exact
                // instances.
                WebView supportWebView = new WebView(context);

                ChainedWebViewClient testWebViewClient = new ChainedWebViewClient(null, new ClientCallback());
                supportWebView.setWebViewClient(testWebViewClient);
                SafeWebChromeClient safeWebChromeClient = new SafeWebChromeClient(new ChromeClientCallback());
                supportWebView.setWebChromeClient(safeWebChromeClient);

                webViewClientResult = probeClient(supportWebView, testWebViewClient, new Path$Companion());
                webChromeClientResult = probeClient(supportWebView, safeWebChromeClient, new HttpUrl$Companion(6));

            } catch (Throwable e) {
                ErrorReporter.report(e, TAG, false, StringFog.decrypt("", ""));
            }
        }
    }

    /**
     * The first lookup starts at the WebView, using the adapter list from config or its default,
     * with depth default 7. If it yields the token itself, the client sits directly on the
     * WebView. Otherwise a second lookup starts from the object found, using the nested list and
     * depth default 2. A match there marks the client as nested. If neither lookup matches, both
     * result flags stay as new ProbeResult left them.
     */
    public static ProbeResult probeClient(WebView webView, Token token, Provider2 provider2) {
        ProbeResult result = new ProbeResult();

        WebViewConfig listConfig = (WebViewConfig) getConfig().webViewConfig;
        JSONObject listJson = listConfig.json;
        String listKey = listConfig.adapterListKey;
        List defaultList = listConfig.defaultAdapterList;
        String parserTag = JsonListParser.TAG;
        JSONArray listArray = listJson.optJSONArray(listKey);
        // The config array, when present, is parsed by JsonListParser. When absent, the default
        // list from WebViewConfig is used instead.
        List adapterList = listArray != null ? JsonListParser.parse(listArray) : defaultList;
        WebViewConfig depthConfig = (WebViewConfig) getConfig().webViewConfig;
        ProxyResult proxyResult = createProxy(webView, provider2, adapterList,
                depthConfig.json.optInt(depthConfig.adapterDepthKey, 7));
        if (proxyResult != null) {
            Object proxy = ((FieldProxyResult) proxyResult).unwrap();
            // Identity comparison: only the exact test client instance counts as found.
            if (proxy == token) {
                result.direct = true;
                return result;
            }

            WebViewConfig nestedListConfig = (WebViewConfig) getConfig().webViewConfig;
            JSONObject nestedJson = nestedListConfig.json;
            String nestedKey = nestedListConfig.nestedListKey;
            ArrayList defaultNestedList = nestedListConfig.defaultNestedList;
            JSONArray nestedArray = nestedJson.optJSONArray(nestedKey);
            ArrayList nestedList = nestedArray != null ? JsonListParser.parse(nestedArray) : defaultNestedList;
            WebViewConfig nestedDepthConfig = (WebViewConfig) getConfig().webViewConfig;
            ProxyResult nestedProxyResult = createProxy(proxy, provider2, nestedList,
                    nestedDepthConfig.json.optInt(nestedDepthConfig.nestedDepthKey, 2));
            if (nestedProxyResult != null && ((FieldProxyResult) nestedProxyResult).unwrap() == token) {
                result.nested = true;
            }
        }
        return result;
    }

    /**
     * Builds the settings object handed to the reader. Its ProxyConfig gets index -1, the token
     * list, the depth value passed as maskBit, and the provider and ListAdapter2 classes. The
     * settings object itself also holds the provider and an adapter over the same tokens. The
     * returned ProxyResult comes from the reader applied to target and these settings.
     */
    public static ProxyResult createProxy(Object target, Provider2 provider,
                                          List tokens, int maskBit) {
        IntReader reader = (IntReader) IntReader.ﾒ().intBuffer;
        ListAdapter2 adapter = new ListAdapter2(tokens, 1);

        NXPRockPref settings = new NXPRockPref(8);
        ProxyConfig proxyConfig = (ProxyConfig) settings.mContext;
        proxyConfig.index = -1;
        settings.mSharedPreferences = provider;
        settings.mmSharedPreferencesEditor = adapter;
        proxyConfig.list = tokens;
        proxyConfig.size = maskBit;
        proxyConfig.providerClass = provider.getClass();
        proxyConfig.adapterClass = ListAdapter2.class;
        return reader.ﾒ(target, settings);
    }

    /**
     * Replays the path that probeClient found on a live WebView. If neither flag is set, nothing
     * is resolved and null is returned. Any throwable is reported and also yields null.
     */
    public static ProxyResult resolveProxy(WebView webView, Provider2 provider, ProbeResult result) {
        try {
            if (result.direct || result.nested) {
                // first client level
                WebViewConfig listConfig = (WebViewConfig) getConfig().webViewConfig;
                JSONObject listJson = listConfig.json;
                String listKey = listConfig.adapterListKey;
                List defaultList = listConfig.defaultAdapterList;
                String parserTag = JsonListParser.TAG;
                JSONArray listArray = listJson.optJSONArray(listKey);
                List adapterList = listArray != null ? JsonListParser.parse(listArray) : defaultList;
                WebViewConfig depthConfig = (WebViewConfig) getConfig().webViewConfig;
                ProxyResult proxyResult = createProxy(webView, provider, adapterList,
                        depthConfig.json.optInt(depthConfig.adapterDepthKey, 7));
                if (result.nested && proxyResult != null) {
                    // second, nested client level
                    Object client = ((FieldProxyResult) proxyResult).unwrap();
                    // The second level is entered only when the object found is an instance of a
                    // class other than the declared type of the field it came from. If the classes
                    // are equal, the first-level object is returned as is, even when the probe
                    // reported a nested client.
                    if (client != null && !client.getClass().equals(((FieldProxyResult) proxyResult).field.getType())) {
                        WebViewConfig nestedListConfig = (WebViewConfig) getConfig().webViewConfig;
                        JSONObject nestedJson = nestedListConfig.json;
                        String nestedKey = nestedListConfig.nestedListKey;
                        ArrayList defaultNestedList = nestedListConfig.defaultNestedList;
                        JSONArray nestedArray = nestedJson.optJSONArray(nestedKey);
                        ArrayList nestedList = nestedArray != null ? JsonListParser.parse(nestedArray) : defaultNestedList;
                        WebViewConfig nestedDepthConfig = (WebViewConfig) getConfig().webViewConfig;
                        proxyResult = createProxy(client, provider, nestedList,
                                nestedDepthConfig.json.optInt(nestedDepthConfig.nestedDepthKey, 2));
                    }
                }
                return proxyResult;
            }
        } catch (Throwable e) {
            ErrorReporter.report(e, TAG, false, StringFog.decrypt("", ""));
        }
        return null;
    }
}
