package com.zenvitec.buzzad.benefit.presentation.video

/** How a video's controls show: the sound and fullscreen buttons and the progress bar. */
data class VideoUIConfig @JvmOverloads constructor(
    val soundButtonVisible: Boolean = true,
    val fullscreenButtonVisible: Boolean = true,
    val progressBarVisible: Boolean = true,
)
