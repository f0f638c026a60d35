/*
 * Replaces the current global Chartboost delegate with a ChartboostDelegateWrapper around it,
 * ignoring its arguments and returning null.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import java.util.ArrayList;

public final class ChartboostDelegateSetter implements ArgsInvoker
{

   @Override
   public final Object invoke( ArrayList args, DelegatingAdapter delegating )
   {
      // Read the existing delegate before replacing it, so that the wrapper can hold it.
      Object current = Chartboost.getDelegate();
      Chartboost.setDelegate( new ChartboostDelegateWrapper(
              (ChartboostDelegate) current ) );
      return null;
   }
}
