/*
 * Sets the InterstitialListener from argument 1 on the BidMachine InterstitialAd from argument 0
 * and returns null; the delegating adapter is not used.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import io.bidmachine.interstitial.InterstitialAd;
import io.bidmachine.interstitial.InterstitialListener;

import java.util.ArrayList;

public final class SetInterstitialListenerHandler implements ArgsInvoker
{

   @Override
   public final Object invoke( ArrayList args, DelegatingAdapter delegating )
   {
      InterstitialAd ad = (InterstitialAd) args.get( 0 );
      InterstitialListener listener = (InterstitialListener) args.get( 1 );
      ad.setListener( listener );
      return null;
   }
}
