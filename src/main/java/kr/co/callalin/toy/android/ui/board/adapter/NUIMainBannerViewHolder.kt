/*
 * Builds the main banner row as a horizontal list backed by a main-type banner adapter. It keeps
 * the shared banner width in step with the row's width and picks between the no-event text and the
 * scroll shadow. That choice is made once in init from isMainBannerEmpty, so it reflects the data
 * as it was when the holder was created.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.NuiMainBannerBinding
import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel
import kotlin.math.roundToInt

class NUIMainBannerViewHolder constructor(
    context: Context,
    viewModel: NUICommunityHomeType4ViewModel,
    binding: NuiMainBannerBinding
) : NUIHomeType4ViewHolder(context, viewModel, binding.root) {
    init {
        binding.orientation = viewModel.orientation
        // On every layout change the row width is split evenly across mainBannerCount and rounded.
        // For example, 1080 px with 3 banners gives 360, and 1000 px with 3 gives 333. Banner
        // items receive this value through their bannerWidth binding.
        binding.root.addOnLayoutChangeListener { view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            viewModel.getMainBannerWidth().setValue((view.width.toDouble() / viewModel.mainBannerCount).roundToInt())
        }
        val bannerAdapter = NUICommunityBannerAdapter(context, viewModel, NUIBannerType.MAIN_BANNER)
        val bannerList = binding.bannerList
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Fixed size tells the list that item changes do not change its own size, so it can skip
        // remeasuring.
        bannerList.setHasFixedSize(true)
        bannerList.adapter = bannerAdapter
        bannerList.layoutManager = layoutManager
        if (viewModel.isMainBannerEmpty) {
            binding.scrollShadow.visibility = View.GONE
            binding.noEventText.visibility = View.VISIBLE
        } else {
            binding.noEventText.visibility = View.GONE
            // The shadow appears once the list is scrolled away from its start and hides again
            // when the offset returns to 0; this listener is only added when banners exist.
            bannerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    binding.scrollShadow.visibility = if (recyclerView.computeHorizontalScrollOffset() != 0) View.VISIBLE else View.GONE
                }
            })
        }
    }
}
