/*
 * Builds the title row above the thread list, with a title, a view-all link, previous and next
 * page buttons and a reset button. Every click goes straight to a view-model method, and the
 * binding reads currentPage and lastPage from the view model. A single subBoardId callback
 * switches the row between main mode and sub-board mode by changing the title and the visibility
 * of three views.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.content.Context
import android.view.View
import androidx.databinding.Observable
import com.zenvitec.R
import com.zenvitec.ThreadTitleBinding
import kr.co.callalin.npaccount.NXToyLocaleManager
import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel

internal class NUIThreadTitleViewHolder(
    context: Context,
    viewModel: NUICommunityHomeType4ViewModel,
    binding: ThreadTitleBinding
): NUIHomeType4ViewHolder(context, viewModel, binding.root) {

    init {
        binding.titleView.text = NXToyLocaleManager.getInstance().getString(R.string.npres_community_title_text_type4)
        binding.viewAllView.text = NXToyLocaleManager.getInstance().getString(R.string.npres_community_view_all)

        binding.previousButton.setOnClickListener { viewModel.onPreviousPageButtonClick() }
        binding.nextButton.setOnClickListener { viewModel.onNextPageButtonClick() }
        // currentPage is the view model's observable, so the binding follows page changes without
        // help. lastPage is assigned again in the callback below whenever the board changes.
        binding.currentPage = viewModel.currentPage
        binding.lastPage = viewModel.lastPage

        binding.resetButton.setOnClickListener { viewModel.resetSubBoard() }
        binding.viewAllView.setOnClickListener { viewModel.goBoard() }

        viewModel.subBoardId.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding.lastPage = viewModel.lastPage
                // A positive subBoardId means sub-board mode: the board title, view-all and reset
                // are shown and the main icon is hidden. Otherwise the main title comes back, the
                // main icon is shown, and view-all and reset are hidden.
                if (viewModel.subBoardId.get() > 0) {
                    val title = viewModel.subBoardTitle
                    binding.titleView.text =
                        if (title.isNullOrEmpty())
                            NXToyLocaleManager.getInstance().getString(R.string.npres_community_default_board_title)
                        else
                            title
                    binding.viewAllView.visibility = View.VISIBLE
                    binding.mainIconView.visibility = View.GONE
                    binding.resetButton.visibility = View.VISIBLE
                } else {
                    binding.titleView.text =
                        NXToyLocaleManager.getInstance().getString(R.string.npres_community_title_text_type4)
                    binding.viewAllView.visibility = View.GONE
                    binding.mainIconView.visibility = View.VISIBLE
                    binding.resetButton.visibility = View.GONE
                }
            }
        })
    }
}
