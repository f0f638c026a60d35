/*
 * Five log levels ranked by value from 1 to 5, with DEVELOP lowest and ERROR highest.
 */
package com.callalin.core_ktx.core.log.constant

public enum class NXPLogLevel(val value: Int) {
    DEVELOP(1),
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    ERROR(5),
}
