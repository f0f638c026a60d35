package com.callalin.platform.ui.community

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.callalin.platform.ui.R
import com.callalin.platform.ui.community.interfaces.NUICommunityContentView
import com.callalin.platform.ui.community.models.NUICommunityBanner
import com.callalin.platform.ui.community.models.NUICommunityHome
import com.callalin.platform.ui.community.models.NUICommunityInfo
import com.callalin.platform.ui.community.models.NUICommunityThread

/**
 * The community dialog's home area (the root of nui_community_home_content_view_light):
 * it puts in the home view of the community's home type and hands it the listeners and the
 * community. Only the Type6 home view is in this build; another type shows no home view.
 */
class NUICommunityHomeContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var homeView: NUICommunityContentView? = null
        private set

    fun showHome(
        info: NUICommunityInfo,
        bannerListener: (NUICommunityBanner) -> Unit,
        threadListener: (NUICommunityThread) -> Unit,
    ): NUICommunityContentView? {
        removeAllViews()
        val layout = when (info.communityHome?.communityHomeType) {
            NUICommunityHome.Type.TYPE6 -> R.layout.nui_community_home_type6_view_light
            NUICommunityHome.Type.TYPE1, NUICommunityHome.Type.TYPE2, NUICommunityHome.Type.TYPE3,
            NUICommunityHome.Type.TYPE4 -> R.layout.nui_community_home_type4_view_light
            else -> return null.also { homeView = null }
        }
        val view = LayoutInflater.from(context).inflate(layout, this, false)
        addView(view)
        return (view as NUICommunityContentView).also {
            it.setBannerListener(bannerListener)
            it.setThreadListener(threadListener)
            it.setCommunityInfo(info)
            homeView = it
        }
    }
}
