package com.naver.gfpsdk

/**
 * Options of a native ad request: whether the app's ad view has a media view.
 */
class GfpNativeAdOptions private constructor(private val hasMediaView: Boolean) {

    fun hasMediaView(): Boolean = hasMediaView

    class Builder {
        private var hasMediaView = true

        fun setHasMediaView(hasMediaView: Boolean) = apply { this.hasMediaView = hasMediaView }
        fun build() = GfpNativeAdOptions(hasMediaView)
    }
}

/**
 * Options of a native simple ad request: whether its media may be shown in the app's width.
 */
class GfpNativeSimpleAdOptions private constructor(val adaptiveMedia: Boolean) {

    class Builder {
        private var adaptiveMedia = false

        fun setAdaptiveMedia(adaptiveMedia: Boolean) = apply { this.adaptiveMedia = adaptiveMedia }
        fun build() = GfpNativeSimpleAdOptions(adaptiveMedia)
    }
}
