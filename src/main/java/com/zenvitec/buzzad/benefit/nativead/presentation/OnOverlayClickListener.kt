package com.zenvitec.buzzad.benefit.nativead.presentation

/** Told when the user taps the native overlay. */
interface OnOverlayClickListener {
    fun onOverlayClick()
}
