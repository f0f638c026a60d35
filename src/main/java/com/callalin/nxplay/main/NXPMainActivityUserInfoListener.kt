/*
 * Applies the user-info API result to preferences and the game tab. On success it compares the new
 * cash, inventory and play-point figures with the stored ones to raise "new" flags. It then
 * overwrites the stored values, updates the game tab and broadcasts a balance-update action. On
 * error it stores -1 for each figure and clears the message.
 */
package com.callalin.nxplay.main

import android.text.TextUtils
import com.callalin.nxplay.entity.NXPUserInfoResult
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPUtil

class NXPMainActivityUserInfoListener(private val activity: NXPMainActivity): NXRetrofitAPI.NXAPIListener<NXPAPIResult> {

    override fun onComplete(result: NXPAPIResult) {
        // A result of any other type throws ClassCastException here.
        result as NXPUserInfoResult

        val activity = activity

        // Flag values that grew since the last fetch as new.
        if (activity.mPref.nexonCashBalance >= 0L && result.nexonCashAllAmount > activity.mPref.nexonCashBalance) {
            activity.mPref.editor.putBoolean("NexonCashIsNew", true).commit()
        }
        if (activity.mPref.nexonInventoryCount >= 0L && result.randomBoxCount > activity.mPref.nexonInventoryCount) {
            activity.mPref.setIsNewInventory(true)
        }
        if (activity.mPref.playLockPointBalance >= 0 && result.playPoint > activity.mPref.playLockPointBalance) {
            activity.mPref.setIsNewCharge(true)
        }

        // These are stored only after the comparisons, so the next fetch compares against these
        // values.
        activity.mPref.nexonCashBalance = result.nexonCashAllAmount
        activity.mPref.nexonInventoryCount = result.randomBoxCount
        activity.mPref.playLockPointBalance = result.playPoint
        activity.mPref.setInviteFriendCount(result.recommendFriendCount)
        // A null or empty field keeps the previously stored identity value.
        if (!TextUtils.isEmpty(result.nexonNickname)) {
            activity.mPref.setNexonComNickName(result.nexonNickname)
        }
        if (!TextUtils.isEmpty(result.nexonSN)) {
            activity.mPref.setNexonSN(result.nexonSN)
        }
        if (!TextUtils.isEmpty(result.loginID)) {
            activity.mPref.setNexonComID(result.loginID)
        }

        activity.mPref.setUserMessage(result.userMessage)

        val gameTab = activity.mGameTabFragment
        if (gameTab != null) {
            gameTab.setUserInfo(true, result)
        }

        // The broadcast is sent only on success.
        NXPUtil.sendNXPBroadCast(activity.applicationContext, "com.callalin.nxplay.action.finish_balance_update")
    }

    override fun onError(code: Int, message: String?, result: NXPAPIResult?, error: Exception?) {
        val activity = activity

        // The value -1 marks each figure as unknown, which suppresses the "new" flags on the next
        // successful fetch.
        activity.mPref.nexonCashBalance = -1L
        activity.mPref.nexonInventoryCount = -1L
        activity.mPref.playLockPointBalance = -1
        activity.mPref.setInviteFriendCount(-1L)
        activity.mPref.setUserMessage("")

        val gameTab = activity.mGameTabFragment
        if (gameTab != null) {
            gameTab.setUserInfo(false, null)
        }
    }
}
