/*
 * A custom view that shows a community home list and keeps all of its state in one view model,
 * which it shares with the recycler view's adapter. `initView` wires the recycler view to that
 * view model. The setter methods then push into it the community data, listeners, screen
 * orientation, link handler and sub-board threads. Null arguments to these setters are ignored, so
 * earlier values stay in place.
 */
package kr.co.callalin.toy.android.ui.board.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvitec.NUICommunityHomeType4Binding
import com.callalin.core_ktx.core.networking.rpcs.community.response.NXPGetCommunityThreadsResponse
import kr.co.callalin.npaccount.board.result.NXToyGetCommunityResult
import kr.co.callalin.toy.android.ui.board.adapter.NUICommunityBindingAdapter
import kr.co.callalin.toy.android.ui.board.adapter.NUICommunityHomeType4Adapter
import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel

class NUICommunityHomeType4View : NXPCommunityHomeViewBase, NXPCommunityContentView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Binds to this view's own children on first access, from either `initView` or `setProgress`,
     * so the layout must already contain `recyclerView` and `progressView` by then.
     */
    private val binding: NUICommunityHomeType4Binding by lazy {
        NUICommunityHomeType4Binding.bind(this)
    }

    /**
     * The same instance goes to the adapter in `initView`, so every value set through this view
     * reaches the list rows.
     */
    private val viewModel = NUICommunityHomeType4ViewModel()

    override fun initView() {
        NUICommunityBindingAdapter.initImageLoader(context)

        binding.recyclerView.apply {
            // This tells the recycler view that its size does not depend on adapter content
            // changes, so item updates skip a relayout of the list itself.
            setHasFixedSize(true)
            adapter = NUICommunityHomeType4Adapter(viewModel)
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * A null result, or a result without a community home, keeps whatever home the view model
     * already holds.
     */
    override fun setCommunityInfo(result: NXToyGetCommunityResult?) {
        result?.run {
            communityHome?.let {
                viewModel.setListWithCommunityHome(it)
            }
        }
    }

    /**
     * A null listener does not clear one set earlier; the thread listener and link handler setters
     * behave the same way.
     */
    override fun setBannerListener(listener: NXPCommunityBannerListener?) {
        listener?.let {
            viewModel.onBannerClickListener = it
        }
    }

    override fun setScreenOrientation(orientation: Int) {
        viewModel.orientation.set(orientation)
    }

    override fun setThreadListener(listener: NXPCommunityThreadListener?) {
        listener?.let {
            viewModel.onThreadClickListener = it
        }
    }

    /**
     * The title and id are set before the thread list is replaced, so observers of the list's
     * clear and add events already see the new sub-board id. The progress view is then hidden.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSubBoardThreads(subBoardId: Int, threadsResponse: NXPGetCommunityThreadsResponse) {
        viewModel.subBoardTitle = threadsResponse.boardTitle
        viewModel.subBoardId.set(subBoardId)
        viewModel.subBoardThreads.clear()
        viewModel.subBoardThreads.addAll(threadsResponse.threads)
        setProgress(View.GONE)
    }

    fun setLinkHandler(handler: NXPCommunityLinkHandler?) {
        handler?.let {
            viewModel.linkHandler = it
        }
    }

    /**
     * Takes a `View` visibility constant such as `View.VISIBLE` or `View.GONE`.
     */
    fun setProgress(visibility: Int) {
        binding.progressView.visibility = visibility
    }
}
