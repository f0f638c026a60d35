/*
 * Loads script text prepared by a ScriptTemplateTask into that task's WebView.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class LoadUrlTask extends Task2 {
    public final ScriptTemplateTask loader;
    public final String url;

    public LoadUrlTask(ScriptTemplateTask loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public final void execute() {
        WebView webView = this.loader.webView;
        // Only load while the view is still attached to something.
        if (webView != null && (webView.getHandler() != null || webView.getRootView() != null)) {
            // The string handed to loadUrl is built from this.url by SdkUtils.appendDecrypted,
            // followed by a decrypted suffix; nothing loads if the loader's view is null.
            StringBuilder sb = new StringBuilder();
            SdkUtils.appendDecrypted(sb, "", "", this.url);
            webView.loadUrl(sb.append(StringFog.decrypt("", "")).toString());
        }
    }
}
