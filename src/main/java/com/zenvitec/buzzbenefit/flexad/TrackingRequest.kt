/*
 * Sends a GET to a tracking URL with five-second connect and read timeouts, then maps the HTTP
 * status to a TrackingResult; any thrown exception becomes OTHER_ERROR.
 */
package com.zenvitec.buzzbenefit.flexad

import java.net.HttpURLConnection
import java.net.URL

internal suspend fun trackingRequest(url: String): BuzzFlex.TrackingResult = try {
    val connection = URL(url).openConnection() as HttpURLConnection
    try {
        connection.requestMethod = "GET"
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        when (val responseCode = connection.responseCode) {
            200, 409 -> BuzzFlex.TrackingResult.SUCCESS
            400 -> BuzzFlex.TrackingResult.BAD_REQUEST
            500 -> BuzzFlex.TrackingResult.PENDING
            else -> BuzzFlex.TrackingResult.OTHER_ERROR
        }
    } finally {
        // Runs even when reading the status throws, so the connection is released before the outer
        // catch returns OTHER_ERROR.
        connection.disconnect()
    }
} catch (e: Exception) {
    BuzzFlex.TrackingResult.OTHER_ERROR
}
