/*
 * Runs after a user-info request and acts only when its errorCode is 0. It copies the returned
 * token, GUID and email into the activity's preferences and builds an NXAccountInfo stamped with
 * the current time and the account's login type. That record goes to w.updateOrInsertEnterToyInfo
 * exactly once on either branch, and the activity's account list is then redrawn. The activity
 * comes from the outer object's val$fd field, so that field must hold an NXAppAuthActivity.
 */
package com.callalin.nxplay.join;

import com.fsn.cauly.Y.w;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.nxplay.entity.NXAccountInfo;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.platform.ui.auth.NUIAuth$$ExternalSyntheticOutline0;

import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyNexonUserInfo;

import org.chromium.net.UploadDataProviders$2;

public final class NXAppAuthActivity$8$1 implements Runnable {
    public final UploadDataProviders$2 outer;
    public final NXToyResult result;

    public NXAppAuthActivity$8$1(UploadDataProviders$2 outer, NXToyResult result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public final void run() {
        NXAppAuthActivity activity = (NXAppAuthActivity) this.outer.val$fd;
        NXToyResult toyResult = this.result;
        if (toyResult.errorCode == 0) {
            // The cast assumes a successful result is always an NXToyUserInfoResult.
            NXToyUserInfoResult.ResultSet resultSet = ((NXToyUserInfoResult) toyResult).result;
            NUIAuth$$ExternalSyntheticOutline0.m(activity.pref, "npToken", resultSet.npToken);
            activity.pref.setGUID(resultSet.guid);
            NXPPrefCtl prefCtl = activity.pref;
            String email = resultSet.email;
            // commit() writes synchronously, so the email is stored before the list is rebuilt
            // below.
            prefCtl.getEditor().putString("nxpLoginEmail", email).commit();
            NXAccountInfo accountInfo = new NXAccountInfo();
            accountInfo.npToken = resultSet.npToken;
            accountInfo.guid = resultSet.guid;
            accountInfo.email = resultSet.email;
            // This millisecond timestamp is what makeAccountList formats as the last-login text
            // when no usable email is shown.
            accountInfo.loginTime = System.currentTimeMillis();
            accountInfo.loginType = activity.mToyAccount.getLoginType();
            NXToyNexonUserInfo nexonUserInfo = resultSet.nkUserInfo;
            if (nexonUserInfo != null) {
                accountInfo.maskedEmail = nexonUserInfo.HiddenEmail;
                accountInfo.nexonNickname = nexonUserInfo.NickName;
            } else {
                // Without remote user info, the masked email and nickname fall back to stored
                // preferences. If the fallback nickname is empty, makeAccountList later removes
                // this account from the cache.
                accountInfo.maskedEmail = activity.pref.getNexonComID();
                accountInfo.nexonNickname = activity.pref.getNexonComNickName();
                w.updateOrInsertEnterToyInfo(activity, accountInfo);
            }
            if (resultSet.nkUserInfo != null) {
                w.updateOrInsertEnterToyInfo(activity, accountInfo);
            }
            // Rebuilds the rows so the record just written is read back through w.getAccountInfo.
            activity.showAccountListView();
        }
    }
}
