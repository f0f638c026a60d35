/*
 * When run, reports the init status of the controller that its owning DispatchTask2 holds,
 * reaching it through owner.owner.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class CallbackTask extends Task2
{

   public final DispatchTask2 owner;

   public CallbackTask( DispatchTask2 owner )
   {
      this.owner = owner;
   }

   @Override
   public final void execute()
   {
      AdQualitySdkController.reportInitStatus( this.owner.owner );
   }
}
