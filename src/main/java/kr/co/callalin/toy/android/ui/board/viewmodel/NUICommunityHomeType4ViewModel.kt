/*
 * Holds the state for a community home screen made of main banners (`place1`), sub banners
 * (`place2`) and a paged thread list (`place3`). A `subBoardId` above zero switches the count,
 * page and emptiness getters to the loaded sub-board threads, and `resetSubBoard` switches them
 * back. Observable fields let data-binding observers react to page, orientation and sub-board
 * changes. Every member that reads `communityHome` throws until `setListWithCommunityHome` has
 * been called.
 */
package kr.co.callalin.toy.android.ui.board.viewmodel

import android.content.res.Configuration
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList
import com.google.gson.reflect.TypeToken
import com.callalin.core_ktx.core.extensions.dpToPx
import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPCommunityThread
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityBanner
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityHome
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityThread
import kr.co.callalin.toy.android.ui.board.view.NXPCommunityBannerListener
import kr.co.callalin.toy.android.ui.board.view.NXPCommunityLinkHandler
import kr.co.callalin.toy.android.ui.board.view.NXPCommunityThreadListener
import kotlin.math.min
import kotlin.math.roundToInt

class NUICommunityHomeType4ViewModel {
    companion object {
        const val MAIN_BANNER_PORTRAIT_COUNT = 1
        const val MAIN_BANNER_LANDSCAPE_COUNT = 2
        const val SUB_BANNER_COUNT = 4
        const val THREAD_COUNT_PER_PAGE = 4
    }

    val subBoardId = ObservableInt(0)
    val subBoardThreads: ObservableList<NXPCommunityThread> = ObservableArrayList()
    val orientation = ObservableInt(Configuration.ORIENTATION_UNDEFINED)
    /**
     * The width is 330dp converted to pixels once, when the view model is built.
     */
    val mainBannerWidth = ObservableInt(330f.dpToPx().roundToInt())
    val currentPage = ObservableInt(1)
    lateinit var communityHome: NXToyCommunityHome
    var subBoardTitle: String? = null
        get() {
            return field ?: ""
        }
    var onBannerClickListener: NXPCommunityBannerListener? = null
    var onThreadClickListener: NXPCommunityThreadListener? = null
    var linkHandler: NXPCommunityLinkHandler? = null

    /**
     * With 10 home threads, page 1 gives min(4, 10) = 4 and page 3 gives min(4, 10 - 8) = 2.
     */
    val currentPageThreadSize
        get() = when {
            subBoardId.get() > 0 -> subBoardThreads.size
            else -> min(
                THREAD_COUNT_PER_PAGE,
                communityHome.place3.threads.size - (currentPage.get() - 1) * THREAD_COUNT_PER_PAGE
            )
        }

    /**
     * This is the thread count divided by four, rounded up: 10 threads give 2 + 1 = 3 pages and 8
     * give 2. An empty list gives 0.
     */
    val lastPage
        get() = when {
            subBoardId.get() > 0 -> 1
            else -> (communityHome.place3.threads.size / THREAD_COUNT_PER_PAGE) +
                    if ((communityHome.place3.threads.size % THREAD_COUNT_PER_PAGE) > 0) 1 else 0
        }


    /**
     * Any orientation other than portrait, including the initial undefined value, uses the
     * landscape count of 2.
     */
    val mainBannerCount: Int
        get() {
            return if (orientation.get() != Configuration.ORIENTATION_PORTRAIT) {
                MAIN_BANNER_LANDSCAPE_COUNT
            } else
                MAIN_BANNER_PORTRAIT_COUNT
        }

    val subBannerCount: Int
        get() = SUB_BANNER_COUNT

    /**
     * Only landscape uses all 4 sub banners per row; portrait and undefined use 2.
     */
    val subBannerSpanCount: Int
        get() = if (orientation.get() == Configuration.ORIENTATION_LANDSCAPE) {
            SUB_BANNER_COUNT
        } else {
            (SUB_BANNER_COUNT / 2)
        }

    val isMainBannerEmpty: Boolean
        get() {
            // A null `place1` or banner list makes this false, not true.
            return communityHome.place1?.banners?.isEmpty() == true
        }

    /**
     * The position wraps around the banner list: with 3 banners, position 7 gives index 1. The
     * early return on an empty list avoids a modulo by zero.
     */
    fun getMainBanner(position: Int): NXToyCommunityBanner? {
        val banners = communityHome.place1.banners
        if (banners.isEmpty()) {
            return null
        }
        return communityHome.place1.banners[position % communityHome.place1.banners.size]
    }

    fun onBannerClick(banner: NXToyCommunityBanner) {
        onBannerClickListener?.onClickBanner(banner)
    }

    /**
     * An index past the end of the list returns null.
     */
    fun getSubBanner(index: Int): NXToyCommunityBanner? = communityHome.place2.banners.getOrNull(index)

    /**
     * The conversion runs even when no thread listener is set. A null conversion result throws at
     * the `!!` before any listener is called.
     */
    fun onThreadClick(thread: NXPCommunityThread) {
        // Converts the core thread model into the toy model through JSON
        val toyThread = NXPJsonUtil.fromObject<NXToyCommunityThread>(
            NXPJsonUtil.toJsonString(thread),
            TypeToken.getParameterized(NXToyCommunityThread::class.java).type
        )!!
        onThreadClickListener?.onClickThread(toyThread)
    }

    /**
     * This chooses by whether `subBoardThreads` is non-empty, not by `subBoardId` as the other
     * getters do. In home mode, page 2, position 1 reads index 1 + 4 = 5.
     */
    fun getThread(position: Int): NXPCommunityThread {
        return when {
            subBoardThreads.size > 0 ->
                subBoardThreads[position]
            else ->
                communityHome.place3.threads[position + ((currentPage.get() - 1) * THREAD_COUNT_PER_PAGE)]
        }
    }
    fun setListWithCommunityHome(
        communityHome: NXToyCommunityHome
    ) {
        this.communityHome = communityHome
    }

    fun goBoard() {
        // The current sub-board id is sent as the "board" value, which is 0 when no sub-board is
        // loaded.
        linkHandler?.handlePage(
            "/sdk/board_list?",
            HashMap<String, Any>().apply {
                put("board", subBoardId.get())
            }
        )
    }

    fun onPreviousPageButtonClick() {
        // The page never goes below 1.
        if (currentPage.get() != 1) {
            currentPage.set(currentPage.get() - 1)
        }
    }

    fun onNextPageButtonClick() {
        // The page never passes `lastPage`. With no home threads, `lastPage` is 0, so the page
        // stays at 1.
        if (currentPage.get() < lastPage) {
            currentPage.set(currentPage.get() + 1)
        }
    }

    /**
     * This returns to home mode: page 1, an empty title, id 0 and no sub-board threads.
     */
    fun resetSubBoard() {
        currentPage.set(1)
        subBoardTitle = ""
        subBoardId.set(0)
        subBoardThreads.clear()
    }

    fun isThreadEmpty() = when {
        subBoardId.get() > 0 -> subBoardThreads.isEmpty()
        else -> communityHome.place3.threads.isEmpty()
    }
}
