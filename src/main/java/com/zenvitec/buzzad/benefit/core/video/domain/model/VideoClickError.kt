/*
 * An IOException that carries a video-click failure category, so it can be thrown wherever
 * IOException is expected while callers branch on errorType.
 */
package com.zenvitec.buzzad.benefit.core.video.domain.model

import java.io.IOException

class VideoClickError(val errorType: ErrorType) : IOException() {
    enum class ErrorType {
        UNKNOWN_NETWORK_ERROR,
        ALREADY_PARTICIPATED,
        REQUEST_ERROR,
        UNKNOWN_SERVER_ERROR,
        UNKNOWN_ERROR,
    }
}
