/*
 * Custom view that shows the type-4 community home as one vertical list, driven by a view model
 * this view owns. initView attaches the adapter, and the setters for listeners, community data,
 * orientation and sub-board threads store their values on that view model for the rows to read.
 */
package com.callalin.platform.ui.community

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.callalin.platform.ui.community.interfaces.NUICommunityContentView
import com.callalin.platform.ui.community.interfaces.NUICommunityHomeViewBase
import com.callalin.platform.ui.community.interfaces.NUICommunityLinkHandler
import com.callalin.platform.ui.community.interfaces.NUICommunitySubBannerCallback
import com.callalin.platform.ui.community.models.NUICommunityBanner
import com.callalin.platform.ui.community.models.NUICommunityInfo
import com.callalin.platform.ui.community.models.NUICommunityThread
import com.callalin.platform.ui.community.models.NUICommunityThreadsInfo
import com.callalin.platform.ui.databinding.NuiCommunityHomeType4ViewLightBinding

/**
 * NUICommunityHomeType4View 클래스
 *
 * 커뮤니티 홈 Type4 뷰입니다.
 * 이 뷰는 커뮤니티 홈, 배너 및 스레드 목록을 설정하고 표시하는 역할을 합니다.
 *
 * @param context 뷰가 실행될 컨텍스트.
 * @param attrs 뷰의 속성을 정의하는 AttributeSet.
 * @param defStyleAttr 스타일 속성의 리소스 식별자.
 */
internal class NUICommunityHomeType4View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    NUICommunityHomeViewBase(context, attrs, defStyleAttr),
    NUICommunityContentView,
    NUICommunitySubBannerCallback {
    /**
     * Binds to this view's existing children on first use instead of inflating them, so those
     * children must be present before initView or setProgress runs.
     */
    private val binding by lazy {
        NuiCommunityHomeType4ViewLightBinding.bind(this)
    }
    /**
     * Each view instance has its own view model, which is shared with the home adapter and every
     * row built from it.
     */
    private val viewModel = NUICommunityHomeType4ViewModel()

    override fun initView() {
        binding.run {
            homeRecyclerView.run {
                setHasFixedSize(true)
                adapter = NUICommunityHomeType4Adapter(viewModel = viewModel)
                layoutManager = LinearLayoutManager(context)
            }
        }
    }

    override fun setBannerListener(listener: ((NUICommunityBanner) -> Unit)?) {
        // A null listener leaves any listener set earlier in place, and the link handler and
        // thread listener setters below behave the same way.
        listener?.let { viewModel.onBannerClickListener = it }
    }

    override fun setCommunityInfo(info: NUICommunityInfo?) {
        // Does nothing when info or its communityHome is null.
        info?.communityHome?.let(viewModel::setListWithCommunityHome)
    }

    fun setLinkHandler(handler: NUICommunityLinkHandler?) {
        handler?.let { viewModel.linkHandler = it }
    }

    fun setProgress(value: Int) {
        // Expects a View visibility constant such as View.GONE.
        binding.progress.visibility = value
    }

    override fun setScreenOrientation(orientation: Int) {
        // This same orientation object is handed to every banner item binding.
        viewModel.orientation.set(orientation)
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun setSubBoardThreads(
        subBoardId: Int,
        response: NUICommunityThreadsInfo
    ) {
        viewModel.subBoardTitle = response.boardTitle
        viewModel.subBoardId.set(subBoardId)
        // The list is cleared and refilled in place rather than replaced, so anything holding it
        // keeps the same instance. Threads with isAosHide set are dropped; for example, 5 threads
        // with 2 hidden leave 3.
        viewModel.subBoardThreads.clear()
        viewModel.subBoardThreads.addAll(response.threads.filter { it.isAosHide.not() })
        setProgress(View.GONE)
    }

    override fun setThreadListener(listener: ((NUICommunityThread) -> Unit)?) {
        listener?.let { viewModel.onThreadClickListener = it }
    }
}
