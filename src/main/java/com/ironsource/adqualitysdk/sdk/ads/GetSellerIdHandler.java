/*
 * Returns the seller id of the RequestExtension given as first argument, ignoring the delegating
 * adapter and later arguments.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import io.bidmachine.protobuf.RequestExtension;

import java.util.ArrayList;

public final class GetSellerIdHandler implements ArgsInvoker
{

   @Override
   public final Object invoke( ArrayList args, DelegatingAdapter delegating )
   {
      return ( (RequestExtension) args.get( 0 ) ).getSellerId();
   }
}
