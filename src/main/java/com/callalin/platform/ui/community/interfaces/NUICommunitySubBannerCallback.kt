package com.callalin.platform.ui.community.interfaces

import com.callalin.platform.ui.community.models.NUICommunityThreadsInfo

/** Receives the threads of the board a sub banner (tab) names. */
interface NUICommunitySubBannerCallback {
    fun setSubBoardThreads(subBoardId: Int, response: NUICommunityThreadsInfo)
}
