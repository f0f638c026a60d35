package com.zenvitec.entrypoint.domain.model

/*
 * Reading an entry point's extra data (JSON decoded to maps, lists, strings, numbers and
 * booleans). A value of another type reads as null.
 */

internal fun Map<String, Any?>.getStringOrNull(key: String): String? = this[key] as? String

/** JSON numbers arrive as Double (Gson) or Int/Long; a numeric string counts too. */
internal fun Map<String, Any?>.getIntOrNull(key: String): Int? =
    when (val value = this[key]) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        else -> null
    }

internal fun Map<String, Any?>.getBooleanOrNull(key: String): Boolean? =
    when (val value = this[key]) {
        is Boolean -> value
        is String -> value.toBooleanStrictOrNull()
        else -> null
    }

internal fun Map<String, Any?>.getBooleanOrDefault(key: String, defaultValue: Boolean): Boolean =
    getBooleanOrNull(key) ?: defaultValue

private fun ExtraData.bubble(key: String): FabData.Bubble? =
    getNestedMap(key)?.let {
        FabData.Bubble(it.getStringOrNull("text"), it.getStringOrNull("text_color"), it.getStringOrNull("background_color"))
    }

internal fun ExtraData.toFabData(): FabData = FabData(bubble("message"), bubble("tooltip"))

internal fun ExtraData.toCustomData(): CustomData = CustomData(getStringOrNull("identifier"))

internal fun ExtraData.toNativeOverlayData(): NativeOverlayExtraData =
    NativeOverlayExtraData(getIntOrNull("interval_sec"), getStringArrayOrNull("filtered_revenue_types"))

/** Whether the landing URL gets the SDK's p query appended (see EntryPointController). */
internal fun EntryPointItem.isAdditionalParams(): Boolean =
    extraData?.getBooleanOrDefault("additional_params", false) ?: false
