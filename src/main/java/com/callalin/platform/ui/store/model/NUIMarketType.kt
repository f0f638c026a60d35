package com.callalin.platform.ui.store.model

/**
 * rawValue holds each market's code, not the entry name. For example, Samsung is "sgs".
 */
enum class NUIMarketType(val rawValue: String) {

    // 구글
    Google("gps"),

    // 원스토어
    One("one"),

    // 삼성갤럭시스토어
    Samsung("sgs"),

    // 애플
    Apple("aas")

}
