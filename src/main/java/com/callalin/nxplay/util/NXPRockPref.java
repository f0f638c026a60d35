package com.callalin.nxplay.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.nxplay.DialogClickListener;
import com.callalin.nxplay.NXUserInfoRefresher;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;

import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The play lock's shop barcode store, and (a release build's merged class) the account SDK
 * listener that callers make by id: 9 is the user info refresher's getUserInfo result.
 */
public class NXPRockPref implements NPListener {
    private final String PLAYLOCK_PREF_NAME = "nexonPlay.NXP_PREF_PLAYLOCK";
    private final String PLAYLOCK_BARCODE_NUMBER = "ITEM_BARCODE_NUMBER_";

    private Context mContext;

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mmSharedPreferencesEditor;

    public int $r8$classId = -1;
    public Object mOwner;
    public Object mTarget;
    public Object mExtra;
    public boolean mFlag;

    public NXPRockPref(Context mContext) {
        this.mContext = mContext;
    }

    /** The listener form: owner, target and extra as the id's caller passes them. */
    public NXPRockPref(int classId, Object owner, Object target, Object extra, boolean flag) {
        this.$r8$classId = classId;
        this.mOwner = owner;
        this.mTarget = target;
        this.mExtra = extra;
        this.mFlag = flag;
    }

    @Override
    public void onResult(NXToyResult result) {
        switch ($r8$classId) {
            case 9:
                onUserInfoRefreshed((NXUserInfoRefresher) mOwner, (Activity) mTarget, result);
                return;
            default:
        }
    }

    /**
     * id 9: the refresher asked the account SDK for the user's info on a resume. Success ends the
     * check with the same broadcast as the main screen's fetch (the refresher then waits a day),
     * unless the security module's check failed, which closes the app. A session that is gone
     * for good shows the error, whose confirm signs the user out (mFlag: close the app instead).
     */
    private void onUserInfoRefreshed(NXUserInfoRefresher refresher, Activity activity, NXToyResult result) {
        int errorCode = result.errorCode;
        if (errorCode == NXToyErrorCode.SUCCESS.getCode()) {
            if (result instanceof NXToyUserInfoResult) {
                NXToyUserInfoResult userInfo = (NXToyUserInfoResult) result;
                if (userInfo.extendedResult != null && userInfo.extendedResult.ngsInfo != null
                        && !userInfo.extendedResult.ngsInfo.isOK()) {
                    refresher.mIsRunning = false;
                    refresher.exitApp(activity, errorCode);
                    return;
                }
            }
            NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.toy.GETUSERINFO_COMPLTE");
            return;
        }
        refresher.mIsRunning = false;
        if (!NXPUtil.isToyLogoutError(errorCode)) {
            return;
        }
        Activity targetActivity = refresher.getTargetActivity(activity);
        if (targetActivity == null) {
            return;
        }
        String message = NXPUtil.getToyErrorMessage(errorCode);
        if (message == null) {
            message = result.errorText;
        }
        NXPAlertDialog dialog = new NXPAlertDialog(targetActivity);
        dialog.setMessage(message + " (" + errorCode + ")");
        dialog.setCancelable(false);
        dialog.setConfirmButton(targetActivity.getString(R.string.confirm_btn),
                new DialogClickListener(refresher, mFlag, targetActivity, true, errorCode));
        dialog.show();
    }

    private SharedPreferences.Editor getEditor() {
        if (mmSharedPreferencesEditor == null) {
            synchronized (NXPRockPref.class) {
                mmSharedPreferencesEditor = getPref().edit();
            }
        }
        return mmSharedPreferencesEditor;
    }

    private SharedPreferences getPref() {
        if (mSharedPreferences == null) {
            synchronized (NXPRockPref.class) {
                mSharedPreferences = mContext.getSharedPreferences(PLAYLOCK_PREF_NAME, 0);
            }
        }
        return mSharedPreferences;
    }

    public String getShopBarcodeNumberByte(String barcodeNumber) {
        return getPref().getString(PLAYLOCK_BARCODE_NUMBER + barcodeNumber, "");
    }

    public void setShopBarcodeNumberByte(String barcodeNumber, String value) {
        getEditor().putString(PLAYLOCK_BARCODE_NUMBER + barcodeNumber, value).commit();
    }

    public void removeShopBarcodeNumberByte(String barcodeNumber) {
        getEditor().remove(PLAYLOCK_BARCODE_NUMBER + barcodeNumber).commit();
    }
}
