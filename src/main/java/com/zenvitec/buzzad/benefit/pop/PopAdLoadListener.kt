package com.zenvitec.buzzad.benefit.pop

/** Hears that BuzzAdPop.load ended (whether or not anything was preloaded). */
fun interface PopAdLoadListener {
    fun onComplete()
}
