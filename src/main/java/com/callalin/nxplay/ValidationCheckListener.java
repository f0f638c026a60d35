/*
 * Handles the reply to the validation check. On success it passes the result's codes string,
 * together with pref and the key ngsxValidationCheckCodes, to
 * NUIAuth$$ExternalSyntheticOutline0.m. On failure only error code -99 has an effect: it closes
 * the app through the refresher.
 */
package com.callalin.nxplay;

import android.app.Activity;

import com.callalin.nxplay.entity.NXPAPIValidationCheckResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.platform.ui.auth.NUIAuth$$ExternalSyntheticOutline0;

public class ValidationCheckListener implements NXRetrofitAPI.NXAPIListener
{
    public final NXUserInfoRefresher refresher;
    public final Activity activity;
    public final NXPPrefCtl pref;

    public ValidationCheckListener(NXUserInfoRefresher refresher, Activity activity, NXPPrefCtl pref)
    {
        this.refresher = refresher;
        this.activity = activity;
        this.pref = pref;
    }

    @Override
    public void onComplete(NXPAPIResult result)
    {
        NXPAPIValidationCheckResult data = (NXPAPIValidationCheckResult) result;
        String codes = data.getCodesArrayString();
        NUIAuth$$ExternalSyntheticOutline0.m(pref, "ngsxValidationCheckCodes", codes);
    }

    @Override
    public void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception e)
    {
        NXPAPIValidationCheckResult data = (NXPAPIValidationCheckResult) result;

        // For -99, exitApp shows the code in a toast, turns play lock off if it is on and finishes
        // the task, unless getTargetActivity finds no usable screen. Every other code is ignored.
        if (errorCode == -99) {
            refresher.exitApp(activity, errorCode);
        }
    }
}
