/*
 * Maps an API path string to the request target whose path matches it exactly, falling back to
 * UNKNOWN for any other string.
 */
package com.zenvitec.buzzad.benefit.core.ad

enum class RequestTarget(val path : String) {
    V3_ADS("api/v3/ads"),
    V3_CONTENTS("api/v3/contents"),
    UNKNOWN("")
    ;

    companion object {
        fun map(requestTargetResponse:String): RequestTarget {
            return when(requestTargetResponse) {
                V3_ADS.path -> V3_ADS
                V3_CONTENTS.path -> V3_CONTENTS
                else -> UNKNOWN
            }
        }
    }
}
