package com.zenvitec

/** Told when the user drags the hover view onto its exit target (HoverView.setOnExitListener). */
interface OnExitListener {
    fun onExit()
}
