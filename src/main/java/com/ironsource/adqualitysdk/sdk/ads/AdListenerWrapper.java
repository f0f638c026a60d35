package com.ironsource.adqualitysdk.sdk.ads;

import com.google.android.gms.ads.AdListener;

public final class AdListenerWrapper extends AdListener implements Wrapper
{

   public final AdListener listener;

   public AdListenerWrapper( AdListener listener )
   {
      this.listener = listener;
   }

   @Override
   public final Object unwrap()
   {
      return this.listener;
   }
}
