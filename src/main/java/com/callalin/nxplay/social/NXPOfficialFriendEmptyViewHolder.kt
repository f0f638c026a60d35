package com.callalin.nxplay.social

import androidx.recyclerview.widget.RecyclerView
import kr.co.dorlaro.coviad.VastParser

/**
 * The empty row of the official friend list; mBinding.vastAd is the description text and
 * mBinding.xmlText the row's root layout.
 */
class NXPOfficialFriendEmptyViewHolder(val mBinding: VastParser) : RecyclerView.ViewHolder(mBinding.root)
