package com.zenrovel.cashblock.domain.basement.block

/**
 * Where a landing request leads: code identifies it (also as a pending intent's request code),
 * value is its name in logs and server parameters.
 */
enum class BlockLandingType(val code: Int, val value: String) {
    NONE(0, "none"),
    COMMON_EXTERNAL_LINK(10, "common_external_link"),
    COMMON_NOTICE_VIEW(11, "common_notice_view"),
    COMMON_PRIVACY_VIEW(12, "common_privacy_view"),
    COMMON_TERMS_VIEW(13, "common_terms_view"),
    OFFERWALL_APP_MAIN_LIST(200, "offerwall_app_main_list"),
    ROULETTE_APP_MAIN(100, "roulette_app_main"),
    ROULETTE_APP_TICKET_BOX(101, "roulette_app_ticket_box"),
    ROULETTE_APP_TOUCH_TICKET(102, "roulette_app_touch_ticket"),
    ROULETTE_APP_VIDEO_TICKET(103, "roulette_app_video_ticket"),
    ROULETTE_NOTIFICATION_MAIN(110, "roulette_notification_main"),
    ROULETTE_NOTIFICATION_TICKET_BOX(111, "roulette_notification_ticket_box"),
    ROULETTE_NOTIFICATION_TOUCH_TICKET(112, "roulette_notification_touch_ticket"),
    ROULETTE_NOTIFICATION_VIDEO_TICKET(113, "roulette_notification_video_ticket"),
}
