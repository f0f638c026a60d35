package com.callalin.nxplay.officialfriend.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import com.callalin.nxplay.NXPSettings
import com.callalin.nxplay.entity.NXPOfficialFriendInfo
import com.callalin.nxplay.entity.NXPOfficialFriendListResult
import com.callalin.nxplay.entity.NXPOfficialFriendMenuInfo
import com.callalin.nxplay.network.NXPath
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPPrefCtl
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The official friend (nexon play friend) cache in the officialFriendForCache table and the
 * config bits of a friend: 0 added, 1 blocked, 2 shown on news, 3 admin mode, 4 silent mode,
 * 5 feed, 6 board, 7 description, 8 talk on, 9 listed as official friend, 10 in use.
 */
object NXPOfficialFriendUtil {

    /** Answers a cache read that may go to the server: the list, or the failure. */
    interface NXPOfficialFriendCacheUtilListener<T> {
        fun onComplete(result: T)

        fun onError(code: Int, message: String?, e: Exception?) {}
    }

    @JvmStatic
    fun checkConfigValue(config: Int, position: Int): Boolean {
        return (config shr position) and 1 == 1
    }

    @JvmStatic
    fun setConfigBitPosition(config: Int, position: Int, value: Boolean): Int {
        return if (value) config or (1 shl position) else config and (1 shl position).inv()
    }

    @JvmStatic
    fun processFriendInfoFromCursor(cursor: Cursor): NXPOfficialFriendInfo {
        val info = NXPOfficialFriendInfo()
        info.playID = cursor.getString(cursor.getColumnIndexOrThrow("playID"))
        info.version = cursor.getInt(cursor.getColumnIndexOrThrow("version"))
        info.versionFromServer = cursor.getInt(cursor.getColumnIndexOrThrow("versionFromServer"))
        info.bulletVersionFromServer = cursor.getInt(cursor.getColumnIndexOrThrow("bulletVersionFromServer"))
        info.nickName = cursor.getString(cursor.getColumnIndexOrThrow("nickName"))
        info.profileImageURL = cursor.getString(cursor.getColumnIndexOrThrow("profileImageURL"))
        info.bgImageURL = cursor.getString(cursor.getColumnIndexOrThrow("bgImageURL"))
        info.description = cursor.getString(cursor.getColumnIndexOrThrow("description"))
        info.statusMsg = cursor.getString(cursor.getColumnIndexOrThrow("statusMessage"))
        info.friendCount = cursor.getInt(cursor.getColumnIndexOrThrow("friendCount"))
        info.config = cursor.getInt(cursor.getColumnIndexOrThrow("config"))
        info.addDate = cursor.getLong(cursor.getColumnIndexOrThrow("addDate"))
        info.homeMenuBGColor = cursor.getLong(cursor.getColumnIndexOrThrow("homeMenuBGColor"))
        info.homeTextColor = cursor.getLong(cursor.getColumnIndexOrThrow("homeTextColor"))
        info.homeBgColor = cursor.getLong(cursor.getColumnIndexOrThrow("homeBGColor"))
        info.menuListJsonString = cursor.getString(cursor.getColumnIndexOrThrow("menuListJsonString"))
        info.boardListJsonString = cursor.getString(cursor.getColumnIndexOrThrow("boardListJsonString"))
        processFriendInfoSetJsonInfo(info)
        return info
    }

