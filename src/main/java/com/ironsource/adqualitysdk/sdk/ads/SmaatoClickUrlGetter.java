/*
 * Returns the click URL of the AdResponse passed first in the argument list; any other element
 * type throws ClassCastException.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.smaato.sdk.core.mvvm.model.AdResponse;

import java.util.ArrayList;

public final class SmaatoClickUrlGetter implements ArgsInvoker {
    @Override // com.ironsource.adqualitysdk.sdk.ads.ArgsInvoker
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((AdResponse) args.get(0)).getClickUrl();
    }
}
