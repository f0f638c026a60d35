/*
 * Ignores its arguments and returns whatever MIntegralSDKFactory.getMIntegralSDK gives back on
 * each call.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.ArrayList;

public final class MintegralSdkExtractor implements ArgsInvoker {

    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return MIntegralSDKFactory.getMIntegralSDK();
    }
}
