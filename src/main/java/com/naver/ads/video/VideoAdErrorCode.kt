package com.naver.ads.video

/**
 * Errors of video ad loading and playing, each with its VAST error code.
 */
enum class VideoAdErrorCode(val errorCode: Int) {
    VAST_PARSING_ERROR(100),
    VAST_LOAD_TIMEOUT(301),
    WRAPPER_LIMIT_REACHED(302),
    VAST_EMPTY_RESPONSE(303),
    COMPANION_AD_FETCHING_FAILED(603),
    COMPANION_AD_RENDERING_FAILED(602),
    COMPANION_ASSET_MISMATCH(601),
    UNKNOWN_ERROR(900)
}
