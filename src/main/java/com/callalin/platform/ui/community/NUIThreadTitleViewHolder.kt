package com.callalin.platform.ui.community

import android.content.Context
import android.view.View
import androidx.databinding.Observable
import com.callalin.platform.ui.R
import com.callalin.platform.ui.databinding.NuiCommunityThreadTitleViewLightBinding
import com.callalin.platform.ui.util.NUILocaleManager

/**
 * The Type4 home's thread title: the news title with its page controls, or, while a board's
 * threads are shown, the board's title with a way back and a link to the whole board.
 */
internal class NUIThreadTitleViewHolder(
    context: Context,
    viewModel: NUICommunityHomeType4ViewModel,
    binding: NuiCommunityThreadTitleViewLightBinding
) : NUIHomeType4ViewHolder(context, viewModel, binding.root) {
    init {
        val localized = NUILocaleManager.localizedContext(context)
        binding.previousButton.setOnClickListener { viewModel.onPreviousPageButtonClick() }
        binding.nextButton.setOnClickListener { viewModel.onNextPageButtonClick() }
        binding.btnBackBoard.setOnClickListener { viewModel.resetSubBoard() }
        binding.btnGoBoard.setOnClickListener { viewModel.goBoard() }
        binding.currentPage = viewModel.currentPage

        fun update() {
            binding.lastPage = viewModel.lastPage
            val inBoard = viewModel.subBoardId.get() > 0
            binding.titleText.text = when {
                !inBoard -> localized.getString(R.string.npres_community_title_text_type4)
                viewModel.subBoardTitle.isNullOrEmpty() -> localized.getString(R.string.npres_community_default_board_title)
                else -> viewModel.subBoardTitle
            }
            binding.btnBackBoard.visibility = if (inBoard) View.VISIBLE else View.GONE
            binding.btnGoBoard.visibility = if (inBoard) View.VISIBLE else View.GONE
            binding.pageControllerLayout.visibility = if (inBoard) View.GONE else View.VISIBLE
            binding.executePendingBindings()
        }
        update()
        viewModel.subBoardId.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = update()
        })
    }
}
