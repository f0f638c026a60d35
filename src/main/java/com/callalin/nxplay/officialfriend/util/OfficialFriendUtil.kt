package com.callalin.nxplay.officialfriend.util

import android.content.Context
import com.callalin.nxplay.entity.NXPOfficialFriendInfo

/**
 * The official friend cache under the short names the coupon book screen uses; each one is the
 * NXPOfficialFriendUtil call of the same job (cached friend, config bit test and set, config and
 * add date saved to the cache).
 */
object OfficialFriendUtil {

    @JvmStatic
    fun getOfficialFriendInfo(context: Context, playID: String?): NXPOfficialFriendInfo? =
        NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(context, playID)

    @JvmStatic
    fun isConfigBitSet(config: Int, position: Int): Boolean =
        NXPOfficialFriendUtil.checkConfigValue(config, position)

    @JvmStatic
    fun setConfigBit(config: Int, position: Int, value: Boolean): Int =
        NXPOfficialFriendUtil.setConfigBitPosition(config, position, value)

    @JvmStatic
    fun saveOfficialFriendInfo(context: Context, playID: String?, config: Int, addDate: Long) {
        NXPOfficialFriendUtil.updateOfficialFriendConfig(context, playID, config, addDate)
    }
}
