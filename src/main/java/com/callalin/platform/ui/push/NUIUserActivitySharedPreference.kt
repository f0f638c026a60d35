/*
 * Keeps activity-detection settings and push records in an encrypted preferences file, reading
 * every value straight from storage on each access and writing each change with a synchronous
 * commit. Flags and strings each use one key, while push records live as a single JSON object
 * keyed by push id and detection conditions as a single JSON array. Every push change therefore
 * reads the whole map, edits a copy and writes the whole map back. The context constructor must
 * run before any property is touched, since it alone sets the preferences that the lazy editor is
 * built from.
 */
package com.callalin.platform.ui.push

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.callalin.core.preference.NPTEncryptedSharedPreferences
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.DefaultCategory
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.ui.push.model.NUIActivityDetectionCondition
import com.callalin.platform.ui.push.model.NUIPushInfo

/**
 * 사용자 액티비티 관련 정보를 저장/기록하기 위한 SharedPreference
 * 저장되는 정보는 암호화하여 저장
 */
internal class NUIUserActivitySharedPreference private constructor() {

    /**
     * Assigned in the context constructor right after the private no-arg constructor runs.
     */
    private lateinit var preferences: SharedPreferences

    /**
     * Created on the first write and then shared by every setter and save method; each of them
     * ends with commit(), so no edit is left pending between calls.
     */
    private val editor: SharedPreferences.Editor by lazy { preferences.edit() }

        /**
         * 마지막으로 감지된 액티비티 정보
         */
        var previousActionInfo: String
            get() = preferences.getString(PREVIOUS_ACTION_INFO_KEY, DEFAULT_PREVIOUS_ACTION_INFO)!!
            set(value) { editor.putString(PREVIOUS_ACTION_INFO_KEY, value).commit() }

        /**
         * 액티비티 감지 활성화 여부
         */
        var enableActivityDetection: Boolean
            get() = preferences.getBoolean(ENABLE_ACTIVITY_DETECTION_KEY, DEFAULT_ENABLE_ACTIVITY_DETECTION)
            set(value) { editor.putBoolean(ENABLE_ACTIVITY_DETECTION_KEY, value).commit() }

        /**
         * Reads false until something stores true; like the other flags it is read fresh from
         * storage on every get.
         */
        var firstTimeAskingActivityDetection: Boolean
            get() = preferences.getBoolean(FIRST_TIME_ASKING_ACTIVITY_DETECTION_KEY, DEFAULT_FIRST_TIME_ASKING_ACTIVITY_DETECTION)
            set(value) { editor.putBoolean(FIRST_TIME_ASKING_ACTIVITY_DETECTION_KEY, value).commit() }

        /**
         * 액티비티 감지 활성화 여부 설정 내 "허용" 여부
         */
        var grantedActivityDetection: Boolean
            get() = preferences.getBoolean(GRANTED_ACTIVITY_DETECTION_KEY, DEFAULT_GRANTED_ACTIVITY_DETECTION)
            set(value) { editor.putBoolean(GRANTED_ACTIVITY_DETECTION_KEY, value).commit() }

        /**
         * Also defaults to false when it was never written.
         */
        var requestActivityDetectionResult: Boolean
            get() = preferences.getBoolean(REQUEST_ACTIVITY_DETECTION_RESULT, DEFAULT_REQUEST_ACTIVITY_DETECTION_RESULT)
            set(value) { editor.putBoolean(REQUEST_ACTIVITY_DETECTION_RESULT, value).commit() }

        /**
         * 저장된 [NUIPushInfo] 목록
         */
    val pushInfoList: Map<String, NUIPushInfo>
        get() {
            // Builds the Map<String, NUIPushInfo> type at runtime so the decoder receives the full
            // generic type, which erasure would otherwise lose.
            val type = TypeToken.getParameterized(Map::class.java, String::class.java, NUIPushInfo::class.java).type
            // The elvis fallback covers a stored null value; an absent key already yields the
            // default "{}".
            val jsonStr = preferences.getString(PUSH_INFO_LIST_KEY, DEFAULT_PUSH_INFO_LIST) ?: DEFAULT_PUSH_INFO_LIST
            // A null decode result becomes an empty map. The whole map is parsed again on every
            // access, so each save or remove pays for a full decode.
            return NXPJsonUtil.fromObject<Map<String, NUIPushInfo>>(jsonStr, type) ?: mapOf()
        }

        /**
         * 액티비티 감지 방지 조건 리스트
         */
    val detectionConditionList: List<NUIActivityDetectionCondition>
        get() {
            val jsonStr = preferences.getString(DETECTION_CONDITION_LIST_KEY, DEFAULT_DETECTION_CONDITION_LIST) ?: DEFAULT_DETECTION_CONDITION_LIST
            return object : TypeToken<List<NUIActivityDetectionCondition>>() {}.type.let { type ->
                try {
                    // Malformed JSON throws here, while the JSON literal null returns null; both
                    // cases end as an empty list through the elvis below.
                    NXPJsonUtil.serializeNullsGson.fromJson<List<NUIActivityDetectionCondition>>(jsonStr, type)
                } catch (e: Exception) {
                    // Logs the raw stored string next to the exception so the bad data can be
                    // inspected.
                    ToyLog.e(DefaultCategory.COMMON, "NXPJsonUtil.fromObject exception $e\n originalJsonString:$jsonStr")
                    null
                }
            } ?: listOf()
        }

