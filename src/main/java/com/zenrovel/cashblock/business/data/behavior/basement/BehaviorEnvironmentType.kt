/*
 * Maps environment names to constants; from ignores case and falls back to LIVE for unknown input,
 * so "Stage" gives STAGE and "prod" gives LIVE.
 */
package com.zenrovel.cashblock.business.data.behavior.basement

enum class BehaviorEnvironmentType(val value: String) {
    DEV(value = "dev"),
    QA(value = "qa"),
    STAGE(value = "stage"),
    LIVE(value = "live");

    companion object {
        fun from(value: String): BehaviorEnvironmentType =
            when (value.lowercase()) {
                "dev" -> DEV
                "qa" -> QA
                "stage" -> STAGE
                "live" -> LIVE
                else -> LIVE
            }
    }
}
