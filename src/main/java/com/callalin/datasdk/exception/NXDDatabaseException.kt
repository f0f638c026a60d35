package com.callalin.datasdk.exception

/**
 * A failure of the SDK's log store.
 */
class NXDDatabaseException(message: String?) : Exception(message)
