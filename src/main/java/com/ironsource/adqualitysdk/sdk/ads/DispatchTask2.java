/*
 * When run, hands Dispatcher2 a CallbackTask that later reports the owner controller's init
 * status.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class DispatchTask2 extends Task2
{

   public final AdQualitySdkController owner;

   public DispatchTask2( AdQualitySdkController owner )
   {
      this.owner = owner;
   }

   @Override
   public final void execute()
   {
      Dispatcher2.schedule( new CallbackTask( this ) );
   }
}
