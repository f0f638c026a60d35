package com.callalin.platform.ui.auth.inappaccount.domain.usecase

import com.callalin.platform.ui.auth.inappaccount.presentation.adapter.NUIAccountListItem

/**
 * The account list as shown: the cached accounts, then the "add account" entry.
 */
data class CachedAccountsResult(
    val items: List<NUIAccountListItem>,
    val cachedCount: Int,
    val maxCacheableCount: Int,
) {
    /** The number of accounts the screen's title shows. */
    val count: Int get() = cachedCount
}
