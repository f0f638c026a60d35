package com.fsn.cauly.Y;

import android.content.Context;

import com.callalin.nxplay.entity.NXAccountInfo;
import com.callalin.nxplay.util.NXAccountUtil;

import java.util.List;

import kr.co.callalin.npaccount.auth.account.NPInAppAccountInfo;

/**
 * Merged short-name helper (release build) of the stored account list: the readable
 * com.callalin.nxplay.util.NXAccountUtil, with the release form of hasToyAccountList (guid first,
 * no context).
 */
public final class w {

    private w() {
    }

    public static boolean hasToyAccountList(String guid, List<NPInAppAccountInfo> accountInfoList) {
        return NXAccountUtil.hasToyAccountList(null, accountInfoList, guid);
    }

    public static NXAccountInfo getAccountInfo(Context context, String guid) {
        return NXAccountUtil.getAccountInfo(context, guid);
    }

    public static String getCurrentTimeFormat(long loginTime) {
        return NXAccountUtil.getCurrentTimeFormat(loginTime);
    }

    public static void updateOrInsertEnterToyInfo(Context context, NXAccountInfo accountInfo) {
        NXAccountUtil.updateOrInsertEnterToyInfo(context, accountInfo);
    }

    public static void deleteAllMyGmaeForCacheAndGameEventForCache(Context context) {
        NXAccountUtil.deleteAllMyGmaeForCacheAndGameEventForCache(context);
    }
}
