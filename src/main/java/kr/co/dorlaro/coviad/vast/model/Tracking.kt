package kr.co.dorlaro.coviad.vast.model

/** One tracking url of a creative: its event, the play time in seconds it fires at, the url. */
data class Tracking(val event: String, val offset: Double, val url: String)
