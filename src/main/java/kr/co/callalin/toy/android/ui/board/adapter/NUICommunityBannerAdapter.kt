/*
 * Supplies banner cells for one banner strip, and the bannerType given at construction decides two
 * things: whether each position reads from the main or the sub banner data of the shared view
 * model, and how many positions are reported. Each holder is set up once when it is created, with
 * orientation, type, localized no-event text, width source and click handler. Binding a position
 * then only swaps the banner object and flushes the binding, so recycled holders keep their
 * creation-time settings.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.NuiBannerItemBinding
import com.zenvitec.R
import kr.co.callalin.npaccount.NXToyLocaleManager
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityBanner
import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel

class NUICommunityBannerAdapter(
    private val context: Context,
    private val viewModel: NUICommunityHomeType4ViewModel,
    private val bannerType: NUIBannerType
) :
    RecyclerView.Adapter<NUICommunityBannerAdapter.NUIBannerItemViewHolder>() {

    /**
     * Everything that does not vary by position is assigned in init, so a recycled holder only
     * needs its banner replaced in bind.
     */
    class NUIBannerItemViewHolder(
        private val binding: NuiBannerItemBinding,
        viewModel: NUICommunityHomeType4ViewModel,
        bannerType: NUIBannerType
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.orientation = viewModel.orientation
            binding.bannerType = bannerType
            binding.noEventText.text = NXToyLocaleManager.getInstance()
                .getString(R.string.npres_community_no_event_type4)
            binding.bannerWidth = viewModel.getMainBannerWidth()
            // The banner is read from the binding at click time, so a recycled holder reports the
            // banner it currently shows; a click while the banner is null does nothing.
            binding.root.setOnClickListener { view: View? ->
                binding.banner?.let { banner -> viewModel.onBannerClick(banner) }
            }
        }

        fun bind(banner: NXToyCommunityBanner?) {
            binding.banner = banner
            // Applying the bindings immediately keeps a recycled view from briefly showing the
            // previous banner before the next frame.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NUIBannerItemViewHolder {
        val binding = NuiBannerItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return NUIBannerItemViewHolder(binding, viewModel, bannerType)
    }

    override fun onBindViewHolder(
        holder: NUIBannerItemViewHolder,
        position: Int
    ) {
        // The when is exhaustive over NUIBannerType, so adding a new banner type forces a branch
        // here and in getItemCount.
        val banner = when (bannerType) {
            NUIBannerType.MAIN_BANNER -> viewModel.getMainBanner(position)
            NUIBannerType.SUB_BANNER -> viewModel.getSubBanner(position)
        }
        holder.bind(banner)
    }

    override fun getItemCount(): Int {
        return when (bannerType) {
            // When the main banner list is empty, the count is mainBannerCount; otherwise a fixed
            // 1000 positions are reported. In that case getMainBanner receives positions up to
            // 999, independent of how many main banners exist.
            NUIBannerType.MAIN_BANNER -> if (viewModel.isMainBannerEmpty) {
                viewModel.mainBannerCount
            } else 1000
            NUIBannerType.SUB_BANNER -> viewModel.subBannerCount
        }
    }
}
