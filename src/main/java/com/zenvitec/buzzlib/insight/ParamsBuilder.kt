package com.zenvitec.buzzlib.insight

/**
 * Gives the common params sent with every batch of BI events, and their schema version.
 */
interface ParamsBuilder {
    val version: String

    fun build(): Map<String, Any>
}
