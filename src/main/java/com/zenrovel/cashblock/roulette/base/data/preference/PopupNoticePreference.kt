/*
 * Keeps a map of string keys to Int values, saved as one JSON object string in a private
 * SharedPreferences file. The map is parsed once, when the object is constructed. update replaces
 * both the in-memory map and the stored JSON, while clear removes only the stored string.
 */
package com.zenrovel.cashblock.roulette.base.data.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder
import com.zenrovel.cashblock.roulette.RouletteSettings
import org.json.JSONObject

class PopupNoticePreference private constructor(context: Context) {

    private val sourceName = PopupNoticePreference::class.java.simpleName
    internal val preferenceName = "block:roulette:local-setting:popup-notice"
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
    }
    private val _closeDate = "close-date"
    private var closeDate: String
        get() = preferences.getString(_closeDate, "") ?: ""
        private set(value) = preferences.edit {
            putString(_closeDate, value)
        }

    /**
     * Property initializers run in declaration order, so this line needs the key and the
     * preferences delegate declared above it.
     */
    private var _popupCloseDate: LinkedHashMap<String, Int> = makePopupDataCollection(closeDate)

    val popupCloseDate: LinkedHashMap<String, Int> get() = _popupCloseDate

    /**
     * For a stored value like {"a":3,"b":5}, the result maps a to 3 and b to 5. On malformed JSON
     * or a value that is not an Int, the error is logged and only the entries read before the
     * failure are kept.
     */
    private fun makePopupDataCollection(collectionRawData: String) = LinkedHashMap<String, Int>().also { map ->
        if (collectionRawData.isNotEmpty()) {
            try {
                val jsonObject = JSONObject(collectionRawData)
                jsonObject.keys().forEach {
                    map[it] = jsonObject.getInt(it)
                }
            } catch (e: Throwable) {
                RouletteSettings.pixel.error(e, sourceName) { "makePopupCloseMap { rawString: [$collectionRawData] }" }
            }
        }

    }

    fun clear() = preferences.edit {
        remove(_closeDate)
    }

    fun update(map: Map<String, Int>? = null) {
        if (map != null) {
            // The argument must be a LinkedHashMap at runtime because of this cast, and the stored
            // map is that same object, not a copy.
            _popupCloseDate = map as LinkedHashMap<String, Int>
            closeDate = JSONObject(map).toString()
        }
    }

    companion object : SingletonContextHolder<PopupNoticePreference>(::PopupNoticePreference)
}
