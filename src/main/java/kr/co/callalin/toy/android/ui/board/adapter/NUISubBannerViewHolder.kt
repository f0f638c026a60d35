/*
 * Builds the sub banner row as a grid backed by a sub-type banner adapter. The column count is
 * read from subBannerSpanCount when the holder is created and read again whenever the view model's
 * orientation property changes.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.content.Context
import androidx.databinding.Observable
import androidx.recyclerview.widget.GridLayoutManager
import com.zenvitec.NuiSubBannerBinding
import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel

class NUISubBannerViewHolder constructor(
    context: Context,
    viewModel: NUICommunityHomeType4ViewModel,
    binding: NuiSubBannerBinding
) : NUIHomeType4ViewHolder(context, viewModel, binding.root) {
    init {
        val bannerAdapter = NUICommunityBannerAdapter(context, viewModel, NUIBannerType.SUB_BANNER)
        val bannerList = binding.bannerList
        // The initial span count is taken at creation; later changes only arrive through the
        // orientation callback below.
        val layoutManager = GridLayoutManager(context, viewModel.subBannerSpanCount)
        bannerList.setHasFixedSize(true)
        bannerList.layoutManager = layoutManager
        bannerList.adapter = bannerAdapter
        // The span count follows orientation changes
        viewModel.orientation.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                // Setting spanCount on the existing layout manager makes the grid lay out again
                // without replacing the adapter or the layout manager.
                layoutManager.spanCount = viewModel.subBannerSpanCount
            }
        })
    }
}
