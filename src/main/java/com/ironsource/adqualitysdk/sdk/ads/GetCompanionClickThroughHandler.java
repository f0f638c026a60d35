/*
 * Returns the companion click-through of the VAST Companion given as first argument, leaving the
 * delegating adapter unused.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vast.Companion;

public final class GetCompanionClickThroughHandler implements ArgsInvoker
{

   @Override
   public final Object invoke( ArrayList args, DelegatingAdapter delegating )
   {
      return ( (Companion) args.get( 0 ) ).getCompanionClickThrough();
   }
}
