package com.zenvitec.buzzad.benefit.presentation.nativead

/** What a NativeAdLoader asks for: [count] ads, or as many as the server gives when null. */
class NativeAdLoaderParams private constructor(val count: Int?) {
    class Builder {
        private var count: Int? = null

        fun count(count: Int?) = apply { this.count = count }

        fun build() = NativeAdLoaderParams(count)
    }
}
