package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

interface RouletteAvailabilityListener {
    fun onAvailable()

    fun onNotAvailable()
}
