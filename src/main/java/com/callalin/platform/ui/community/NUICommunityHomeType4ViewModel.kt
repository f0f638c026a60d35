/*
 * Holds the state that a type-4 community home screen binds to: main and sub banners from place1
 * and place2, and a paged list of visible threads from place3, or from subBoardThreads while a
 * sub-board is selected. setListWithCommunityHome must run before any getter that reads
 * communityHome, because that field is lateinit. The observable orientation, currentPage and
 * subBoardId values drive the derived counts. Orientation picks banner counts and spans, and
 * subBoardId > 0 switches thread counting to the sub-board list with a single page. The click
 * methods forward to optional listeners or to the link handler.
 */
package com.callalin.platform.ui.community

import android.content.res.Configuration
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList
import com.callalin.core_ktx.core.extensions.dpToPx
import com.callalin.platform.ui.community.interfaces.NUICommunityLinkHandler
import com.callalin.platform.ui.community.models.NUICommunityBanner
import com.callalin.platform.ui.community.models.NUICommunityHome
import com.callalin.platform.ui.community.models.NUICommunityThread
import kotlin.math.min
import kotlin.math.roundToInt

class NUICommunityHomeType4ViewModel {
    companion object {
        const val MAIN_BANNER_LANDSCAPE_COUNT = 2
        const val MAIN_BANNER_PORTRAIT_COUNT = 1
        const val SUB_BANNER_COUNT = 4
        const val THREAD_COUNT_PER_PAGE = 4
    }

    lateinit var communityHome: NUICommunityHome

    var linkHandler: NUICommunityLinkHandler? = null

    var onBannerClickListener: ((banner: NUICommunityBanner) -> Unit)? = null

    var onThreadClickListener: ((thread: NUICommunityThread) -> Unit)? = null

    val subBoardId = ObservableInt()

    var subBoardTitle: String? = null
        get() = field ?: ""

    val subBoardThreads: ObservableList<NUICommunityThread> = ObservableArrayList()

    val mainBannerCount: Int
        get() {
            if (orientation.get() == Configuration.ORIENTATION_PORTRAIT) {
                return MAIN_BANNER_PORTRAIT_COUNT
            }

            return MAIN_BANNER_LANDSCAPE_COUNT
        }

    /**
     * Wraps position modulo the filtered banner count, so position 5 with 3 banners gives index 2.
     * Returns null when place1 is absent or no banner passes the TYPE4 filter.
     */
    fun getMainBanner(position: Int): NUICommunityBanner? {
        val banners =
            communityHome.place1?.getFilteringBanners(NUICommunityHome.Type.TYPE4) ?: return null

        if (banners.isEmpty()) {
            return null
        }

        return banners[position % banners.size]
    }

    /**
     * Unlike main banners, positions past the end of the filtered list return null rather than
     * wrapping.
     */
    fun getSubBanner(position: Int): NUICommunityBanner? {
        return communityHome.place2?.getFilteringBanners(NUICommunityHome.Type.TYPE4)
            ?.getOrNull(position)
    }

    val subBannerCount: Int
        get() = SUB_BANNER_COUNT

    val subBannerSpanCount: Int
        get() {
            if (orientation.get() == Configuration.ORIENTATION_LANDSCAPE) {
                return SUB_BANNER_COUNT
            }

            return 2
        }

    val orientation = ObservableInt(Configuration.ORIENTATION_UNDEFINED)

    val mainBannerWidth = ObservableInt(330f.dpToPx().roundToInt())

    /**
     * Checks the unfiltered place1 banners and is false when place1 or its list is null.
     */
    val isMainBannerEmpty: Boolean
        get() {
            return communityHome.place1?.banners?.isEmpty() == true
        }

    val isThreadEmpty: Boolean
        get() {
            if (subBoardId.get() > 0) {
                return subBoardThreads.isEmpty()
            }

            // Threads flagged isAosHide are excluded here and in every place3 count below. A null
            // place3 gives false.
            return communityHome.place3?.threads?.filter { !it.isAosHide }?.isEmpty() == true
        }

    val currentPage = ObservableInt(1)

    val lastPage: Int
        get() {
            if (subBoardId.get() > 0) {
                return 1
            }

            val size = communityHome.place3?.threads?.filter { !it.isAosHide }?.size ?: 0
            // Ceiling division: 9 visible threads give 9 / 4 + 1 = 3 pages, and zero threads give
            // 0 pages.
            return size / THREAD_COUNT_PER_PAGE + if (size % THREAD_COUNT_PER_PAGE > 0) 1 else 0
        }

    val currentPageThreadSize: Int
        get() {
            if (subBoardId.get() > 0) {
                return subBoardThreads.size
            }

            // Counts the threads remaining from the start of the current page, capped at four.
            // With 9 threads on page 3 that is 9 - 8 = 1.
            val size = (communityHome.place3?.threads?.filter { !it.isAosHide }?.size ?: 0) -
                    (currentPage.get() - 1) * THREAD_COUNT_PER_PAGE

            return min(THREAD_COUNT_PER_PAGE, size)
        }

    /**
     * Uses the sub-board list directly whenever it is non-empty. Otherwise place3 must be
     * non-null, and the index is offset by page, so page 2 with position 1 reads index 5.
     */
    fun getThread(position: Int): NUICommunityThread {
        if (subBoardThreads.isNotEmpty()) {
            return subBoardThreads[position]
        }

        val threads = communityHome.place3!!.threads
            .filter { !it.isAosHide }

        return threads[(currentPage.get() - 1) * THREAD_COUNT_PER_PAGE + position]
    }

    fun onBannerClick(banner: NUICommunityBanner) {
        onBannerClickListener?.invoke(banner)
    }

    fun onNextPageButtonClick() {
        var currentPage = currentPage.get()

        // Stays on the last page. With no threads lastPage is 0, so page 1 never advances.
        if (currentPage >= lastPage) {
            return
        }

        this.currentPage.set(++currentPage)
    }

    fun onPreviousPageButtonClick() {
        val currentPage = currentPage.get()

        if (currentPage == 1) {
            return
        }

        this.currentPage.set(currentPage - 1)
    }

    fun onThreadClick(thread: NUICommunityThread) {
        onThreadClickListener?.invoke(thread)
    }

    /**
     * Returning subBoardId to 0 makes the counts and paging read place3 again, starting from page
     * 1.
     */
    fun resetSubBoard() {
        currentPage.set(1)
        subBoardTitle = ""
        subBoardId.set(0)
        subBoardThreads.clear()
    }

    fun setListWithCommunityHome(communityHome: NUICommunityHome) {
        this.communityHome = communityHome
    }

    fun goBoard() {
        // Does nothing when no linkHandler is set. Otherwise it passes the current subBoardId as
        // the board parameter.
        linkHandler?.let {
            it.handlePage(
                "/sdk/board_list?",
                hashMapOf<String, Any>(
                    "board" to subBoardId.get()
                )
            )
        }
    }
}
