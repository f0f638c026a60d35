package com.callalin.platform.ui.community

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Community
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.ui.R
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.community.interfaces.NUICommunityLinkHandler
import com.callalin.platform.ui.community.interfaces.NUICommunitySubBannerCallback
import com.callalin.platform.ui.community.models.NUICommunityBanner
import com.callalin.platform.ui.community.models.NUICommunityInfo
import com.callalin.platform.ui.community.models.NUICommunityThread
import com.callalin.platform.ui.community.models.NUICommunityThreadsInfo
import com.callalin.platform.ui.databinding.NuiCommunityHomeContentViewLightBinding
import com.callalin.platform.ui.util.NUILocaleManager

/**
 * The community screen: the home view of the community's type under a close button.
 * A META banner goes to the game (onBannerClick with its value); a TAB banner lists its board's
 * threads in the home; a BOARD banner (and "show all") opens the board's page, a WEB_LINK banner its
 * address. Closing (button or back) reports the screen's name with the ShowCommunity tag. The
 * community's meta may name a board ("boardId"), whose threads the home lists at once.
 */
class NUICommunityDialog : NUIDialogBase(), NUICommunityLinkHandler {
    internal var onBannerClick: ((String) -> Unit)? = null
    internal var onClose: ((String, Int) -> Unit)? = null

    private val info by lazy {
        NXPJsonUtil.fromObject(arguments?.getString(KEY_INFO), NUICommunityInfo::class.java)
    }

    @Suppress("UNCHECKED_CAST")
    private val meta by lazy {
        (arguments?.getSerializable(KEY_META) as? HashMap<String, String>).orEmpty()
    }

    private var contentView: NUICommunityHomeContentView? = null
    private var closed = false

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = inflater.inflate(R.layout.nui_community_dialog, container, false)
        root.findViewById<TextView>(R.id.community_title).text =
            NUILocaleManager.localizedContext(inflater.context).getString(R.string.npres_community_title)
        root.findViewById<View>(R.id.community_close).setOnClickListener { close() }
        val content = root.findViewById<FrameLayout>(R.id.community_content)
        contentView = NuiCommunityHomeContentViewLightBinding.inflate(inflater, content, true).root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info = info ?: return
        val home = contentView?.showHome(info, ::onBanner, ::onThread)
        if (home == null) {
            ToyLog.e(Community.COMMUNITY, "No home view for ${info.communityHome?.communityHomeType}")
            return
        }
        home.setScreenOrientation(resources.configuration.orientation)
        (home as? NUICommunityHomeType4View)?.setLinkHandler(this)
        meta["boardId"]?.toLongOrNull()?.let { showBoardThreads(it) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        contentView?.homeView?.setScreenOrientation(newConfig.orientation)
    }

    override fun onBackPressed() {
        close()
    }

    override fun handlePage(path: String, params: Map<String, Any>) {
        val activity = activity ?: return
        NUICommunity.openPage(activity, path, params)
    }

    private fun onBanner(banner: NUICommunityBanner) {
        ToyLog.d(Community.COMMUNITY, "banner click : ${banner.linkType} ${banner.linkValue}")
        when (banner.linkType) {
            NUICommunityBanner.LinkType.META -> onBannerClick?.invoke(banner.linkValue.orEmpty())
            NUICommunityBanner.LinkType.TAB -> banner.linkValue?.toLongOrNull()?.let { showBoardThreads(it) }
            NUICommunityBanner.LinkType.BOARD ->
                banner.linkValue?.takeIf { it.isNotEmpty() }?.let { handlePage("/sdk/board_list?", mapOf("board" to it)) }
            NUICommunityBanner.LinkType.WEB_LINK -> banner.linkValue?.takeIf { it.isNotEmpty() }?.let { url ->
                activity?.let { com.callalin.platform.ui.board.NUIWeb.showWeb(it, com.callalin.platform.ui.web.NUIWebInfo(url)) }
            }
            else -> Unit
        }
    }

    private fun onThread(thread: NUICommunityThread) {
        ToyLog.d(Community.COMMUNITY, "thread click : ${thread.title}")
    }

    private fun showBoardThreads(boardId: Long) {
        NUICommunity.fetchThreads(boardId) { response ->
            val home = contentView?.homeView as? NUICommunitySubBannerCallback ?: return@fetchThreads
            home.setSubBoardThreads(boardId.toInt(), NUICommunityThreadsInfo.from(response))
        }
    }

    private fun close() {
        if (closed) {
            return
        }
        closed = true
        dismissAllowingStateLoss()
        onClose?.invoke(screenName, NXToyRequestTag.ShowCommunity.value)
    }

    companion object {
        private const val KEY_INFO = "communityInfo"
        private const val KEY_META = "meta"

        fun newInstance(activity: Activity, info: NUICommunityInfo, meta: Map<String, String>) =
            NUICommunityDialog().apply {
                arguments = Bundle().apply {
                    putInt(KEY_THEME, getToyDefaultTheme(activity))
                    putString(KEY_INFO, NXPJsonUtil.toJsonString(info))
                    putSerializable(KEY_META, HashMap(meta))
                }
            }
    }
}
