/*
 * Lists the threads of the Type4 view model's current page in a RecyclerView. Item count and each
 * bound thread are both read from the view model, so the owner must call a notify method after the
 * page or sub board changes. Each row's click is sent back to the view model.
 */
package com.callalin.platform.ui.community

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callalin.platform.ui.community.models.NUICommunityThread
import com.callalin.platform.ui.databinding.NuiCommunityThreadItemType4LightBinding

class NUICommunityThreadListAdapter(
    private val context: Context,
    private val viewModel: NUICommunityHomeType4ViewModel
) : RecyclerView.Adapter<NUICommunityThreadListAdapter.NUIThreadItemViewHolder>() {

    /**
     * The count is read at call time, so it is stale until the adapter is notified.
     */
    override fun getItemCount(): Int {
        return viewModel.currentPageThreadSize
    }

    override fun onBindViewHolder(holder: NUIThreadItemViewHolder, position: Int) {
        holder.bind(viewModel.getThread(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NUIThreadItemViewHolder {
        return NUIThreadItemViewHolder(
            binding = NuiCommunityThreadItemType4LightBinding.inflate(
                LayoutInflater.from(this@NUICommunityThreadListAdapter.context),
                parent,
                false
            ),
            viewModel = viewModel
        )
    }

    inner class NUIThreadItemViewHolder(
        private val binding: NuiCommunityThreadItemType4LightBinding,
        private val viewModel: NUICommunityHomeType4ViewModel
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Registered once per holder; the thread is read from the binding when clicked, so a
         * recycled row reports the thread it last bound.
         */
        init {
            binding.root.setOnClickListener {
                binding.thread?.also {
                    viewModel.onThreadClick(it)
                }
            }
        }
        fun bind(thread: NUICommunityThread) {
            binding.thread = thread
            // Shows the board title while there are no sub board threads, otherwise the author's
            // nickname, which may be null.
            binding.threadAuthor =
                if (viewModel.subBoardThreads.isEmpty()) thread.boardTitle else thread.user?.nickname
            // Applies the bound values at once instead of on the next frame, so the row is
            // measured with its content.
            binding.executePendingBindings()
        }
    }
}
