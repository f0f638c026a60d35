/*
 * Holds a user's account identifiers as mutable nullable fields and copies them through a
 * secondary constructor. It turns them into a key-value map that drops blank values and compares
 * two instances field by field.
 */
package com.callalin.datasdk

import java.util.concurrent.ConcurrentHashMap

class NXDUserInfo() {
    companion object {
        const val KEY_NPSN = "npsn"
        const val KEY_GUID = "guid"
        const val KEY_ACCOUNTNO = "accountno"
        const val KEY_ACCOUNTTYPE = "accounttype"
        const val KEY_UMK = "umk"
        const val KEY_NEXONSNTYPE = "nexonsntype"
        const val KEY_NEXONSN = "nexonsn"
        const val KEY_TPATYPE = "tpatype"
    }

    var npsn: Long? = null
    var guid: String? = null
    var nexonSn: Long? = null
    var nexonSnType: String? = null
    var accountNo: String? = null
    var accountType: String? = null
    var sessionId: String? = null
    var umk: String? = null
    var tpaType: String? = null

    /**
     * Copies all nine fields, so any new field needs adding here as well as in info() and
     * isEquals.
     */
    constructor(userInfo: NXDUserInfo) : this() {
        npsn = userInfo.npsn
        guid = userInfo.guid
        nexonSn = userInfo.nexonSn
        nexonSnType = userInfo.nexonSnType
        accountNo = userInfo.accountNo
        accountType = userInfo.accountType
        sessionId = userInfo.sessionId
        umk = userInfo.umk
        tpaType = userInfo.tpaType
    }

    /**
     * Puts each field only when it is non-null and not blank, meaning zero for the Long ids and
     * empty for strings. For example, npsn=0L, guid="", umk="k" gives just {"umk":"k"}. Skipping
     * nulls also matters because ConcurrentHashMap rejects null values.
     */
    fun info(): Map<String, Any> {
        val info = ConcurrentHashMap<String, Any>()
        npsn?.let { if (it == 0L) null else it }?.let { info.put(KEY_NPSN, it) }
        guid?.let { if (it.isEmpty()) null else it }?.let { info.put(KEY_GUID, it) }
        // sessionId is keyed by the literal "sessionid", since the companion has no constant for
        // it.
        sessionId?.let { if (it.isEmpty()) null else it }?.let { info.put("sessionid", it) }
        accountNo?.let { if (it.isEmpty()) null else it }?.let { info.put(KEY_ACCOUNTNO, it) }
        accountType?.let { if (it.isEmpty()) null else it }?.let { info.put(KEY_ACCOUNTTYPE, it) }
        umk?.let { if (it.isEmpty()) null else it }?.let { info.put(KEY_UMK, it) }
        nexonSn?.let { if (it == 0L) null else it }?.let { info.put(KEY_NEXONSN, it) }
        nexonSnType?.let { if (it.isEmpty()) null else it }?.let { info.put(KEY_NEXONSNTYPE, it) }
        tpaType?.let { if (it.isEmpty()) null else it }?.let { info.put(KEY_TPATYPE, it) }
        return info
    }

    /**
     * Returns false for null; otherwise returns false at the first pair whose values differ by ==.
     * Unlike info(), null and empty or zero count as different here, so guid=null versus guid=""
     * is unequal even though both yield the same map.
     */
    fun isEquals(userInfo: NXDUserInfo?): Boolean {
        if (userInfo == null) {
            return false
        }

        val fields = listOf(
            npsn to userInfo.npsn,
            guid to userInfo.guid,
            nexonSn to userInfo.nexonSn,
            nexonSnType to userInfo.nexonSnType,
            accountNo to userInfo.accountNo,
            accountType to userInfo.accountType,
            sessionId to userInfo.sessionId,
            umk to userInfo.umk,
            tpaType to userInfo.tpaType,
        )

        if (fields.isNotEmpty()) {
            for ((currentField, otherField) in fields) {
                if (currentField != otherField) {
                    return false
                }
            }
        }
        return true
    }
}
