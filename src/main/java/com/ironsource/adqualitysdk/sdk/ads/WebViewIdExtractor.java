/*
 * Ignores its arguments and returns the resource id constant inneractive_webview_mraid from the
 * inneractive R$id class.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.fyber.inneractive.sdk.R$id;

import java.util.ArrayList;

public final class WebViewIdExtractor implements ArgsInvoker {

    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return R$id.inneractive_webview_mraid;
    }
}
