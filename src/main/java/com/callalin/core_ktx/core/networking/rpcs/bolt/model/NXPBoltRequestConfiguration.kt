/*
 * Holds locale, identifier and OS values for a request as an immutable data class, with a nested
 * NPParams group of further client fields that is always passed in.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.model

/**
 * The two x-prefixed fields default to their own literal names unless callers pass other values,
 * and copy() can replace single fields.
 */
data class NXPBoltRequestConfiguration(
    val acceptCountry: String,
    val initialCountry: String,
    val deviceCountry: String,
    val acceptLanguage: String,
    val uuid: String,
    val uuid2: String,
    val idfv: String,
    val npsn: String,
    val osVersion: String,
    val xToyServiceId: String = "x-toy-service-id",
    val xGameServerCode: String = "x-game-server-code",
    val npparams: NPParams
) {
    data class NPParams(
        val os: String,
        val sdkVer: String,
        val appVersionNumber: String,
        val svcID: String,
        val npToken: String,
        val appID: String,
        val timeZone: String,
        val model: String,
        val mcc: String,
        val mnc: String,
        val carrierName: String,
        val adid: String,
        val marketType: String
    )
}
