package com.callalin.platform.ui.community

import android.content.Context
import androidx.databinding.Observable
import androidx.recyclerview.widget.GridLayoutManager
import com.callalin.platform.ui.databinding.NuiCommunitySubBannerViewLightBinding

/** The Type4 home's sub banners, a grid of as many columns as the orientation gives. */
internal class NUISubBannerViewHolder(
    context: Context,
    viewModel: NUICommunityHomeType4ViewModel,
    binding: NuiCommunitySubBannerViewLightBinding
) : NUIHomeType4ViewHolder(context, viewModel, binding.root) {
    init {
        val layoutManager = GridLayoutManager(context, viewModel.subBannerSpanCount)
        with(binding.bannerList) {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = NUICommunityBannerAdapter(context, viewModel, NUIBannerType.SUB_BANNER)
        }
        viewModel.orientation.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                layoutManager.spanCount = viewModel.subBannerSpanCount
            }
        })
    }
}
