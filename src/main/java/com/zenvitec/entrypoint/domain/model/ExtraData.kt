/*
 * Wraps an untyped key-value map and exposes typed lookups, nested maps, string lists and the raw
 * map.
 */
package com.zenvitec.entrypoint.domain.model

internal data class ExtraData(
    private val data: Map<String, Any?>,
) {
    fun getStringOrNull(key: String): String? = data.getStringOrNull(key)

    fun getIntOrNull(key: String): Int? = data.getIntOrNull(key)

    fun getBooleanOrNull(key: String): Boolean? = data.getBooleanOrNull(key)

    fun getBooleanOrDefault(
        key: String,
        defaultValue: Boolean,
    ): Boolean = data.getBooleanOrDefault(key, defaultValue)

    /**
     * Yields null when the key is missing or its value is not a Map.
     */
    fun getNestedMap(key: String): Map<String, Any?>? = data[key] as? Map<String, Any?>

    fun getStringArrayOrNull(key: String): List<String>? =
        data[key] as? List<String>

    val rawData: Map<String, Any?> get() = data
}
