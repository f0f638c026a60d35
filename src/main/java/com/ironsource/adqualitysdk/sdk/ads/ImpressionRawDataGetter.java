/*
 * Returns the raw data of the Yandex ImpressionData given as the first argument; adapter is
 * unused.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.yandex.mobile.ads.common.ImpressionData;

import java.util.ArrayList;

public final class ImpressionRawDataGetter implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((ImpressionData) args.get(0)).getRawData();
    }
}
