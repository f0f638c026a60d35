/*
 * Unless the owner's flag is set, lowercases the text and posts a TextDispatchTask through
 * Dispatcher2. That task receives this task and the lowercased text. The context, handler and next
 * task are only stored here, where the posted task can read them through that reference.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

public final class LowerCaseDispatchTask extends Task2
{

   public final AdQualitySdkController owner;
   public final String text;
   public final Context context;
   public final Task2 next;
   public final AdListener2 handler;

   public LowerCaseDispatchTask(
           AdQualitySdkController owner,
           String text,
           Context context,
           AdListener2 handler,
           Task2 next )
   {
      this.owner = owner;
      this.text = text;
      this.context = context;
      this.handler = handler;
      this.next = next;
   }

   @Override
   public final void execute()
   {
      if ( !this.owner.flag.get() )
      {
         // toLowerCase without a locale follows the device's default locale, so the result can
         // differ between locales.
         String lowerText = this.text.toLowerCase();
         Dispatcher2.post( new TextDispatchTask( this, lowerText ) );
      }
   }
}