        /**
         * 알림 유형
         */
        var notificationType: String
            get() = preferences.getString(NOTIFICATION_TYPE_KEY, DEFAULT_NOTIFICATION_TYPE)!!
            set(value) { editor.putString(NOTIFICATION_TYPE_KEY, value).commit() }

    /**
     * Only way to build an instance: the private no-arg constructor runs first, then this opens
     * the encrypted file under the fixed name in the companion.
     */
    constructor(context: Context) : this() {
        preferences = NPTEncryptedSharedPreferences(context, PREFERENCE_FILE_NAME)
    }

    /**
     * 저장된 모든 [NUIPushInfo] 목록을 SharedPreference에서 제거
     */
    fun removeAllPushInfo() {
        // Writes an empty JSON object instead of removing the key, so pushInfoList reads back as
        // an empty map.
        editor.putString(PUSH_INFO_LIST_KEY, DEFAULT_PUSH_INFO_LIST)
        editor.commit()
    }

    /**
     * 주어진 키값과 일치하는 [NUIPushInfo]를 SharedPreference에서 제거
     */
    fun removePushInfo(pushId: String) {
        // minus returns a new map that equals the old one when pushId is absent; the full map is
        // still rewritten in that case.
        val removedValues = pushInfoList.minus(pushId)
        savePushInfo(removedValues)
    }

    /**
     * Replaces the whole stored list; if serialization yields null, an empty array is stored, so
     * any existing list is wiped.
     */
    fun saveDetectionConditionList(detectionConditionList: List<NUIActivityDetectionCondition>) {
        val toJsonString = NXPJsonUtil.toJsonString(detectionConditionList)
        editor.putString(DETECTION_CONDITION_LIST_KEY, toJsonString ?: DEFAULT_DETECTION_CONDITION_LIST)
        editor.commit()
    }

    /**
     * 주어진 키값과 일치하는 [NUIPushInfo]를 SharedPreference에 저장
     */
    fun savePushInfo(pushId: String, pushInfo: NUIPushInfo) {
        // plus overwrites any entry already under pushId, so saving twice with the same id keeps
        // only the newer info, e.g. {a→x} plus (a, y) gives {a→y}.
        pushInfoList.plus(pair = Pair(pushId, pushInfo)).let { pushValues ->
            savePushInfo(pushValues)
        }
    }

    /**
     * Shared sink for both public push methods; a null JSON result falls back to "{}", which
     * clears every stored push.
     */
    private fun savePushInfo(pushValues: Map<String, NUIPushInfo>) {
        val toJsonString = NXPJsonUtil.toJsonString(pushValues)
        editor.putString(PUSH_INFO_LIST_KEY, toJsonString ?: DEFAULT_PUSH_INFO_LIST)
        editor.commit()
    }

    companion object {
        private const val PREFERENCE_FILE_NAME = "encryptedUserActivityInfoPref"
        private const val PREVIOUS_ACTION_INFO_KEY = "previousActionInfo"
        private const val DETECTION_CONDITION_LIST_KEY = "detectionConditionList"
        private const val PUSH_INFO_LIST_KEY = "pushInfoList"
        private const val ENABLE_ACTIVITY_DETECTION_KEY = "enableActivityDetection"
        private const val FIRST_TIME_ASKING_ACTIVITY_DETECTION_KEY = "firstTimeAskingActivityDetection"
        private const val GRANTED_ACTIVITY_DETECTION_KEY = "grantedActivityDetection"
        private const val REQUEST_ACTIVITY_DETECTION_RESULT = "requestActivityDetectionResult"
        private const val NOTIFICATION_TYPE_KEY = "notificationType"
        /**
         * Defaults returned when a key was never written; the push and condition defaults are JSON
         * text that decode to an empty map and an empty list.
         */
        private const val DEFAULT_PREVIOUS_ACTION_INFO = "UNKNOWN"
        private const val DEFAULT_ENABLE_ACTIVITY_DETECTION = false
        private const val DEFAULT_FIRST_TIME_ASKING_ACTIVITY_DETECTION = false
        private const val DEFAULT_GRANTED_ACTIVITY_DETECTION = false
        private const val DEFAULT_REQUEST_ACTIVITY_DETECTION_RESULT = false
        private const val DEFAULT_PUSH_INFO_LIST = "{}"
        private const val DEFAULT_DETECTION_CONDITION_LIST = "[]"
        private const val DEFAULT_NOTIFICATION_TYPE = "ALWAYS_CHANGE_POINT"
    }
}
