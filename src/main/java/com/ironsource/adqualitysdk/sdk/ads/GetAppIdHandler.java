/*
 * Returns the appId field of the FiveAdConfig given as first argument, ignoring the remaining
 * arguments.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.five_corp.ad.FiveAdConfig;

import java.util.ArrayList;

public final class GetAppIdHandler implements ArgsInvoker
{

   @Override
   public final Object invoke( ArrayList args, DelegatingAdapter delegating )
   {
      return ( (FiveAdConfig) args.get( 0 ) ).appId;
   }
}
