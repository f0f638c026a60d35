/*
 * Handles a click on the menu tab's market button. It logs the click, and when the stored member
 * version is 1 it shows the fragment's loading dialog and sends a UDID-encrypted account check
 * whose reply goes to MarketResultListener. Any other version opens the market page in the browser
 * at once.
 */
package com.callalin.nxplay.main;

import android.view.View;

import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.entity.NXPNXAccountEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;

public class MarketClickListener implements View.OnClickListener {

    /**
     * Public so that MarketResultListener can reach the fragment through this listener.
     */
    public final NXPMenuTabFragment owner;

    public MarketClickListener(NXPMenuTabFragment owner) {
      super();
      this.owner = owner;
    }

    @Override
    public void onClick(View v) {
      PlayLog log = new PlayLog(owner.mActivity);
      log.SendA2SClickLog("MainMenu", "Menu_Market", null);
      if (owner.mNXPPrefCtl.getMemberATLVersion() == 1) {
        // The dialog shown here is closed by MarketResultListener on error and on two of its three
        // success branches.
        owner.showLoadingDialog();
        NXRetrofitAPI.CRYPTTYPE type = NXRetrofitAPI.CRYPTTYPE.UDID;
        NXRetrofitAPI<NXPNXAccountEntity> api = new NXRetrofitAPI<>(owner.mActivity,
            NXPNXAccountEntity.class, type);
        api.request("/svc/checkNexonComAccount.nx", null, new MarketResultListener(this));
      } else {
        NXBrowserManager.goMarketBrowser(owner.requireActivity(), "https://market.example");
      }
    }
  }
