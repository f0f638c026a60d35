/*
 * Forwards every ad event it receives, unchanged and with the same arguments, to the AdListener
 * given at construction. The wrapper keeps no state of its own beyond that reference. Its unwrap
 * method returns that same listener, so code that holds the wrapper can still reach the original
 * object.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdListenerWrapper extends AdListener implements Wrapper
{

   /**
    * Each override calls this reference, so it must be set before the wrapper is registered for
    * events.
    */
   public final AdListener listener;

   public AdListenerWrapper( AdListener listener )
   {
      this.listener = listener;
   }

   @Override
   public final void onAdClicked()
   {
      this.listener.onAdClicked();
   }

   @Override
   public final void onAdClosed()
   {
      this.listener.onAdClosed();
   }

   @Override
   public final void onAdFailedToLoad( LoadAdError error )
   {
      this.listener.onAdFailedToLoad( error );
   }

   @Override
   public final void onAdImpression()
   {
      this.listener.onAdImpression();
   }

   @Override
   public final void onAdLoaded()
   {
      this.listener.onAdLoaded();
   }

   @Override
   public final void onAdOpened()
   {
      this.listener.onAdOpened();
   }

   @Override
   public final void onAdSwipeGestureClicked()
   {
      this.listener.onAdSwipeGestureClicked();
   }

   @Override
   public final Object unwrap()
   {
      return this.listener;
   }
}
