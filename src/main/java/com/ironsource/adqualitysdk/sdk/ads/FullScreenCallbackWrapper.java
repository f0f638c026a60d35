/*
 * Wraps a FullScreenContentCallback without overriding any event method, so events run the base
 * class methods; unwrap returns the wrapped callback.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallbackWrapper extends FullScreenContentCallback
           implements Wrapper
{

   public final FullScreenContentCallback callback;

   public FullScreenCallbackWrapper( FullScreenContentCallback callback )
   {
      this.callback = callback;
   }

   @Override
   public final Object unwrap()
   {
      return this.callback;
   }
}
