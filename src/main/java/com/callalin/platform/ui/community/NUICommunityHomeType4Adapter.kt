/*
 * Lays out the community home as a fixed list of four rows: main banners, sub banners, thread
 * title and thread list. Row positions map to view types, and each type inflates its own binding
 * and holder; all of them share the one view model.
 */
package com.callalin.platform.ui.community

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callalin.platform.ui.databinding.NuiCommunityMainBannerViewLightBinding
import com.callalin.platform.ui.databinding.NuiCommunitySubBannerViewLightBinding
import com.callalin.platform.ui.databinding.NuiCommunityThreadListViewType4LightBinding
import com.callalin.platform.ui.databinding.NuiCommunityThreadTitleViewLightBinding

class NUICommunityHomeType4Adapter(
    private val viewModel: NUICommunityHomeType4ViewModel
) : RecyclerView.Adapter<NUIHomeType4ViewHolder>() {

    enum class NUIType(val code: Int) {
        MAIN_BANNER(0),
        SUB_BANNER(1),
        THREAD_TITLE(2),
        THREAD_LIST(3);

        companion object {
            /**
             * Searches the constants in order and returns null for a code that no constant
             * carries.
             */
            fun valueOrNullOf(code: Int) = values().find {
                it.code == code
            }
        }
    }

    /**
     * There is one row per NUIType, so the row count does not depend on any data.
     */
    override fun getItemCount(): Int = 4

    override fun getItemViewType(position: Int): Int {
        // Position 3, and any larger position, becomes the thread list row.
        return when (position) {
            0 -> NUIType.MAIN_BANNER.code
            1 -> NUIType.SUB_BANNER.code
            2 -> NUIType.THREAD_TITLE.code
            else -> NUIType.THREAD_LIST.code
        }
    }

    /**
     * Nothing is bound per position, because each holder receives the context, view model and
     * binding once in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: NUIHomeType4ViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NUIHomeType4ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // An unknown view type falls back to THREAD_LIST instead of failing; for example, code 7
        // matches no constant and inflates the thread list row.
        return when (NUIType.valueOrNullOf(viewType) ?: NUIType.THREAD_LIST) {
            NUIType.MAIN_BANNER -> {
                val binding = NuiCommunityMainBannerViewLightBinding.inflate(inflater, parent, false)
                NUIMainBannerViewHolder(context, viewModel, binding)
            }

            NUIType.SUB_BANNER -> {
                val binding = NuiCommunitySubBannerViewLightBinding.inflate(inflater, parent, false)
                NUISubBannerViewHolder(context, viewModel, binding)
            }

            NUIType.THREAD_TITLE -> {
                val binding = NuiCommunityThreadTitleViewLightBinding.inflate(inflater, parent, false)
                NUIThreadTitleViewHolder(context, viewModel, binding)
            }

            NUIType.THREAD_LIST -> {
                val binding = NuiCommunityThreadListViewType4LightBinding.inflate(inflater, parent, false)
                NUIThreadListViewHolder(context, viewModel, binding)
            }
        }
    }
}
