package com.callalin.platform.ui.community.interfaces

/** Opens a page of the community's web site: its path and query values. */
interface NUICommunityLinkHandler {
    fun handlePage(path: String, params: Map<String, Any>)
}
