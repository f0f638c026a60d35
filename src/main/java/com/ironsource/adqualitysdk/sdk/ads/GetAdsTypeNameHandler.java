/*
 * Takes AdRequestParameters as first argument and returns the name of its ads type, read through
 * getAdsType.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import io.bidmachine.AdRequestParameters;

import java.util.ArrayList;

public final class GetAdsTypeNameHandler implements ArgsInvoker
{

   @Override
   public final Object invoke( ArrayList args, DelegatingAdapter delegating )
   {
      return ( (AdRequestParameters) args.get( 0 ) ).getAdsType().getName();
   }
}
