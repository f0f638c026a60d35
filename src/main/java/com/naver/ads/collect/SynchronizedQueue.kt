/*
 * Adds the Queue operations to the synchronized collection wrapper, each taking the same lock as
 * the inherited methods, and narrows decorated() to Queue so they can delegate directly.
 */
package com.naver.ads.collect

import java.util.Queue

/**
 * With the default, a new private object becomes the lock; pass a shared one to coordinate with
 * other wrappers.
 */
open class SynchronizedQueue<E>(
    queue: Queue<E>,
    lock: Any = Any()
) : SynchronizedCollection<E>(queue, lock), Queue<E> {

    /**
     * The cast holds because the constructor passes only a Queue to the base class.
     */
    override fun decorated(): Queue<E> {
        return super.decorated() as Queue<E>
    }

    override fun element(): E {
        synchronized(lock) {
            return decorated().element()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        synchronized(lock) {
            return decorated() == other
        }
    }

    override fun hashCode(): Int {
        synchronized(lock) {
            return decorated().hashCode()
        }
    }

    override fun offer(element: E): Boolean {
        synchronized(lock) {
            return decorated().offer(element)
        }
    }

    override fun peek(): E? {
        synchronized(lock) {
            return decorated().peek()
        }
    }

    override fun poll(): E? {
        synchronized(lock) {
            return decorated().poll()
        }
    }

    override fun remove(): E {
        synchronized(lock) {
            return decorated().remove()
        }
    }
}
