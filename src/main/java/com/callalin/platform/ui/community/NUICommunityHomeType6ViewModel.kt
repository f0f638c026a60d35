/*
 * Filters the community home payload into main banners, sub banners and threads, and drives a
 * ViewPager2 that pages through the main banners. The banner and thread lists are fixed when the
 * object is built. centerPosition and targetPosition pick a start page from lastIndexOnPager.
 * startAutoScroll launches one background loop that advances the pager every five seconds.
 * stopAutoScroll must be called to cancel that loop before it can be started again.
 */
package com.callalin.platform.ui.community

import android.content.res.Configuration
import androidx.viewpager2.widget.ViewPager2
import com.callalin.platform.ui.community.models.NUICommunityBanner
import com.callalin.platform.ui.community.models.NUICommunityInfo
import com.callalin.platform.ui.community.models.NUICommunityThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class NUICommunityHomeType6ViewModel(
    communityInfo: NUICommunityInfo
) {
    private var autoScrollJob: Job? = null

    /**
     * Banners tagged "iOS" are dropped; a missing home, place or list gives an empty list instead
     * of null.
     */
    internal val mainBanner =
        communityInfo.communityHome?.place1?.banners?.filter { it.osType != "iOS" } ?: emptyList()
    internal val subBanner =
        communityInfo.communityHome?.place2?.banners?.filter { it.osType != "iOS" } ?: emptyList()
    /**
     * Threads flagged isAosHide are excluded, so they are never shown here.
     */
    internal val threads =
        communityInfo.communityHome?.place3?.threads?.filter { !it.isAosHide } ?: emptyList()
    internal var subBannerTitle = ""
    internal var selectedSubBannerTitle = ""
    internal var selectedSubBannerBoardId = ""
    /**
     * Comes from place1's isRolling flag and is false when any part of that path is missing.
     */
    internal val isAutoScrollEnabled = communityInfo.communityHome?.place1?.isRolling ?: false

    /**
     * Read by centerPosition and targetPosition; 0 makes targetPosition fall back to
     * centerPosition.
     */
    internal var lastIndexOnPager = 0
    private val autoScrollAnimInterval = 5000L
    internal val randomLabelColor = mutableListOf(
        "" to "FF728577",
        "" to "FF736b95",
        "" to "FF6088A5",
        "" to "FF966653"
    )

    /**
     * Integer ceiling division, e.g. 13 and 6 give (13 + 5) / 6 = 3; a zero or negative operand
     * gives 0.
     */
    private fun ceilDiv(dividend: Int, divisor: Int): Int {
        return if (dividend > 0 && divisor > 0) (dividend + divisor - 1) / divisor else 0
    }

    /**
     * Returns ConstraintLayout dimension-ratio strings, where "H," means the height is derived
     * from the width.
     */
    internal fun calcMainBannerRatio(orientation: Int): String {
        return if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            "H,540:201"
        } else {
            "H,313:263"
        }
    }

    internal fun calcSubBannerRatio(orientation: Int): String {
        return if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            "H,540:30"
        } else {
            "H,313:60"
        }
    }

    /**
     * Page count is 1 for fewer than 6 banners, otherwise the banner count divided by 6 and
     * rounded up.
     */
    internal val centerPosition: Int
        get() {
            val page = if (mainBanner.isEmpty() || mainBanner.size < 6) {
                1
            } else {
                ceilDiv(mainBanner.size, 6)
            }
            if (page == 0) {
                return 0
            }

            // Start near the middle of the virtual range, aligned to a page boundary
            val maxValue = Int.MAX_VALUE
            // With 13 banners, page is 3 and Int.MAX_VALUE / 2 is 1073741823, which is already a
            // multiple of 3, so the start stays 1073741823.
            val startPosition = (maxValue / 2).let { it - it % page }
            // lastIndexOnPager is clamped to 0..page-1, so the offset never leaves the aligned
            // block.
            return startPosition + lastIndexOnPager.coerceIn(0, page - 1)
        }

    internal val targetPosition: Int
        get() = if (lastIndexOnPager > 0) lastIndexOnPager else centerPosition

    /**
     * Any orientation other than portrait, including undefined, uses the horizontal image.
     */
    internal fun selectBannerImageUrl(banner: NUICommunityBanner, orientation: Int): String? {
        return if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            banner.verticalImageUrl
        } else {
            banner.horizontalImageUrl
        }
    }

    internal fun startAutoScroll(mainBannerPager: ViewPager2) {
        // Prevents a second loop while one is running; stopAutoScroll clears this field so a later
        // call can relaunch.
        if (autoScrollJob != null) {
            return
        }

        // Auto scroll needs at least 7 banners; this is separate from isAutoScrollEnabled.
        if (mainBanner.size < 7) {
            return
        }

        autoScrollJob = CoroutineScope(Dispatchers.IO).launch {
            if (!isActive) {
                return@launch
            }

            delay(autoScrollAnimInterval)

            while (true) {
                val itemCount = mainBannerPager.adapter?.itemCount ?: 0
                if (itemCount > 1) {
                    // The modulo wraps the last item back to 0, e.g. current item 4 of 5 gives 0.
                    val targetPosition = (mainBannerPager.currentItem + 1) % itemCount
                    // setCurrentItem touches views, so it is switched onto the main thread while
                    // the wait runs on IO.
                    withContext(Dispatchers.Main) {
                        mainBannerPager.setCurrentItem(targetPosition, true)
                    }
                }

                if (!isActive) {
                    return@launch
                }
                delay(autoScrollAnimInterval)
            }
        }

    }

    internal fun stopAutoScroll() {
        autoScrollJob?.cancel()
        autoScrollJob = null
    }
}
