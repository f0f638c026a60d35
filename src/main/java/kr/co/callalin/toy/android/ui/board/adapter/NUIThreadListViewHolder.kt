/*
 * Builds the thread-list row of the type-4 community home: a vertical RecyclerView of threads,
 * plus an empty-state icon and text. The init block attaches the adapter and then registers
 * callbacks on the view model's orientation, currentPage, subBoardId and subBoardThreads. Every
 * callback with a body either recomputes the binding's isThreadEmpty flag and redraws the whole
 * adapter, or moves the empty-state views. The adapter is built on the same view model instance,
 * so the holder never passes data to it and only tells it to redraw.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.Observable
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvitec.R
import com.zenvitec.ThreadListBinding
import com.callalin.core_ktx.core.extensions.dpToPx
import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPCommunityThread
import kr.co.callalin.npaccount.NXToyLocaleManager
import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel
import kotlin.math.roundToInt

internal class NUIThreadListViewHolder(
    context: Context,
    viewModel: NUICommunityHomeType4ViewModel,
    binding: ThreadListBinding
): NUIHomeType4ViewHolder(context, viewModel, binding.root) {

    init {
        // Set here before any callback can fire, so the empty view is already right when the row
        // first appears.
        binding.isThreadEmpty = viewModel.isThreadEmpty()
        val adapter = NUICommunityThreadListAdapter(context, viewModel)
        // Starts with the main-news text; the subBoardId callback below switches it when the board
        // changes.
        binding.emptyThreadText.text = NXToyLocaleManager.getInstance().getString(R.string.npres_community_no_main_news_type4)

        binding.threadRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.threadRecyclerView.adapter = adapter

        // Called once here because the orientation callback only runs on a later change, not for
        // the current value.
        updateEmptyThreadViewPosition(binding, viewModel)

        viewModel.orientation.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updateEmptyThreadViewPosition(binding, viewModel)
            }
        })

        // On a page change the rows are rebound from the view model, and the empty flag is
        // refreshed first so the empty view and the list agree.
        viewModel.currentPage.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding.isThreadEmpty = viewModel.isThreadEmpty()
                adapter.notifyDataSetChanged()
            }
        })

        viewModel.subBoardId.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding.isThreadEmpty = viewModel.isThreadEmpty()

                binding.emptyThreadText.text =
                    if (viewModel.subBoardId.get() > 0)
                        NXToyLocaleManager.getInstance().getString(R.string.npres_community_no_posts)
                    else
                        NXToyLocaleManager.getInstance().getString(R.string.npres_community_no_main_news_type4)
                adapter.notifyDataSetChanged()
            }
        })

        // onChanged, onItemRangeChanged and onItemRangeMoved have empty bodies, so only insertions
        // and removals in subBoardThreads redraw the list and recompute the empty flag.
        viewModel.subBoardThreads.addOnListChangedCallback(object :
            ObservableList.OnListChangedCallback<ObservableList<NXPCommunityThread?>?>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onChanged(sender: ObservableList<NXPCommunityThread?>?) {
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onItemRangeChanged(sender: ObservableList<NXPCommunityThread?>?, positionStart: Int, itemCount: Int) {
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onItemRangeInserted(sender: ObservableList<NXPCommunityThread?>?, positionStart: Int, itemCount: Int) {
                binding.isThreadEmpty = viewModel.isThreadEmpty()
                adapter.notifyDataSetChanged()
            }

            override fun onItemRangeMoved(sender: ObservableList<NXPCommunityThread?>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onItemRangeRemoved(sender: ObservableList<NXPCommunityThread?>?, positionStart: Int, itemCount: Int) {
                binding.isThreadEmpty = viewModel.isThreadEmpty()
                adapter.notifyDataSetChanged()
            }
        })
    }

    // Landscape uses smaller margins for the empty-state icon and text.
    private fun updateEmptyThreadViewPosition(binding: ThreadListBinding, viewModel: NUICommunityHomeType4ViewModel) {

        binding.emptyThreadIcon.apply {
            // The cast requires the icon's parent to be a ConstraintLayout, otherwise it throws
            // ClassCastException. The same params object is changed and then assigned back on the
            // next lines so the view lays itself out again.
            val layoutParams = binding.emptyThreadIcon.layoutParams as ConstraintLayout.LayoutParams
            // Only ORIENTATION_LANDSCAPE takes the first branch (30dp). Portrait or undefined
            // orientation gets 97dp, rounded to whole pixels.
            layoutParams.topMargin = if (viewModel.orientation.get() == Configuration.ORIENTATION_LANDSCAPE) {
                30f.dpToPx().roundToInt()
            } else {
                97f.dpToPx().roundToInt()
            }
            this.layoutParams = layoutParams
        }

        binding.emptyThreadText.apply {
            val layoutParams = binding.emptyThreadText.layoutParams as ConstraintLayout.LayoutParams
            // Same rule for the text's bottom margin: 27dp in landscape and 125dp otherwise.
            layoutParams.bottomMargin = if (viewModel.orientation.get() == Configuration.ORIENTATION_LANDSCAPE) {
                27f.dpToPx().roundToInt()
            } else {
                125f.dpToPx().roundToInt()
            }
            this.layoutParams = layoutParams
        }
    }
}
