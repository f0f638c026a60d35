/*
 * Maps integer link values to link types; from falls back to NONE for unmatched values, such as 7.
 */
package com.callalin.platform.ui.board

/**
 *  이벤트빌더 링크 타입
 */
enum class EventBuilderLinkType(val value: Int) {
    NONE(0),
    URL_WEBVIEW(1),
    URL_BROWSER(2),
    META(3),
    META_PURCHASED(4),
    ;

    companion object {
        fun from(value: Int): EventBuilderLinkType {
            return EventBuilderLinkType.values().firstOrNull { it.value == value } ?: NONE
        }
    }
}
