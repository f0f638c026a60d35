/*
 * Forwards an app open ad's load outcome, success with the loaded ad or failure with its error, to
 * the wrapped callback.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallbackWrapper extends AppOpenAd.AppOpenAdLoadCallback
           implements Wrapper
{

   public final AppOpenAd.AppOpenAdLoadCallback callback;

   public AppOpenLoadCallbackWrapper( AppOpenAd.AppOpenAdLoadCallback callback )
   {
      this.callback = callback;
   }

   @Override
   public final void onAdLoaded( AppOpenAd ad )
   {
      this.callback.onAdLoaded( ad );
   }

   @Override
   public final void onAdFailedToLoad( LoadAdError error )
   {
      this.callback.onAdFailedToLoad( error );
   }

   /**
    * Returns the original callback rather than the wrapper, so a caller can recover what was
    * wrapped.
    */
   @Override
   public final Object unwrap()
   {
      return this.callback;
   }
}
