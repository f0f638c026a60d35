/*
 * Returns the downloadable URLs of the Vungle Advertisement passed first in args; adapter is not
 * used.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.vungle.warren.model.Advertisement;

import java.util.ArrayList;

public final class DownloadableUrlsGetter implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((Advertisement) args.get(0)).getDownloadableUrls();
    }
}
