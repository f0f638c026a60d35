package com.callalin.platform.ui.community

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callalin.platform.ui.community.models.NUICommunityThread
import com.callalin.platform.ui.databinding.NuiCommunityHomeType6ThreadBinding

/**
 * The Type6 home's thread rows, as NUICommunityHomeType6View shows them: the home's
 * threads, each with a label of the view model's random colours, or a board's threads after a sub
 * banner (tab), labelled with that tab's colour. resetThreads goes back to the home's first four.
 */
internal class NUICommunityHomeType6ThreadAdapter(
    val context: Context,
    private val viewModel: NUICommunityHomeType6ViewModel,
    private val listener: (NUICommunityThread) -> Unit,
) : ListAdapter<NUICommunityThread, NUICommunityHomeType6ThreadAdapter.ThreadViewHolder>(DIFF) {

    private var labelColorInfos: List<Pair<String, String>> = emptyList()

    fun setSubBannerLabelColorInfos(infos: List<Pair<String, String>>) {
        labelColorInfos = infos
    }

    /** Shows the home's threads again; returns how many rows there are. */
    fun resetThreads(): Int {
        val threads = viewModel.threads.take(4)
        submitList(threads)
        return threads.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThreadViewHolder =
        ThreadViewHolder(NuiCommunityHomeType6ThreadBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ThreadViewHolder, position: Int) {
        // A board chosen by its tab has that tab's colour; the home's rows take the random colours in turn.
        val tabColor = viewModel.selectedSubBannerBoardId.takeIf { it.isNotEmpty() }
            ?.let { boardId -> labelColorInfos.firstOrNull { it.first == boardId } }
        val colorInfo = tabColor ?: viewModel.randomLabelColor[position % viewModel.randomLabelColor.size]
        holder.binding.root.bind(getItem(position), colorInfo, viewModel.subBannerTitle, tabColor == null, listener)
    }

    class ThreadViewHolder(val binding: NuiCommunityHomeType6ThreadBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<NUICommunityThread>() {
            override fun areItemsTheSame(oldItem: NUICommunityThread, newItem: NUICommunityThread) = oldItem === newItem
            override fun areContentsTheSame(oldItem: NUICommunityThread, newItem: NUICommunityThread) = oldItem == newItem
        }
    }
}
