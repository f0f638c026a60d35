package com.naver.ads.deferred

/**
 * A unit of work a DeferredQueue runs.
 */
interface DeferredNode {
    val runnable: Runnable
    val isCompleted: Boolean
    fun handleError(exception: Exception)
}

/**
 * What a DeferredNode is made for, with the token that cancels it.
 */
open class DeferredNodeItem(open val cancellationToken: CancellationToken? = null)

/**
 * Runs the nodes added to it on its executor and forgets each once it is done.
 */
open class DeferredQueue(private val executor: java.util.concurrent.Executor = DeferredExecutors.BACKGROUND_EXECUTOR) {
    private val nodes = java.util.Collections.synchronizedSet(LinkedHashSet<DeferredNode>())

    fun add(node: DeferredNode) {
        nodes.add(node)
        try {
            executor.execute(node.runnable)
        } catch (e: Exception) {
            node.handleError(e)
        }
    }

    fun remove(node: DeferredNode) {
        nodes.remove(node)
    }

    fun size(): Int = nodes.size
}
