/*
 * Returns the companion ads of the VAST Creative passed as first argument; an empty argument list
 * throws IndexOutOfBoundsException.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vast.Creative;

public final class GetCompanionAdsHandler implements ArgsInvoker
{

   @Override
   public final Object invoke( ArrayList args, DelegatingAdapter delegating )
   {
      return ( (Creative) args.get( 0 ) ).getCompanionAds();
   }
}
