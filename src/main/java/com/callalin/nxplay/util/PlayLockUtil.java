package com.callalin.nxplay.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.entity.NXPPointChargeListResult;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The play lock steps of the point charge page that reads its list through NXPAPI's named call
 * (an NXPAPIResultSet): the same NXPRockUtil steps as the point charge screens that read an
 * NXPPointChargeListResult (the answer's fields carry the same names).
 */
public final class PlayLockUtil {

    private PlayLockUtil() {
    }

    /** The play lock set on: its service runs again (the server is not told). */
    public static void checkPlayLockState(Context context, NXPPrefCtl preferences) {
        if (preferences != null && preferences.isPlayLockOn()) {
            NXPRockUtil.startPlayLockService(context, false);
        }
    }

    /** The answer's offer ads stored (NXPRockUtil.setADListForChargeCPX). */
    public static void updateADSettings(Context context, NXPAPIResultSet result) {
        NXPRockUtil.setADListForChargeCPX(context, toListResult(result));
    }

    /** The installs the server counts as done, kept (NXPRockUtil.setCompleteADList). */
    public static void updateADCache(Context context, NXPAPIResultSet result) {
        NXPRockUtil.setCompleteADList(context, result == null ? null : result.appIDList);
    }

    /** The list's rows, grouped (NXPRockUtil.getADListForChargeCPXGroup). */
    public static ArrayList<NXPADInfo> getADInfoList(Context context, NXPAPIResultSet result) {
        return NXPRockUtil.getADListForChargeCPXGroup(context, toListResult(result));
    }

    private static NXPPointChargeListResult toListResult(NXPAPIResultSet result) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(result == null ? new NXPAPIResultSet() : result), NXPPointChargeListResult.class);
    }

    /** The my-info pages' name for checkPlayLockState. */
    public static void sync(Context context, NXPPrefCtl preferences) {
        checkPlayLockState(context, preferences);
    }

    /** A barcode image sent as Base64 (NXPRockUtil.getBarcodeBitmap); null when it does not decode. */
    public static Bitmap decodeBitmap(String barcodeData) {
        return NXPRockUtil.getBarcodeBitmap(barcodeData);
    }

    /** Whether the package is installed (NXPRockUtil.isExistApp). */
    public static boolean isAppInstalled(Context context, String packageName) {
        return NXPRockUtil.isExistApp(context, packageName);
    }

    /** The Nexon cash changed: its new mark shown (setIsNewNexonCash). */
    public static void setCashUpdated(Context context, boolean updated) {
        NXPPrefCtl.getInstance(context).setIsNewNexonCash(updated);
    }

    /** The point balance and inventory count read again from the server and stored. */
    public static void requestCashUpdate(Context context) {
        NXPRockUtil.setPrefPointBalance(context);
        NXPRockUtil.setPrefInventoryCount(context);
    }
}
