package com.callalin.nxplay.social

import androidx.recyclerview.widget.RecyclerView
import com.fsn.cauly.Y.m

/**
 * The group title row of the official friend list; mBinding.b is the title text.
 */
class NXPOfficialFriendGroupTitleViewHolder(val mBinding: m) : RecyclerView.ViewHolder(mBinding.root)
