package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Collections;

/**
 * When run, sends a single-item list holding the message to the sender reached through
 * holder.core.queue, together with a fixed label from StringFog.decrypt. Core and queue must
 * already be set when the task runs.
 */
public final class SendMessageTask extends Task2
{

   public final SdkComponents holder;
   public final String message;

   public SendMessageTask( SdkComponents holder, String message )
   {
      this.holder = holder;
      this.message = message;
   }

   @Override
   public final void execute()
   {
      this.holder.core.queue.sender.send(
              StringFog.decrypt( "", "" ),
              Collections.singletonList( this.message ) );
   }
}
