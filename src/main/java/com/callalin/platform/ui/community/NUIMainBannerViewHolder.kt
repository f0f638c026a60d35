/*
 * Builds the horizontal main banner strip for the Type4 community home. It reports each banner's
 * width back to the view model from the row's layout width. When there are banners, it toggles
 * side indicators from the list's scroll position.
 */
package com.callalin.platform.ui.community

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callalin.platform.ui.databinding.NuiCommunityMainBannerViewLightBinding
import kotlin.math.roundToInt

internal class NUIMainBannerViewHolder(
    context: Context,
    viewModel: NUICommunityHomeType4ViewModel,
    binding: NuiCommunityMainBannerViewLightBinding
) : NUIHomeType4ViewHolder(context, viewModel, binding.root) {
    init {
        binding.orientation = viewModel.orientation
        // Each layout pass splits the row width evenly by mainBannerCount, e.g. 1080 px over 3
        // banners stores 360.
        binding.root.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            viewModel.mainBannerWidth.set(
                (view.width.toDouble() / viewModel.mainBannerCount).roundToInt()
            )
        }
        with(binding.mainBannerRecyclerview) {
            setHasFixedSize(true)
            adapter = NUICommunityBannerAdapter(context, viewModel, NUIBannerType.MAIN_BANNER)
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        // With no banners, both indicators are hidden and no scroll listener is added.
        if (viewModel.isMainBannerEmpty) {
            binding.leftIndicator.visibility = View.GONE
            binding.rightIndicator.visibility = View.GONE
        } else {
            binding.rightIndicator.visibility = View.VISIBLE
            binding.mainBannerRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Direction -1 checks whether the list can still scroll left and 1 whether it can
                // scroll right, so at the start only the right indicator stays visible.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Show an indicator only on the sides that can still scroll
                    binding.leftIndicator.visibility =
                        if (recyclerView.canScrollHorizontally(-1)) View.VISIBLE else View.GONE
                    binding.rightIndicator.visibility =
                        if (recyclerView.canScrollHorizontally(1)) View.VISIBLE else View.GONE
                }
            })
        }
    }
}
