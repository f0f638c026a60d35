/*
 * Requests the next page of a RecyclerView when scrolling nears the end of its items. Each
 * onScrolled call reads the item count and last visible position from the layout manager given at
 * construction. It then calls the subclass's onLoadMore at most once until the item count grows
 * again. resetState returns the page and flags to their starting values, for example when the list
 * is replaced.
 */
package com.zenrovel.cashblock.library.widget.xrecyclerview

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class XRecyclerViewScrollDetector : RecyclerView.OnScrollListener {
    private var startingPageIndex = 0
    /**
     * Page numbers start at 0 here, so the first onLoadMore receives 1.
     */
    private var currentPage = startingPageIndex
    /**
     * True while a page is awaited; it is cleared only when the item count grows past
     * previousTotalItemCount.
     */
    private var loading = true
    private var previousTotalItemCount = 0
    /**
     * How many items from the end trigger a load; the grid constructors multiply it by the span
     * count, so 3 spans give 6.
     */
    private var visibleThreshold = 2

    lateinit var mLayoutManager: RecyclerView.LayoutManager

    constructor(layoutManager: LinearLayoutManager) {
        mLayoutManager = layoutManager
    }

    constructor(layoutManager: GridLayoutManager) {
        mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    constructor(layoutManager: StaggeredGridLayoutManager) {
        mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = mLayoutManager.getItemCount()
        var lastVisibleItemPosition = 0
        when (mLayoutManager) {
            is StaggeredGridLayoutManager -> {
                val lastVisibleItemPositions = (mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
            }
            is GridLayoutManager -> lastVisibleItemPosition =
                (mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()
            is LinearLayoutManager -> lastVisibleItemPosition =
                (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }

        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                loading = true
            }
        }

        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // Example with threshold 2 and 20 items: last visible 19 gives 21 > 20, so page 1 is
        // requested, and loading stays true until the count exceeds 20.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            loading = true
        }
    }

    fun resetState() {
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }

    abstract fun onLoadMore(nextPage: Int, totalItemsCount: Int, view: RecyclerView)
}
