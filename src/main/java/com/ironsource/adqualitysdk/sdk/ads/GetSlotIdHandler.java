/*
 * Returns the slot id of the FiveAdInterface passed as first argument; other arguments are not
 * read.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.five_corp.ad.FiveAdInterface;

import java.util.ArrayList;

public final class GetSlotIdHandler implements ArgsInvoker
{

   @Override
   public final Object invoke( ArrayList args, DelegatingAdapter delegating )
   {
      return ( (FiveAdInterface) args.get( 0 ) ).getSlotId();
   }
}
