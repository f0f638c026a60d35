package com.callalin.platform.ui.push.model

/**
 * A change of the user's activity that releases the delayed pushes ("SPECIFIC_CHANGE_POINT"):
 * [before] then [after] (DetectedActivity names such as "STILL", "WALKING").
 * [previousActivityDetected] is set once [before] was seen, and kept between broadcasts.
 */
data class NUIActivityDetectionCondition(
    val before: String = "",
    val after: String = "",
    var previousActivityDetected: Boolean = false
)
