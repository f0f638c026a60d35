package com.ironsource.adqualitysdk.sdk.ads;

import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class LoadUrlTask extends Task2 {
    public final ScriptTemplateTask loader;
    public final String url;

    public LoadUrlTask(ScriptTemplateTask scriptTemplateTask, String str) {
        this.loader = scriptTemplateTask;
        this.url = str;
    }

    @Override
    public final void execute() {
        WebView webView = this.loader.webView;
        String str = WebViewClients.TAG;
        // Only load while the view is still attached to something.
        if (webView != null && (webView.getHandler() != null || webView.getRootView() != null)) {
            StringBuilder sb = new StringBuilder();
            SdkUtils.appendDecrypted(sb, "", "", this.url);
            webView.loadUrl(sb.append(StringFog.decrypt("", "")).toString());
        }
    }
}
