package com.zenvitec.buzzad.benefit.nativead2.internal.presentation

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/** Gives the native 2.0 views their ads, one slot ([adKey]) per view. */
internal interface NativeAd2Provider {
    /** How many ads the last load asked for (more than one for a carousel). */
    val lastRequestAdCount: Int

    /**
     * The slot's ad: the current one while it is still to be taken part in, else the next one.
     * Throws a BuzzAdException when there is none.
     */
    suspend fun getNativeAd(adKey: Int): NativeAd

    /** The ad a slot would get next, without taking it. */
    fun peekNextNativeAd(): NativeAd?
}
