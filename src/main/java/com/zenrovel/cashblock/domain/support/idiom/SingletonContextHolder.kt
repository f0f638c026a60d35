package com.zenrovel.cashblock.domain.support.idiom

import android.content.Context

/**
 * A companion base for one-per-process objects built from a context: the first instance(context)
 * builds it from the application context, later calls return the same one.
 */
open class SingletonContextHolder<T : Any>(creator: (Context) -> T) {
    @Volatile
    private var instance: T? = null
    private var creator: ((Context) -> T)? = creator

    fun instance(context: Context): T = instance ?: synchronized(this) {
        instance ?: creator!!(context.applicationContext ?: context).also {
            instance = it
            creator = null
        }
    }
}
