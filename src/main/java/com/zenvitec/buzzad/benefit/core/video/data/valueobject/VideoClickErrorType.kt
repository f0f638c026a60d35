/*
 * Maps numeric server error codes for video clicks to enum constants, falling back to UNKNOWN for
 * anything unmatched.
 */
package com.zenvitec.buzzad.benefit.core.video.data.valueobject

import com.zenvitec.buzzlib.logger.BuzzLog
import java.util.NoSuchElementException

enum class VideoClickErrorType(val code: Int) {
    ALREADY_PARTICIPATED(code = 9020),
    UNKNOWN(code = -100);

    companion object {
        private const val TAG = "VideoClickErrorType"

        fun fromCode(code: Int?): VideoClickErrorType {
            return try {
                // first throws NoSuchElementException when no constant matches, and a null code
                // never equals an Int, so both cases reach the fallback.
                values().first { it.code == code }
            } catch (e: NoSuchElementException) {
                BuzzLog.e(TAG, "Unknown Server Error Code: $code")
                UNKNOWN
            }
        }
    }
}
