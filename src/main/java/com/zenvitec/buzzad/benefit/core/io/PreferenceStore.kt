package com.zenvitec.buzzad.benefit.core.io

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * DataStore kept in the app's private SharedPreferences file of the given name. A value that no
 * longer parses as the asked class reads as null.
 */
class PreferenceStore(
    context: Context,
    name: String,
) : DataStore {
    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val gson = Gson()

    override fun <T> get(key: String, clazz: Class<T>): T? {
        val json = preferences.getString(key, null) ?: return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    override fun set(key: String, value: Any?): Boolean {
        if (value == null) {
            return preferences.edit().remove(key).commit()
        }
        return preferences.edit().putString(key, gson.toJson(value)).commit()
    }

    override fun delete(key: String) {
        preferences.edit().remove(key).apply()
    }
}
