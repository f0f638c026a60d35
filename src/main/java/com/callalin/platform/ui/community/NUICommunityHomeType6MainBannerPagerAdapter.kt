package com.callalin.platform.ui.community

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.callalin.platform.ui.R
import com.callalin.platform.ui.community.models.NUICommunityBanner
import com.callalin.platform.ui.databinding.NuiCommunityHomeType6MainBannersPageBinding

/**
 * The Type6 home's main banner pages, as NUICommunityHomeType6View and its view model
 * use them: six banners a page, endlessly (the view model starts near the middle of
 * Int.MAX_VALUE, on a page boundary), so position % pages is the page shown.
 */
internal class NUICommunityHomeType6MainBannerPagerAdapter(
    private val context: Context,
    private val viewModel: NUICommunityHomeType6ViewModel,
    private val listener: (NUICommunityBanner) -> Unit,
) : RecyclerView.Adapter<NUICommunityHomeType6MainBannerPagerAdapter.PageViewHolder>() {

    private val pageCount: Int
        get() = maxOf(1, (viewModel.mainBanner.size + BANNERS_PER_PAGE - 1) / BANNERS_PER_PAGE)

    override fun getItemCount(): Int = if (viewModel.mainBanner.isEmpty()) 1 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
        PageViewHolder(NuiCommunityHomeType6MainBannersPageBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = position % pageCount
        val orientation = context.resources.configuration.orientation
        holder.images.forEachIndexed { index, view ->
            val banner = viewModel.mainBanner.getOrNull(page * BANNERS_PER_PAGE + index)
            val url = banner?.let { viewModel.selectBannerImageUrl(it, orientation) }
            if (url.isNullOrEmpty()) {
                Glide.with(view).clear(view)
                view.setImageResource(R.drawable.community_type6_sub_banner_default)
            } else {
                Glide.with(view).load(url).into(view)
            }
            view.contentDescription = banner?.title
            view.setOnClickListener(banner?.let { { _: android.view.View -> listener.invoke(it) } })
        }
    }

    class PageViewHolder(binding: NuiCommunityHomeType6MainBannersPageBinding) : RecyclerView.ViewHolder(binding.root) {
        val images: List<ImageView> =
            listOf(binding.img0, binding.img1, binding.img2, binding.img3, binding.img4, binding.img5)
    }

    private companion object {
        const val BANNERS_PER_PAGE = 6
    }
}
