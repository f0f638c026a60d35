/*
 * Returns the image URL of the AdResponse in args[0]; other arguments and the adapter are ignored.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.smaato.sdk.core.mvvm.model.AdResponse;

import java.util.ArrayList;

public final class AdResponseImageProvider implements ArgsInvoker {
    @Override 
    public Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((AdResponse) args.get(0)).getImageUrl();
    }
}