    /** Turns the stored menu JSON into the menu list that the home screen reads. */
    @JvmStatic
    fun processFriendInfoSetJsonInfo(info: NXPOfficialFriendInfo) {
        val json = info.menuListJsonString
        if (json.isNullOrEmpty()) {
            return
        }
        try {
            val type = object : TypeToken<ArrayList<NXPOfficialFriendMenuInfo>>() {}.type
            info.menuInfoList = Gson().fromJson<ArrayList<NXPOfficialFriendMenuInfo>>(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getOfficialFriendInfoByPlayIDOnlyDB(context: Context, playID: String?): NXPOfficialFriendInfo? {
        if (playID == null) {
            return null
        }
        synchronized(NXPOfficialFriendUtil::class.java) {
            try {
                context.contentResolver.query(
                    NXPSettings.OfficialFriendListForCache.CONTENT_URI, null, "playID=?", arrayOf(playID), null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        return processFriendInfoFromCursor(cursor)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /** Replaces the cached list with the server's, in the server's order, and keeps its version. */
    @JvmStatic
    fun initOfficialFriendList(context: Context, listVersion: Int, list: List<NXPOfficialFriendInfo>?) {
        synchronized(NXPOfficialFriendUtil::class.java) {
            val resolver = context.contentResolver
            resolver.delete(NXPSettings.OfficialFriendListForCache.CONTENT_URI, null, null)
            list?.forEachIndexed { index, info ->
                val values = ContentValues()
                values.put("playID", info.playID)
                values.put("version", info.version)
                values.put("versionFromServer", info.versionFromServer)
                values.put("bulletVersionFromServer", info.bulletVersionFromServer)
                values.put("nickName", info.nickName)
                values.put("profileImageURL", info.profileImageURL)
                values.put("bgImageURL", info.bgImageURL)
                values.put("description", info.description)
                values.put("statusMessage", info.statusMsg)
                values.put("friendCount", info.friendCount)
                values.put("config", info.config)
                values.put("addDate", info.addDate)
                values.put("homeMenuBGColor", info.homeMenuBGColor)
                values.put("homeTextColor", info.homeTextColor)
                values.put("homeBGColor", info.homeBgColor)
                values.put("menuListJsonString", info.menuListJsonString)
                values.put("boardListJsonString", info.boardListJsonString)
                values.put("displayOrder", index)
                resolver.insert(NXPSettings.OfficialFriendListForCache.CONTENT_URI, values)
            }
            NXPPrefCtl.getInstance(context).getEditor().putInt("NXPFRIEND_LIST_VERSION", listVersion).commit()
        }
    }

    /** Stores a friend's new config; an add date of 0 keeps the stored one. */
    @JvmStatic
    fun updateOfficialFriendConfig(context: Context, playID: String?, config: Int, addDate: Long) {
        synchronized(NXPOfficialFriendUtil::class.java) {
            val values = ContentValues()
            values.put("config", config)
            if (addDate > 0) {
                values.put("addDate", addDate)
            }
            context.contentResolver.update(
                NXPSettings.OfficialFriendListForCache.CONTENT_URI, values, "playID=?", arrayOf(playID)
            )
        }
    }

    /** The number of official friends in use that the user added and did not block. */
    @JvmStatic
    fun getMyOfficialFriendCount(context: Context): Int {
        var count = 0
        synchronized(NXPOfficialFriendUtil::class.java) {
            try {
                context.contentResolver.query(
                    NXPSettings.OfficialFriendListForCache.CONTENT_URI, arrayOf("config"), null, null, null
                )?.use { cursor ->
                    while (cursor.moveToNext()) {
                        val config = cursor.getInt(0)
                        if (checkConfigValue(config, 10) && checkConfigValue(config, 0) && !checkConfigValue(config, 1)) {
                            count++
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return count
    }

    /**
     * The cached friends in use, in display order; with none cached, the list is asked from the
     * server and stored first.
     */
    @JvmStatic
    fun getOfficialFriendInfoList(context: Context, listener: NXPOfficialFriendCacheUtilListener<in MutableList<NXPOfficialFriendInfo>?>) {
        val result = ArrayList<NXPOfficialFriendInfo>()
        synchronized(NXPOfficialFriendUtil::class.java) {
            try {
                context.contentResolver.query(
                    NXPSettings.OfficialFriendListForCache.CONTENT_URI, null, null, null, "displayOrder"
                )?.use { cursor ->
                    while (cursor.moveToNext()) {
                        val info = processFriendInfoFromCursor(cursor)
                        if (checkConfigValue(info.config, 10)) {
                            result.add(info)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (result.isNotEmpty()) {
            listener.onComplete(result)
            return
        }
        NXRetrofitAPI(context, NXPOfficialFriendListResult::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
            .request(NXPath.MSERVER_NXPFRIEND_LIST_PATH, null, NXPOfficialFriendListListener(listener, context, -1))
    }

    /** Refreshes the values kept outside the version (friend count, config) of the cached friends. */
    @JvmStatic
    fun getNXPFriendNonVersionData(context: Context) {
        NXRetrofitAPI(context, NXPOfficialFriendListResult::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
            .request(NXPath.MSERVER_NXPFRIEND_NONVERSION_PATH, null, object : NXRetrofitAPI.NXAPIListener<NXPOfficialFriendListResult> {
                override fun onComplete(result: NXPOfficialFriendListResult) {
                    val list = result.friendList ?: return
                    synchronized(NXPOfficialFriendUtil::class.java) {
                        for (info in list) {
                            val values = ContentValues()
                            values.put("friendCount", info.friendCount)
                            values.put("config", info.config)
                            context.contentResolver.update(
                                NXPSettings.OfficialFriendListForCache.CONTENT_URI, values, "playID=?", arrayOf(info.playID)
                            )
                        }
                    }
                }

                override fun onError(errorCode: Int, errorText: String, resultInstance: NXPOfficialFriendListResult?, exception: Exception) {
                    exception.printStackTrace()
                }
            })
    }

    @JvmStatic
    fun goOfficialFriendHome(context: Context, playID: String?) {
        // The home screen is named, not referenced, so this util builds apart from the screen.
        val intent = Intent().setClassName(context, "com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeActivity")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("playID", playID)
        context.startActivity(intent)
    }
}
