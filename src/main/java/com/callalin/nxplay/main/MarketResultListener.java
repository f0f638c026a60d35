/*
 * Receives the reply to the account check that MarketClickListener starts, and picks the next step
 * from the version the server returns. It reaches the menu fragment through the click listener's
 * public owner field. Both listeners therefore work on the same fragment and its loading dialog,
 * which MarketClickListener opened before the request.
 */
package com.callalin.nxplay.main;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.entity.NXPNXAccountEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtil;

public class MarketResultListener implements NXRetrofitAPI.NXAPIListener {
      private final MarketClickListener owner;

      public MarketResultListener(MarketClickListener owner) {
        super();
        this.owner = owner;
      }

      @Override
      public void onComplete(NXPAPIResult nxpapiResult) {
        // The cast relies on the request having been built for NXPNXAccountEntity, as
        // MarketClickListener builds it. Any other result type would throw ClassCastException
        // here.
        NXPNXAccountEntity entity = (NXPNXAccountEntity) nxpapiResult;
        NXPFragment nxpFragment = owner.owner;

        // Version 1 shows the ATL2 authentication dialog with the returned token. Version 2
        // migrates first and opens the market only in the migration callback. Any other version
        // opens the market at once.
        if (entity.nexonComATLVersion == 1) {
            nxpFragment.dismissLoadingDialog();
            // The token is taken straight from the reply and passed on unchanged.
            NXPUtil.showAtl2AuthDialog(nxpFragment.mActivity, entity.encryptToken);
        } else if (entity.nexonComATLVersion == 2) {
            // requireActivity runs only when the callback fires, so it must still be attached at
            // that point.
            NXPUtil.migrateToAtl2(nxpFragment.mActivity, null,
                () -> NXBrowserManager.goMarketBrowser(nxpFragment.requireActivity(),
                    "https://market.example"));
        } else {
            nxpFragment.dismissLoadingDialog();
            NXBrowserManager.goMarketBrowser(nxpFragment.requireActivity(), "https://market.example");
        }
    }



        @Override
        public void onError(int errorCode, String errorText, NXPAPIResult nxpapiResult, Exception e) {
            // On any failure the loading dialog from the click listener is closed first, so that
            // the error alert is not left under it.
            owner.owner.dismissLoadingDialog();
            owner.owner.showErrorAlertMessage(errorCode, errorText, null, false);
        }
    }
