package com.zenvitec.buzzad.benefit.core.io

/**
 * A small key-value store of the SDK. Values go in as JSON, so any Gson-readable type can be
 * kept and read back with its class.
 */
interface DataStore {
    fun <T> get(key: String, clazz: Class<T>): T?

    /** Returns whether the value was written. */
    fun set(key: String, value: Any?): Boolean

    fun delete(key: String)
}
