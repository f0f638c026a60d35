/*
 * Same double-checked lazy singleton without a context: the first instance() call runs creator
 * once, then releases it.
 */
package com.zenrovel.adcash.platform.library

open class SingletonHolder<T : Any>(creator: () -> T) {
    @Volatile
    private var instance: T? = null
    private var creator: (() -> T)? = creator

    fun instance(): T = instance ?: synchronized(this) {
        instance ?: creator!!.invoke().also {
            instance = it
            creator = null
        }
    }

}
