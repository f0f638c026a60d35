/*
 * Keeps the offerwall's local settings in a private SharedPreferences file and mirrors each value
 * in a read-only in-memory property. The properties are loaded once, when the object is
 * constructed, and after that only update and clear change them. update writes each non-null
 * argument to both the property and storage. Popup close data is stored as a JSON object string of
 * string keys to ints, and the hidden lists are stored as comma-joined strings.
 */
package com.zenrovel.cashblock.offerwall.base.data.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder
import com.zenrovel.cashblock.offerwall.OfwSettings
import org.json.JSONObject

class OfferwallPreference private constructor(private val context: Context) {

    private val sourceName: String = OfferwallPreference::class.java.simpleName
    private val preferenceName: String = "block:offerwall:local-setting"
    /**
     * The file is opened lazily, but the property initializers at the bottom of the class read it
     * during construction, so it is in practice opened when the singleton is created.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
    }

    private val keyPopupNoticeCloseDate: String = "popup-notice:close-date"
    private val keyInquiryHelpShowed: String = "inquiry:help:showed"
    private val keyTabConditionTime: String = "offerwall-tab:condition-time"
    private val keyHiddenSections: String = "offerwall-hidden:sections"
    private val keyHiddenItems: String = "offerwall-hidden:items"

    /**
     * Turns a stored JSON object string into an insertion-ordered map; for example '{"a":3,"b":1}'
     * becomes {a=3, b=1}, and an empty string gives an empty map without parsing.
     */
    private fun makePopupDataCollection(collectionRawData: String): LinkedHashMap<String, Int> {
        val collection = LinkedHashMap<String, Int>()
        if (collectionRawData.isNotEmpty()) {
            runCatching {
                val json = JSONObject(collectionRawData)
                json.keys().forEach { key ->
                    collection[key] = json.getInt(key)
                }
            }.onFailure {
                OfwSettings.pixel.error(
                    throwable = it, source = sourceName
                ) {
                    "makePopupDataCollection { rawString: [$collectionRawData] }"
                }
            }
        }
        return collection
    }
    private fun getInnerHiddenItems(): List<String>? {
        // When the key is missing, the default "" comes back, so this returns an empty list rather
        // than null.
        val itemsString = preferences.getString(keyHiddenItems, "") ?: return null
        return itemsString
            .split(",")
            .filter { it != "" }
    }

    private fun setInnerHiddenItems(value: List<String>?) {
        preferences.edit {
            putString(keyHiddenItems, value?.joinToString(","))
        }
    }
    private fun getInnerHiddenSections(): List<String>? {
        val itemsString = preferences.getString(keyHiddenSections, "") ?: return null
        return itemsString
            .split(",")
            .filter { it != "" }
    }
    private fun setInnerHiddenSections(value: List<String>?) {
        preferences.edit {
            putString(keyHiddenSections, value?.joinToString(","))
        }
    }

    private fun getInnerInquiryHelpShowed(): Boolean {
        return preferences.getBoolean(keyInquiryHelpShowed, false)
    }

    private fun setInnerInquiryHelpShowed(value: Boolean) {
        preferences.edit {
            putBoolean(keyInquiryHelpShowed, value)
        }
    }

    private fun setInnerPopupNoticeCloseDate(value: String) {
        preferences.edit {
            putString(keyPopupNoticeCloseDate, value)
        }
    }

    private fun getInnerPopupNoticeCloseDate(): String {
        return preferences.getString(keyPopupNoticeCloseDate, "") ?: ""
    }

    private fun getInnerTabConditionTime(): Long {
        return preferences.getLong(keyTabConditionTime, 0L)
    }

    private fun setInnerTabConditionTime(value: Long) {
        preferences.edit {
            putLong(keyTabConditionTime, value)
        }
    }

    /**
     * After removing the keys, the in-memory copies are reloaded from storage so they match the
     * defaults. The popup reload passes an empty map to update, which writes "{}" back to storage.
     */
    fun clear() {
        preferences.edit {
            remove(keyPopupNoticeCloseDate)
            remove(keyInquiryHelpShowed)
            remove(keyTabConditionTime)
            remove(keyHiddenSections)
            remove(keyHiddenItems)
        }
        update(popupCloseDate = makePopupDataCollection(getInnerPopupNoticeCloseDate()))
        conditionTime = getInnerTabConditionTime()
        hiddenSections = getInnerHiddenSections()
        hiddenItems = getInnerHiddenItems()
    }

    fun update(
        popupCloseDate: Map<String, Int>? = null,
        inquiryHelpShowed: Boolean? = null,
        conditionTime: Long? = null,
        hiddenSections: List<String>? = null,
        hiddenItems: List<String>? = null,
    ) {
        // Each argument left null is skipped entirely, so callers can change one setting without
        // touching the others.
        popupCloseDate?.run {
            this@OfferwallPreference.popupCloseDate = this as LinkedHashMap<String, Int>
            // Serialised with org.json, so the map's keys become the JSON field names.
            val popupData = JSONObject(this).toString()
            setInnerPopupNoticeCloseDate(value = popupData)
        }
        inquiryHelpShowed?.run {
            this@OfferwallPreference.inquiryHelpShowed = this
            setInnerInquiryHelpShowed(value = this)
        }
        conditionTime?.run {
            this@OfferwallPreference.conditionTime = this
            setInnerTabConditionTime(value = this)
        }
        hiddenSections?.run {
            this@OfferwallPreference.hiddenSections = this
            setInnerHiddenSections(value = this)
        }
        hiddenItems?.run {
            this@OfferwallPreference.hiddenItems = this
            setInnerHiddenItems(value = this)
        }

    }

    /**
     * These initializers run in declaration order after the key fields above them. Moving them
     * higher would make the getters read with keys that are not yet set.
     */
    var popupCloseDate: LinkedHashMap<String, Int> = makePopupDataCollection(getInnerPopupNoticeCloseDate())
        private set
    var inquiryHelpShowed: Boolean = getInnerInquiryHelpShowed()
        private set
    var conditionTime: Long  = getInnerTabConditionTime()
        private set

    var hiddenSections: List<String>? = getInnerHiddenSections()
        private set
    var hiddenItems: List<String>? = getInnerHiddenItems()
        private set

    /**
     * The companion passes this private constructor as the factory lambda to
     * SingletonContextHolder.
     */
    companion object : SingletonContextHolder<OfferwallPreference>({ OfferwallPreference(it) })
}
