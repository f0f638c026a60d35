package com.callalin.core_ktx.core

/**
 * An error as the SDK reports it to the game and in its auth flow log: a code and a message.
 */
interface NXPStandardError {
    val standardErrorCode: Int
    val standardErrorMessage: String
}
