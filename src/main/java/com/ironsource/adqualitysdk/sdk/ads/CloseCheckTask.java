package com.ironsource.adqualitysdk.sdk.ads;

import com.fsn.cauly.BDAdProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Marks the SDK core as terminating and stops it unless a tracked ad is still
 * in a reporting state, then reports the init status when the app is ready.
 */
public final class CloseCheckTask extends Task2
{

   public final SessionHolder holder;

   public CloseCheckTask( SessionHolder holder )
   {
      this.holder = holder;
   }

   @Override
   public final void execute()
   {
      checkAds:
      {
         BDAdProxy proxy = this.holder.controller.adProxy;
         if ( proxy != null )
         {
            SdkCore core = (SdkCore) proxy.a;
            if ( core != null )
            {
               core.terminating = true;
               HashMap collected = (HashMap) ( (BDAdProxy) core.holder.methodDispatcher ).d;
               ArrayList infos;
               if ( collected != null && !collected.isEmpty() )
               {
                  infos = new ArrayList( collected.values() );
               }
               else
               {
                  infos = new ArrayList();
               }

               Iterator iterator = infos.iterator();

               while ( iterator.hasNext() )
               {
                  ProxyAdInfo info = (ProxyAdInfo) iterator.next();
                  ReportType type = info.reportType;
                  if ( type == ReportType.FIRST || type == ReportType.SECOND
                          || type == ReportType.THIRD )
                  {
                     // an ad is still being reported, keep the core running
                     break checkAds;
                  }
               }

               core.setRunning( false );
            }
         }
      }

      boolean ready;
      synchronized ( this.holder.controller )
      {
         ready = AppState.getInstance().isReady();
      }

      if ( ready )
      {
         AdQualitySdkController.reportInitStatus( this.holder.controller );
      }
   }
}
