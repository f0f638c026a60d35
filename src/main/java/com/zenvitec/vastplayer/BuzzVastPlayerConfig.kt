/*
 * Groups a VAST player's settings: connect and read timeouts in milliseconds, a wrapper depth
 * limit, optional bitrate bounds and a list of preferred video MIME types. Values come from the
 * constructor's defaults or from Builder, whose setters each overwrite one field and return the
 * same Builder for chaining until build() copies all six into a new config.
 */
package com.zenvitec.vastplayer

data class BuzzVastPlayerConfig(
    val connectTimeoutMs: Int = DEFAULT_CONNECT_TIMEOUT,
    val readTimeoutMs: Int = DEFAULT_READ_TIMEOUT,
    val maxWrapperDepth: Int = DEFAULT_MAX_WRAPPER_DEPTH,
    val preferredBitrate: Int? = null,
    val maxBitrate: Int? = null,
    val preferredMimeTypes: List<String> = DEFAULT_MIME_TYPES
) {
    companion object {
        const val DEFAULT_CONNECT_TIMEOUT = 10000
        const val DEFAULT_READ_TIMEOUT = 10000
        const val DEFAULT_MAX_WRAPPER_DEPTH = 5
        val DEFAULT_MIME_TYPES = listOf(
            "video/mp4",
            "video/3gpp",
            "video/webm")

        fun builder(): Builder = Builder()
    }

    class Builder {
        /**
         * Builder starts from the same companion constants as the constructor, so
         * builder().build() equals BuzzVastPlayerConfig().
         */
        private var connectTimeoutMs: Int = DEFAULT_CONNECT_TIMEOUT
        private var readTimeoutMs: Int = DEFAULT_READ_TIMEOUT
        private var maxWrapperDepth: Int = DEFAULT_MAX_WRAPPER_DEPTH
        private var preferredBitrate: Int? = null
        private var maxBitrate: Int? = null
        private var preferredMimeTypes: List<String> = DEFAULT_MIME_TYPES

        fun connectTimeoutMs(timeout: Int): Builder {
            connectTimeoutMs = timeout
            return this
        }

        fun readTimeoutMs(timeout: Int): Builder {
            readTimeoutMs = timeout
            return this
        }

        fun maxWrapperDepth(depth: Int): Builder {
            maxWrapperDepth = depth
            return this
        }

        /**
         * Takes a non-null Int, so a bitrate set here cannot be reset to null through the Builder.
         */
        fun preferredBitrate(bitrate: Int): Builder {
            preferredBitrate = bitrate
            return this
        }

        fun maxBitrate(bitrate: Int): Builder {
            maxBitrate = bitrate
            return this
        }

        fun preferredMimeTypes(mimeTypes: List<String>): Builder {
            preferredMimeTypes = mimeTypes
            return this
        }

        fun build(): BuzzVastPlayerConfig {
            return BuzzVastPlayerConfig(
                connectTimeoutMs = connectTimeoutMs,
                readTimeoutMs = readTimeoutMs,
                maxWrapperDepth = maxWrapperDepth,
                preferredBitrate = preferredBitrate,
                maxBitrate = maxBitrate,
                preferredMimeTypes = preferredMimeTypes
            )
        }
    }
}
