package com.zenvitec.buzzad.benefit.presentation.bi

/** Gives the BI session of a screen (the id its events are tied with), or null when it has none. */
fun interface BiSessionProvider {
    fun getBiSessionId(): String?
}
