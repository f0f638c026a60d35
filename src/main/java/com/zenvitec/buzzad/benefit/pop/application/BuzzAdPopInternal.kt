package com.zenvitec.buzzad.benefit.pop.application

import com.zenvitec.buzzad.benefit.pop.di.PopComponent

/** Holds the pop's component once BuzzAdPop.initialize has built it. */
object BuzzAdPopInternal {
    @Volatile
    private var component: PopComponent? = null

    /** Throws before BuzzAdPop.initialize. */
    @JvmStatic
    fun getComponent(): PopComponent =
        component ?: throw IllegalStateException("BuzzAdPop is not initialized")

    @JvmStatic
    fun setComponent(component: PopComponent) {
        this.component = component
    }
}
