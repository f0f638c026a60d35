/*
 * Installs the FiveAdViewEventListener from argument 1 on the FiveAdInterface from argument 0 and
 * returns null, leaving the delegating adapter untouched.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdViewEventListener;

import java.util.ArrayList;

public final class SetViewEventListenerHandler implements ArgsInvoker
{

   @Override
   public final Object invoke( ArrayList args, DelegatingAdapter delegating )
   {
      FiveAdInterface ad = (FiveAdInterface) args.get( 0 );
      FiveAdViewEventListener listener = (FiveAdViewEventListener) args.get( 1 );
      ad.setViewEventListener( listener );
      return null;
   }
}
