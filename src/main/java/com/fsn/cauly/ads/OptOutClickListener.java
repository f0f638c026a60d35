package com.fsn.cauly.ads;

import android.view.View;

/**
 * The expanded opt-out image of a Cauly ad: a click opens the ad's opt-out page. The kind tells
 * the two places that set it apart (0 a reused image, 1 a new one); both open the same page.
 */
public final class OptOutClickListener implements View.OnClickListener {

    public final AdConfig adConfig;
    public final AdInfo2 adInfo;
    public final int kind;

    public OptOutClickListener(AdConfig adConfig, AdInfo2 adInfo, int kind) {
        this.adConfig = adConfig;
        this.adInfo = adInfo;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CaulyHelper.openOptOutPage(this.adConfig, this.adInfo);
    }
}
