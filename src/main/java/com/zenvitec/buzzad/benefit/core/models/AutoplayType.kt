package com.zenvitec.buzzad.benefit.core.models

/** When a video creative starts by itself: always, never, or only on Wi-Fi. */
enum class AutoplayType {
    ENABLED,
    DISABLED,
    ON_WIFI,
}
