package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

fun interface RouletteAvailableTicketCountListener {
    fun onCountFetched(count: Int)
}
