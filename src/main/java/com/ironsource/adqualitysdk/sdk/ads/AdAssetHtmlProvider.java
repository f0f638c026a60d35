/*
 * Returns the asset HTML of the Ad in args[0] for the asset name in args[1].
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.smaato.sdk.ng.models.Ad;

import java.util.ArrayList;

public final class AdAssetHtmlProvider implements ArgsInvoker {
    @Override
    public Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((Ad) args.get(0)).getAssetHtml((String) args.get(1));
    }
}
