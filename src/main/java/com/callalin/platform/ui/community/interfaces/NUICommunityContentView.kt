package com.callalin.platform.ui.community.interfaces

import com.callalin.platform.ui.community.models.NUICommunityBanner
import com.callalin.platform.ui.community.models.NUICommunityInfo
import com.callalin.platform.ui.community.models.NUICommunityThread

/**
 * A community home view as the community dialog drives it: the listeners of banner
 * and thread clicks, the community to show, and the screen's orientation.
 */
interface NUICommunityContentView {
    fun setBannerListener(listener: ((NUICommunityBanner) -> Unit)?)

    fun setThreadListener(listener: ((NUICommunityThread) -> Unit)?)

    fun setCommunityInfo(info: NUICommunityInfo?)

    fun setScreenOrientation(orientation: Int)
}
