package com.naver.ads.video.vast

/**
 * A creative shown from a resource: HTML markup, an iframe URL or an image URL.
 */
interface ResourcesProvider {

    sealed class Resource(val value: String) {
        class Html(value: String) : Resource(value)
        class IFrame(value: String) : Resource(value)
        class Image(value: String, val creativeType: String?) : Resource(value)
    }

    /**
     * The resource to show, or null when the creative has none that can be shown.
     */
    fun fetchResource(): Resource?
}
