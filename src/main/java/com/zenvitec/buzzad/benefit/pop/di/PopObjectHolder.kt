package com.zenvitec.buzzad.benefit.pop.di

import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import java.util.concurrent.ConcurrentHashMap

/**
 * What BuzzAdPop.load preloaded for a pop unit (its first ad and article), kept until the pop
 * shows it; a later set for the same unit replaces it.
 */
class PopObjectHolder {
    class PopObject(val nativeAd: NativeAd?, val nativeArticle: NativeArticle?)

    private val popObjects = ConcurrentHashMap<String, PopObject>()

    fun set(unitId: String, nativeAd: NativeAd?, nativeArticle: NativeArticle?) {
        popObjects[unitId] = PopObject(nativeAd, nativeArticle)
    }

    fun get(unitId: String): PopObject? = popObjects[unitId]
}
