/*
 * Contract for a named call that receives an adapter, its arguments, a delegating adapter and a
 * session registry.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

public interface MethodInvoker
{

   Object invoke( AdNetworkAdapter adapter, String name, ArrayList args,
                  DelegatingAdapter delegating, AdSessionRegistry registry );
}
