package com.callalin.nxplay.social

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.iab.omid.library.covi.adsession.AdSessionContext

/**
 * An official friend row. A tap on the row or on its add/dialogue image goes to the adapter's
 * listener; the adapter stores the friend as the tag of both views on every bind.
 */
class NXPOfficialFriendViewHolder(
    val mBinding: AdSessionContext,
    itemViewOnClickListener: NXPOfficialFriendAdapter.ItemViewOnClickListener
) : RecyclerView.ViewHolder(mBinding.root) {
    init {
        (mBinding.partner as View).setOnClickListener(itemViewOnClickListener)
        (mBinding.adSessionContextType as View).setOnClickListener(itemViewOnClickListener)
    }
}
