/*
 * Keeps a list of account sessions as one JSON array in encrypted shared preferences under a
 * single key. Each read parses the stored JSON again into new session objects. Each write rewrites
 * the whole list with a synchronous commit. initialize must run before any other call, because
 * preferences is lateinit. Sessions saved most recently sit at the front of the list.
 */
package kr.co.callalin.npaccount.auth.account

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.reflect.TypeToken
import com.callalin.core.preference.NPTEncryptedSharedPreferences
import com.callalin.core.session.NXToySession
import com.callalin.core.util.NXJsonUtil

object NUIInAppAccountInfo {
    private const val INAPP_ACCOUNT_INFO_LIST = "InAppAccountInfoList"

    private lateinit var preferences: SharedPreferences

    fun initialize(applicationContext: Context) {
        preferences = NPTEncryptedSharedPreferences(applicationContext, "encryptedInAppAccountInfoPref")
    }

    fun isCachedAccount(guid: String?): Boolean {
        // Compares guid with each userId and is true as soon as one matches.
        return getCachedAccountList().firstOrNull { it.userId == guid } != null
    }

    fun removeCachedAccount(guid: String) {
        if (guid.isEmpty()) {
            return
        }

        // The entries of that userId are removed from a fresh copy of the list (each read parses new
        // session objects, so they are matched by userId), and the whole list is rewritten with a
        // synchronous commit.
        getCachedAccount(guid)?.let {
            val cachedInfoList = getCachedAccountList().toMutableList()
            cachedInfoList.removeAll { cached -> cached.userId == it.userId }

            getEditor()
                .putString(INAPP_ACCOUNT_INFO_LIST, NXJsonUtil.toJsonString(cachedInfoList) ?: "[]")
                .commit()
        }
    }

    fun getCachedAccountList(): List<NXToySession> {
        val tokenType = object : TypeToken<List<NXToySession?>>() {}.type
        // A missing key reads as "[]", so a cleared store gives an empty list.
        val json = preferences.getString(INAPP_ACCOUNT_INFO_LIST, "[]")
        return try {
            // A null parse result or a thrown exception both give an empty list instead of
            // failing.
            NXJsonUtil.fromObject<List<NXToySession>>(json, tokenType) ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * guid에 해당하는 캐시된 계정을 획득한다.
     * @param guid 계정 고유번호
     */
    fun getCachedAccount(guid: String): NXToySession? {
        val cachedList = getCachedAccountList()
        // Returns the first entry whose userId equals guid, or null when none does.
        cachedList.forEach {
            if (it.userId == guid) {
                return it
            }
        }

        return null
    }

    fun saveInAppAccountCache(session: NXToySession?) {
        if (session == null) return
        val cachedInfoList = getCachedAccountList().toMutableList()
        // contains and remove use the session's equals, so a matching entry is moved to the front
        // rather than added twice; for example, saving B into [A, B, C] gives [B, A, C].
        if (cachedInfoList.contains(session)) {
            if (cachedInfoList.remove(session)) {
                cachedInfoList.add(0, session)
            }
        } else {
            cachedInfoList.add(0, session)
        }

        getEditor()
            .putString(INAPP_ACCOUNT_INFO_LIST, NXJsonUtil.toJsonString(cachedInfoList) ?: "[]")
            .commit()
    }

    private fun getEditor(): SharedPreferences.Editor {
        return preferences.edit()
    }

    fun getCachedCount(): Int {
        return getCachedAccountList().size
    }

    fun removeAllCachedAccount() {
        // Removes the key itself, so later reads fall back to the "[]" default.
        getEditor().remove(INAPP_ACCOUNT_INFO_LIST).commit()
    }
}
