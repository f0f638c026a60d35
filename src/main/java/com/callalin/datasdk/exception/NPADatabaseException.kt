package com.callalin.datasdk.exception

/**
 * A failure of the SDK's log store (the Java classes' name).
 */
class NPADatabaseException(message: String?) : Exception(message)
