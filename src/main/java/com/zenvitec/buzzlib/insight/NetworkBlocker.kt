package com.zenvitec.buzzlib.insight

/**
 * While it answers true, stored BI events are neither pruned nor sent.
 */
fun interface NetworkBlocker {
    fun isBlocked(): Boolean
}
