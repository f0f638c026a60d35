/*
 * Casts the first argument to CampaignEx and returns its ad HTML; the delegating adapter and later
 * arguments are ignored.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;

public final class GetAdHtmlHandler implements ArgsInvoker
{

   @Override
   public final Object invoke( ArrayList args, DelegatingAdapter delegating )
   {
      return ( (CampaignEx) args.get( 0 ) ).getAdHtml();
   }
}
