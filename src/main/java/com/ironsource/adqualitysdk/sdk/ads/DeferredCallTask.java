package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

/**
 * Captures an adapter, a name and a list so that a later run calls AdNetworkAdapter.dispatch with
 * them, passing the fixed flags false and true.
 */
public final class DeferredCallTask extends BaseTask
{

   public final AdNetworkAdapter session;
   public final String name;
   public final List items;

   public DeferredCallTask( AdNetworkAdapter session, String name, List items )
   {
      this.session = session;
      this.name = name;
      this.items = items;
   }

   @Override
   public final void run()
   {
      AdNetworkAdapter.dispatch( this.session, this.name,
              false, true, this.items );
   }
}
