/*
 * Wraps a mutable collection so that each operation other than iterator() runs inside
 * synchronized(lock) and delegates through decorated(). Because the caller supplies the lock and
 * subclasses can see it, several wrappers or added subclass methods can serialize on one monitor.
 */
package com.naver.ads.collect

/**
 * Protected so that subclass methods lock the same monitor as the inherited ones; the object
 * passed here is the one every synchronized block in this class uses.
 */
abstract class SynchronizedCollection<E>(
    private val collection: MutableCollection<E>,
    protected val lock: Any,
) : MutableCollection<E> {

    /**
     * {@inheritDoc}
     */
    override fun add(element: E): Boolean {
        synchronized(lock) {
            return decorated().add(element)
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun addAll(elements: Collection<E>): Boolean {
        synchronized(lock) {
            return decorated().addAll(elements)
        }
    }

    override fun clear() {
        synchronized(lock) {
            decorated().clear()
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun contains(element: E): Boolean {
        synchronized(lock) {
            return decorated().contains(element)
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun containsAll(elements: Collection<E>): Boolean {
        synchronized(lock) {
            return decorated().containsAll(elements)
        }
    }

    /**
     * {@inheritDoc}
     */
    override val size: Int
        get() {
            synchronized(lock) {
                return decorated().size
            }
        }

    override fun isEmpty(): Boolean {
        synchronized(lock) {
            return decorated().isEmpty()
        }
    }

    override fun iterator(): MutableIterator<E> {
        return decorated().iterator()
    }

    override fun remove(element: E): Boolean {
        synchronized(lock) {
            return decorated().remove(element)
        }
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        synchronized(lock) {
            // The argument is copied into a set while the lock is held, and only then does the
            // wrapped collection use it for membership checks; retainAll does the same.
            return decorated().removeAll(elements.toSet())
        }
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        synchronized(lock) {
            return decorated().retainAll(elements.toSet())
        }
    }

    override fun toString(): String {
        synchronized(lock) {
            return decorated().toString()
        }
    }

    /**
     * Every method reads the wrapped collection through this, so a subclass can override it to
     * return a narrower type, as the queue wrapper does, without keeping a second reference.
     */
    protected open fun decorated(): MutableCollection<E> {
        return collection
    }
}
