package com.callalin.nxplay.social

import androidx.recyclerview.widget.RecyclerView
import com.iab.omid.library.covi.adsession.AdSessionContext

/**
 * A row of the official chat list. mBinding holds the row's views (root, thumbnail, count,
 * message, name, time); TODAY, YESTERDAY and ETC are the day differences that
 * a0.diffOfDate returns for a message time of today, yesterday and earlier.
 */
class NXPOfficialChatViewHolder(val mBinding: AdSessionContext) : RecyclerView.ViewHolder(mBinding.root) {
    val TODAY = 1
    val YESTERDAY = 2
    val ETC = 3
}
