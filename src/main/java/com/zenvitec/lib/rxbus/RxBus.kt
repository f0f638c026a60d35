package com.zenvitec.lib.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The older modules' in-process event bus on RxJava: an event published reaches those
 * subscribed at that moment.
 */
object RxBus {
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun publish(event: Any) {
        subject.onNext(event)
    }

    fun <T : Any> register(eventClass: Class<T>): Observable<T> = subject.ofType(eventClass)

    fun <T : Any> listen(eventClass: Class<T>): Observable<T> = register(eventClass)
}
