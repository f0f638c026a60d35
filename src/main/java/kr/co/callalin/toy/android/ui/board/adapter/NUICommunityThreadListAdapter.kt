/*
 * Lists the threads of the current page held by the shared view model. The count comes from
 * currentPageThreadSize and each position is fetched with getThread. The holder binds the thread
 * together with a secondary label chosen on every bind, and forwards clicks to the view model's
 * onThreadClick.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.NuiThreadItemBinding
import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPCommunityThread
import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel

class NUICommunityThreadListAdapter(
    private val context: Context,
    private val viewModel: NUICommunityHomeType4ViewModel
) : RecyclerView.Adapter<NUICommunityThreadListAdapter.NUIThreadItemViewHolder>() {
    /**
     * As an inner class the holder keeps a reference to the adapter; its own viewModel parameter
     * shadows the adapter's property.
     */
    inner class NUIThreadItemViewHolder constructor(
        private val binding: NuiThreadItemBinding,
        private val viewModel: NUICommunityHomeType4ViewModel,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The thread is read from the binding when the click happens, so the currently bound
            // thread is reported; nothing happens while it is null.
            binding.root.setOnClickListener { _: View? ->
                binding.thread?.let { thread -> viewModel.onThreadClick(thread) }
            }
        }

        fun bind(item: NXPCommunityThread) {
            binding.thread = item
            // While subBoardThreads is empty the label is the thread's board title; otherwise it
            // is the author's nickname, which is null when user is null. The choice is
            // re-evaluated on every bind.
            binding.boardTitle = if (viewModel.subBoardThreads.isEmpty()) item.boardTitle else item.user?.nickname
            binding.executePendingBindings()
        }
    }

    override fun onBindViewHolder(
        holder: NUIThreadItemViewHolder,
        position: Int
    ) {
        val item = viewModel.getThread(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NUIThreadItemViewHolder {
        val binding = NuiThreadItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return NUIThreadItemViewHolder(binding, viewModel)
    }

    override fun getItemCount(): Int {
        // getThread is called for positions 0 until this size, so both values must describe the
        // same page.
        return viewModel.currentPageThreadSize
    }
}
