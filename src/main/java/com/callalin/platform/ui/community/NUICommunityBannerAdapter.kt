/*
 * Shows main or sub banners from the shared view model as a list of banner item views, with the
 * source chosen by the bannerType fixed at construction. Each holder is set up once with
 * orientation, type, error text and width, and is then rebound with a banner for each position.
 */
package com.callalin.platform.ui.community

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callalin.platform.ui.R
import com.callalin.platform.ui.community.models.NUICommunityBanner
import com.callalin.platform.ui.databinding.NuiCommunityBannerItemLightBinding
import com.callalin.platform.ui.util.NUILocaleManager

class NUICommunityBannerAdapter(
    private val context: Context,
    private val viewModel: NUICommunityHomeType4ViewModel,
    private val bannerType: NUIBannerType,
) : RecyclerView.Adapter<NUICommunityBannerAdapter.NUIBannerItemViewHolder>() {
    inner class NUIBannerItemViewHolder(
        private val binding: NuiCommunityBannerItemLightBinding,
        viewModel: NUICommunityHomeType4ViewModel,
        bannerType: NUIBannerType,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.run {
                orientation = viewModel.orientation
                type = bannerType
                // Set once per holder in init, because this text does not change with position.
                errorText.text = NUILocaleManager.localizedContext(this@NUICommunityBannerAdapter.context)
                    .getString(R.string.npres_community_no_event_type4)
                mainBannerWidth = viewModel.mainBannerWidth
                // The click reads banner when it happens, so it reports the banner that was bound
                // last; a null banner is ignored.
                root.setOnClickListener { banner?.let(viewModel::onBannerClick) }
            }
        }

        fun bind(data: NUICommunityBanner?) {
            binding.banner = data
            // Applies the new banner at once, so a recycled view does not briefly show the
            // previous one.
            binding.executePendingBindings()
        }
    }

    override fun onBindViewHolder(holder: NUIBannerItemViewHolder, position: Int) {
        val data =
            when (bannerType) {
                NUIBannerType.MAIN_BANNER -> viewModel.getMainBanner(position)
                NUIBannerType.SUB_BANNER -> viewModel.getSubBanner(position)
            }
        holder.bind(data)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): NUIBannerItemViewHolder = NUIBannerItemViewHolder(
        binding = NuiCommunityBannerItemLightBinding.inflate(
            LayoutInflater.from(
                context,
            ),
            parent,
            false,
        ),
        viewModel = viewModel,
        bannerType = bannerType,
    )

    // 메인 배너는 무한 스크롤처럼 보이도록 큰 개수를 반환한다
    override fun getItemCount(): Int = when (bannerType) {
        NUIBannerType.MAIN_BANNER -> {
            // With any main banners present, the count is fixed at 1000, so getMainBanner is asked
            // for positions 0 to 999 no matter how many banners exist; for example, 3 banners
            // still give 1000 rows. When the list is empty, the view model's own count is used.
            if(viewModel.isMainBannerEmpty)viewModel.mainBannerCount else {
                1000
            }
        }
        NUIBannerType.SUB_BANNER -> viewModel.subBannerCount
    }
}
