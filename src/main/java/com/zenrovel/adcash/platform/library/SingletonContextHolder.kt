/*
 * Builds one instance per holder from the application context on the first call, using
 * double-checked locking, then drops the creator.
 */
package com.zenrovel.adcash.platform.library

import android.content.Context

open class SingletonContextHolder<T : Any>(creator: (Context) -> T) {
    @Volatile
    private var instance: T? = null
    private var creator: ((Context) -> T)? = creator

    fun instance(context: Context): T = instance ?: synchronized(this) {
        instance ?: creator!!(context.applicationContext).also {
            instance = it
            creator = null
        }
    }

}
