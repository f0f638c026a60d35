/*
 * Handles a button press on a dialog: it always dismisses the dialog, then either closes the
 * target activity's whole task or, for a logout, calls the /auth/logout.nx endpoint. The logout
 * reply goes to a LogoutResultListener built from the refresher, the code, the account instance,
 * the target and the preferences.
 */
package com.callalin.nxplay;

import android.app.Activity;
import android.content.DialogInterface;

import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPPrefCtl;

import kr.co.callalin.npaccount.NPAccount;

public class DialogClickListener implements DialogInterface.OnClickListener
{
    public final NXUserInfoRefresher refresher;
    public final boolean isFinishApp;
    public final boolean isLogout;
    public final int code;
    public final Activity target;

    public DialogClickListener(NXUserInfoRefresher refresher, boolean isFinishApp, Activity target, boolean isLogout, int code)
    {
        this.refresher = refresher;
        this.isFinishApp = isFinishApp;
        this.target = target;
        this.isLogout = isLogout;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // isFinishApp takes priority over isLogout; when both are false, the press only dismisses
        // the dialog.
        if (isFinishApp) {
            target.finishAffinity();
        } else if (isLogout) {
            NPAccount npAccount = NPAccount.getInstance(target);
            NXPPrefCtl pref = NXPPrefCtl.getInstance(target);
            NXRetrofitAPI<NXPAPIVoid> api = new NXRetrofitAPI(target, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
            api.request("/auth/logout.nx", null, new LogoutResultListener(refresher, code, npAccount, target, pref));
        }
    }
}
