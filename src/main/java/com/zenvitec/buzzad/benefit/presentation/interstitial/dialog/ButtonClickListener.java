package com.zenvitec.buzzad.benefit.presentation.interstitial.dialog;

import android.net.Uri;
import android.view.View;

import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialDataManager;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.browser.BuzzAdBrowser;
import com.zenvitec.lib.endpoint.ServerDomain;
import com.zenvitec.lib.endpoint.ServerUrlSettings;

import java.util.List;

/**
 * The dialog's buttons, by id: 0 closes the dialog; 1 opens the inquiry page of the shown ad (the
 * SDK's inquiry address with the unit and campaign) in the SDK's browser.
 */
public final class ButtonClickListener implements View.OnClickListener {
    private final BuzzInterstitialDialog activity;
    private final int id;

    public ButtonClickListener(BuzzInterstitialDialog activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 0:
                activity.finish();
                break;
            case 1:
                List<NativeAd> ads = BuzzInterstitialDataManager.getInstance().getNativeAds(activity.unitId);
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                Uri uri = Uri.parse(ServerUrlSettings.get(ServerDomain.INQUIRY).getUrl()).buildUpon()
                        .appendQueryParameter("unit_id", activity.unitId)
                        .appendQueryParameter("campaign_id", String.valueOf(ads.get(0).getAd().getId()))
                        .build();
                BuzzAdBrowser.getInstance(activity).open(activity, uri);
                break;
            default:
                break;
        }
    }
}
