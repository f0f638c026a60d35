package com.callalin.platform.ui.community.models

import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPCommunityBanner
import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPCommunityHome
import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPCommunityThread
import com.callalin.core_ktx.core.networking.rpcs.community.response.NXPGetCommunityResponse
import com.callalin.core_ktx.core.networking.rpcs.community.response.NXPGetCommunityThreadsResponse

/**
 * A community as the home views show it: its id, the
 * home with its three places (main banners, sub banners, threads), and the community's latest
 * admin thread, which the alarm info compares with the one last seen.
 */
data class NUICommunityInfo(
    val communityId: Long = 0L,
    val communityHome: NUICommunityHome? = null,
    val lastAdminThreadId: Long = 0L,
) {
    companion object {
        fun from(response: NXPGetCommunityResponse) = NUICommunityInfo(
            communityId = response.communityId,
            communityHome = response.communityHome?.toNUI(),
            lastAdminThreadId = response.lastAdminThread?.threadId ?: 0L,
        )

        private fun NXPCommunityHome.toNUI(): NUICommunityHome = NUICommunityHome(
            communityId,
            communityHomeType?.let { NUICommunityHome.Type.valueOrNullOf(it.name) },
            place1?.toNUI(),
            place2?.toNUI(),
            place3?.toNUI(),
            regionChangeList?.map { it.toNUI() },
        )

        private fun NXPCommunityHome.Place.toNUI() = NUICommunityHome.Place(
            banners.orEmpty().map { it.toNUI() },
            threads.orEmpty().map { it.toNUI() },
            isRolling,
        )

        private fun NXPCommunityBanner.toNUI() = NUICommunityBanner(
            title = title,
            verticalImageUrl = verticalImageUrl,
            horizontalImageUrl = horizontalImageUrl,
            webImageUrl = webImageUrl,
            linkType = NUICommunityBanner.LinkType.valueOrNullOf(linkType.orEmpty())
                ?: NUICommunityBanner.LinkType.NONE,
            linkValue = linkValue,
            bannerId = bannerId,
            exposureType = exposureType ?: "ALWAYS",
            startDate = startDate,
            endDate = endDate,
            osType = osType ?: "AOS",
            threadBarColor = threadBarColor ?: "000000",
        )

        internal fun NXPCommunityThread.toNUI() = NUICommunityThread(
            boardTitle = boardTitle,
            title = headlineName?.takeIf { it.isNotEmpty() }?.let { "[$it] $title" } ?: title,
            threadType = threadType,
            pictureCount = pictureCount,
            videoCount = videoCount,
            user = NUICommunityThread.User(user?.nickname),
        )
    }
}

/** One board's threads as a home view lists them after a sub banner (tab) is chosen. */
data class NUICommunityThreadsInfo(
    val boardTitle: String? = null,
    val threads: List<NUICommunityThread> = emptyList(),
) {
    companion object {
        fun from(response: NXPGetCommunityThreadsResponse) = NUICommunityThreadsInfo(
            response.boardTitle,
            response.threads.orEmpty().map { with(NUICommunityInfo) { it.toNUI() } },
        )
    }
}
