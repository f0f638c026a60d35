package com.callalin.platform.ui.community.interfaces

/** Opens a page of the community's web site: its path and query values (part s7-comm). */
interface NUICommunityLinkHandler {
    fun handlePage(path: String, params: Map<String, Any>)
}
