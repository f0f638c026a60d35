package com.fsn.cauly.Y;

import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.ar.NXArMapActivity$16;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.join.NXAppAuthActivity;
import com.callalin.nxplay.util.NXPUtil;
import com.fsn.cauly.ads.MultiTaskRunnable;

import kr.co.callalin.npaccount.auth.inappaccount.NPInAppAccount;
import kr.co.callalin.npaccount.auth.result.NXPToyInitialInfoResult;

import org.brotli.dec.HuffmanTreeGroup;
import org.chromium.net.UploadDataProviders$2;

/**
 * Merged short-name runnable (release build) that carries one value to the UI thread: the owner
 * in a, the value in b, the case in $r8$classId. Cases: 13 the account SDK's init result for a
 * stored-account login (HuffmanTreeGroup holds the account screen, login type and guid; an auth
 * crash error, nobody signed in yet, also counts as entered), 14 the
 * app-auth screen's account cache changed, 15 the account SDK's init result on the app-auth screen
 * (the listener in a holds the screen): once the SDK is entered, the current user moves into the
 * stored-account cache if it is empty, and the user info is asked for (UploadDataProviders$2 2).
 * 21 the Naver Pay popup's bridge page opens in the payment bridge screen, 22 the official friend
 * web screen's bottom menu slides: as MultiTaskRunnable, this class's readable form, does them.
 */
public final class v0 implements Runnable {

    public final int $r8$classId;
    public final Object a;
    public final Object b;

    public v0(Object owner, Object value, int classId) {
        this.$r8$classId = classId;
        this.a = owner;
        this.b = value;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 13: {
                HuffmanTreeGroup listener = (HuffmanTreeGroup) this.a;
                NXAccountActivity activity = (NXAccountActivity) listener.trees;
                NXPToyInitialInfoResult result = (NXPToyInitialInfoResult) this.b;
                if (result != null && (result.errorCode == 0 || activity.mToyAccount.isAuthCrashError(result.errorCode))) {
                    // The SDK is entered now, so the login goes straight to the stored account.
                    NXPApplication.mInstance.isEnterToy = true;
                    activity.ToyChangeLogIn(listener.alphabetSize, (String) listener.codes);
                } else {
                    activity.dismissLoadingDialog();
                    if (result != null) {
                        NXPUtil.showToyErrorMessage(activity, result.errorCode, result.errorText);
                    }
                }
                return;
            }
            case 14:
                ((NXAppAuthActivity) this.a).showAccountListView();
                return;
            case 15: {
                NXAppAuthActivity authActivity = (NXAppAuthActivity) ((NXArMapActivity$16) this.a).activity;
                if (((NXPToyInitialInfoResult) this.b).errorCode == 0) {
                    NXPApplication.mInstance.isEnterToy = true;
                    if (authActivity.mToyAccount.getInAppAccountInfoList().isEmpty()) {
                        NPInAppAccount.getInstance().migrateCurrentUserToInAppAccountCache();
                    }
                    authActivity.mToyAccount.getUserInfo(authActivity, new UploadDataProviders$2(authActivity, 2));
                }
                return;
            }
            case 21:
            case 22:
                // The readable form of these runnables.
                new MultiTaskRunnable(this.a, this.b, this.$r8$classId).run();
                return;
            default:
                return;
        }
    }
}
