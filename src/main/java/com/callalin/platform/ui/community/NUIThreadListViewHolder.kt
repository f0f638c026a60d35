/*
 * Shows the Type4 thread list, or an empty state when the view model has no threads to show. The
 * adapter reads its rows from the view model. Changes to the current page, the sub board id and
 * the sub board thread list each update the empty flag and reload every row. Orientation changes
 * move the empty-state icon and text by setting margins.
 */
package com.callalin.platform.ui.community

import android.content.Context
import android.content.res.Configuration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.Observable
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.LinearLayoutManager
import com.callalin.core_ktx.core.extensions.dpToPx
import com.callalin.platform.ui.R
import com.callalin.platform.ui.community.models.NUICommunityThread
import com.callalin.platform.ui.databinding.NuiCommunityThreadListViewType4LightBinding
import com.callalin.platform.ui.util.NUILocaleManager
import kotlin.math.roundToInt

internal class NUIThreadListViewHolder(
    context: Context,
    viewModel: NUICommunityHomeType4ViewModel,
    binding: NuiCommunityThreadListViewType4LightBinding
) : NUIHomeType4ViewHolder(context, viewModel, binding.root) {
    init {
        // Sets the initial empty state; the callbacks below set it again whenever the data
        // changes.
        binding.isThreadEmpty = viewModel.isThreadEmpty
        val adapter = NUICommunityThreadListAdapter(context, viewModel)
        // The string comes from a context returned by NUILocaleManager.localizedContext, so the
        // text can follow that helper's locale rather than the system one.
        binding.emptyThreadText.text = NUILocaleManager.localizedContext(context)
            .getString(R.string.npres_community_no_main_news_type4)
        with(binding.threadListRecyclerview) {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }
        // Applies the margins once for the current orientation, since the callback below runs only
        // on later changes.
        updateEmptyThreadViewPosition(binding, viewModel)
        viewModel.orientation.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updateEmptyThreadViewPosition(binding, viewModel)
            }
        })

        // A page change alters both getItemCount and the thread at each position, so the whole
        // list is reloaded.
        viewModel.currentPage.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding.isThreadEmpty = viewModel.isThreadEmpty
                adapter.notifyDataSetChanged()
            }
        })

        // Handled the same way as a page change, since the adapter rereads everything from the
        // view model.
        viewModel.subBoardId.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding.isThreadEmpty = viewModel.isThreadEmpty
                adapter.notifyDataSetChanged()
            }
        })

        // Every kind of list change goes to refresh, so inserts, moves and removals all reload the
        // full list instead of animating per item.
        viewModel.subBoardThreads.addOnListChangedCallback(
            object : ObservableList.OnListChangedCallback<ObservableList<NUICommunityThread>>() {
                override fun onChanged(sender: ObservableList<NUICommunityThread>?) = refresh()

                override fun onItemRangeChanged(
                    sender: ObservableList<NUICommunityThread>?,
                    positionStart: Int,
                    itemCount: Int
                ) = refresh()

                override fun onItemRangeInserted(
                    sender: ObservableList<NUICommunityThread>?,
                    positionStart: Int,
                    itemCount: Int
                ) = refresh()

                override fun onItemRangeMoved(
                    sender: ObservableList<NUICommunityThread>?,
                    fromPosition: Int,
                    toPosition: Int,
                    itemCount: Int
                ) = refresh()

                override fun onItemRangeRemoved(
                    sender: ObservableList<NUICommunityThread>?,
                    positionStart: Int,
                    itemCount: Int
                ) = refresh()

                // The empty flag is set before notifying, so the empty state and the rows change
                // together.
                private fun refresh() {
                    binding.isThreadEmpty = viewModel.isThreadEmpty
                    adapter.notifyDataSetChanged()
                }
            }
        )
    }

    /**
     * Landscape uses smaller spacing: the icon's top margin is 30dp instead of 97dp, and the
     * text's bottom margin is 27dp instead of 125dp.
     */
    private fun updateEmptyThreadViewPosition(
        binding: NuiCommunityThreadListViewType4LightBinding,
        viewModel: NUICommunityHomeType4ViewModel
    ) {
        // The cast requires the icon to be a child of a ConstraintLayout; any other parent throws
        // ClassCastException.
        val iconLayoutParams = binding.emptyThreadIcon.layoutParams as ConstraintLayout.LayoutParams
        iconLayoutParams.topMargin =
            if (viewModel.orientation.get() == Configuration.ORIENTATION_LANDSCAPE) {
                30f.dpToPx().roundToInt()
            } else {
                97f.dpToPx().roundToInt()
            }
        // The params are set back on the view because setLayoutParams requests a new layout, which
        // changing the margin field alone does not do.
        binding.emptyThreadIcon.layoutParams = iconLayoutParams
        val textLayoutParams = binding.emptyThreadText.layoutParams as ConstraintLayout.LayoutParams
        textLayoutParams.bottomMargin =
            if (viewModel.orientation.get() == Configuration.ORIENTATION_LANDSCAPE) {
                27f.dpToPx().roundToInt()
            } else {
                125f.dpToPx().roundToInt()
            }
        binding.emptyThreadText.layoutParams = textLayoutParams
    }
}
