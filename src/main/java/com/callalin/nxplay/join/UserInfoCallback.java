package com.callalin.nxplay.join;

import android.text.TextUtils;

import com.callalin.nxplay.entity.NXPUserInfoResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPUtil;

/**
 * Result of /main/userinfo.nx after a Nexon login on the account screen: the balances, the
 * profile fields and the user message of the new account are stored and the balance update is
 * broadcast. A failure stores -1 for each balance (unknown) and clears the message.
 */
public final class UserInfoCallback implements NXRetrofitAPI.NXAPIListener {
    public final NXAccountActivity activity;

    public UserInfoCallback(NXAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        NXPUserInfoResult info = (NXPUserInfoResult) result;
        NXPPrefCtl pref = activity.pref;
        pref.setNexonCashBalance(info.nexonCashAllAmount);
        pref.setNexonInventoryCount(info.randomBoxCount);
        pref.setPlayLockPointBalance(info.playPoint);
        pref.setInviteFriendCount(info.recommendFriendCount);
        // Empty fields keep the values the login stored.
        if (!TextUtils.isEmpty(info.nexonNickname)) {
            pref.setNexonComNickName(info.nexonNickname);
        }
        if (!TextUtils.isEmpty(info.nexonSN)) {
            pref.setNexonSN(info.nexonSN);
        }
        if (!TextUtils.isEmpty(info.loginID)) {
            pref.setNexonComID(info.loginID);
        }
        pref.setUserMessage(info.userMessage);
        NXPUtil.sendNXPBroadCast(activity.getApplicationContext(), "com.callalin.nxplay.action.finish_balance_update");
    }

    @Override
    public void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception exception) {
        NXPPrefCtl pref = activity.pref;
        pref.setNexonCashBalance(-1L);
        pref.setNexonInventoryCount(-1L);
        pref.setPlayLockPointBalance(-1);
        pref.setInviteFriendCount(-1L);
        pref.setUserMessage("");
    }
}
