package com.naver.ads.inspector

import org.json.JSONObject

/**
 * Gives its content as a map, for the SDK's event log.
 */
interface MapSerializable {
    fun toMap(): Map<String, Any?>
}

/**
 * Gives its content as a JSON object, for the SDK's event log.
 */
interface JSONObjectSerializable {
    fun toJSONObject(): JSONObject
}

/**
 * Where the SDKs built on this core send their events; handed to each NasInitializer.
 */
interface EventHub
