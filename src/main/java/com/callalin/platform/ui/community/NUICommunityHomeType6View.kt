/*
 * Renders a community home screen with a paged main banner, a grid of up to four sub-banners and a
 * short thread list, all driven by a view model built from the latest community info.
 * setCommunityInfo replaces the view model and calls initView, which looks up the child views,
 * binds the pager and grid through setScreenOrientation, then wires the page indicators, thread
 * list and header buttons. Both listeners must be set before setCommunityInfo, since initView
 * reads them. Clicking a TAB sub-banner records a board selection that setSubBoardThreads and the
 * show-all button build on. Auto-scroll is stopped before the view model is replaced, before the
 * pager is rebound and on detach.
 */
package com.callalin.platform.ui.community

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Community
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.util.NUILoginUtil
import com.callalin.platform.ui.community.interfaces.NUICommunityContentView
import com.callalin.platform.ui.community.interfaces.NUICommunityHomeViewBase
import com.callalin.platform.ui.community.interfaces.NUICommunitySubBannerCallback
import com.callalin.platform.ui.community.models.NUICommunityBanner
import com.callalin.platform.ui.community.models.NUICommunityInfo
import com.callalin.platform.ui.community.models.NUICommunityThread
import com.callalin.platform.ui.community.models.NUICommunityThreadsInfo
import com.callalin.platform.ui.community.models.getSubBoardLabelColorInfos
import com.callalin.platform.ui.util.NUILocaleManager

internal class NUICommunityHomeType6View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NUICommunityHomeViewBase(context, attrs, defStyleAttr), NUICommunityContentView,
    NUICommunitySubBannerCallback {

    /**
     * Null until setCommunityInfo runs; each call replaces it with a fresh view model, so values
     * stored on the old one are lost.
     */
    private var viewModel: NUICommunityHomeType6ViewModel? = null
    /**
     * Kept so that the current callback can be unregistered before another one is registered.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Assigned only by the setter below with a non-null value; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bannerListener: (NUICommunityBanner) -> Unit
    private lateinit var threadListener: (NUICommunityThread) -> Unit

    private lateinit var mainBannerPager: ViewPager2
    private lateinit var leftIndicator: ImageView
    private lateinit var rightIndicator: ImageView
    private lateinit var threadRecyclerView: RecyclerView
    private lateinit var subBannerView: GridLayout
    private lateinit var mainBannerArea: ConstraintLayout
    private lateinit var btnShowLeftImg: View
    private lateinit var btnShowAllArea: View
    private lateinit var threadHeaderArea: ViewGroup
    private lateinit var emptyThread: ViewGroup
    private lateinit var emptyThreadText: TextView

    override fun setBannerListener(listener: ((NUICommunityBanner) -> Unit)?) {
        ToyLog.d(Community.COMMUNITY, "NUICommunityHomeType6View setBannerListener called")
        // A null listener is ignored, so the earlier listener stays in place.
        listener ?: return
        bannerListener = listener
    }

    override fun setThreadListener(listener: ((NUICommunityThread) -> Unit)?) {
        ToyLog.d(Community.COMMUNITY, "NUICommunityHomeType6View setThreadListener called")
        listener ?: return
        threadListener = listener
    }

    private fun findViews() {
        mainBannerPager = findViewById(R.id.main_banner_pager)
        leftIndicator = findViewById(R.id.left_indicator)
        rightIndicator = findViewById(R.id.right_indicator)
        threadRecyclerView = findViewById(R.id.thread_recyclerView)
        subBannerView = findViewById(R.id.sub_banner_view)
        mainBannerArea = findViewById(R.id.bannerArea)
        btnShowLeftImg = findViewById(R.id.btn_show_left_img)
        btnShowAllArea = findViewById(R.id.btn_show_all_area)
        threadHeaderArea = findViewById(R.id.thread_header_area)
        emptyThread = findViewById(R.id.empty_thread)
        emptyThreadText = findViewById(R.id.empty_thread_text)
    }

    /**
     * With fewer than 7 main banners, both arrows stay hidden and no page callback is registered;
     * for example, 6 banners hide them.
     */
    private fun setupBannerIndicators() {
        val vm = viewModel ?: return
        // initView can run again on each setCommunityInfo, so the old callback is removed first to
        // keep callbacks from stacking.
        pageChangeCallback?.let { mainBannerPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null
        if (vm.mainBanner.size < 7) {
            leftIndicator.visibility = GONE
            rightIndicator.visibility = GONE
            return
        }

        val callback = object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // If the pager has no adapter, lastIndex is -1, so the right arrow stays visible;
                // with 8 items, position 7 hides it and position 0 hides the left arrow.
                val lastIndex = (mainBannerPager.adapter?.itemCount ?: 0) - 1
                leftIndicator.visibility = if (position == 0) GONE else VISIBLE
                rightIndicator.visibility = if (position == lastIndex) GONE else VISIBLE
                vm.lastIndexOnPager = position
            }
        }
        pageChangeCallback = callback
        mainBannerPager.registerOnPageChangeCallback(callback)
        leftIndicator.setOnClickListener {
            // The pager is moved only while a previous page exists, so index 0 is the lower bound.
            if (mainBannerPager.currentItem > 0) mainBannerPager.setCurrentItem(
                mainBannerPager.currentItem - 1,
                true
            )
        }

        rightIndicator.setOnClickListener {
            val newItem = mainBannerPager.currentItem + 1
            val maxItem = (mainBannerPager.adapter?.itemCount ?: 0) - 1
            // This stops at the last page; with 8 items, a click on page 7 computes 8 > 7 and does
            // nothing.
            if (newItem <= maxItem) {
                mainBannerPager.setCurrentItem(newItem, true)
            }
        }
    }

    /**
     * This relies on viewModel being non-null, which initView checks before calling it.
     */
    private fun setupThreadRecycler() {
        threadRecyclerView.layoutManager = LinearLayoutManager(threadRecyclerView.context)
        val adapter = NUICommunityHomeType6ThreadAdapter(threadRecyclerView.context, viewModel!!, threadListener)
        // At most the first four threads are shown; 10 threads yield 4 rows. The empty-state
        // checks below still use the full list.
        adapter.submitList(viewModel!!.threads.take(4))
        // Restoring the saved scroll state waits until the adapter has items.
        adapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        adapter.setSubBannerLabelColorInfos(viewModel!!.subBanner.getSubBoardLabelColorInfos())
        emptyThread.visibility = if (viewModel!!.threads.isEmpty()) VISIBLE else GONE
        emptyThreadText.text = NUILocaleManager.localizedContext(adapter.context)
            .getString(R.string.npres_community_no_main_news_type4)
        threadRecyclerView.visibility = if (viewModel!!.threads.isNotEmpty()) VISIBLE else GONE
        threadRecyclerView.adapter = adapter

        val divider = DividerItemDecoration(threadRecyclerView.context, DividerItemDecoration.VERTICAL)
        divider.setDrawable(GradientDrawable().apply {
            setColor(Color.parseColor("#FFF1F1F1")) // 원하는 구분선 색상
            // The divider height is the display density truncated to whole pixels, so a density of
            // 2.75 gives 2 px.
            setSize(0, threadRecyclerView.context.resources.displayMetrics.density.toInt()) // 1dp 높이/두께
        })
        // Because initView can repeat, the divider is added only when no decoration exists yet.
        if (threadRecyclerView.itemDecorationCount == 0) {
            threadRecyclerView.addItemDecoration(divider)
        }
    }

    private fun setupButtonActions() {
        // This leaves a sub-board view: it hides the header, asks the adapter to restore its
        // default threads and clears the recorded selection. If there is no adapter, the count is
        // 0 and the empty state is shown.
        btnShowLeftImg.setOnClickListener {
            threadHeaderArea.visibility = GONE
            val mainAdapter = threadRecyclerView.adapter as? NUICommunityHomeType6ThreadAdapter
            val itemCount = mainAdapter?.resetThreads() ?: 0
            emptyThread.visibility = if (itemCount > 0) GONE else VISIBLE
            emptyThreadText.text = NUILocaleManager.localizedContext(context)
                .getString(R.string.npres_community_no_main_news_type4)
            threadRecyclerView.visibility = if (itemCount > 0) VISIBLE else GONE

            viewModel?.selectedSubBannerBoardId = ""
            viewModel?.selectedSubBannerTitle = ""
        }

        // This opens the board recorded by the last TAB sub-banner click as a BOARD link. After
        // btnShowLeftImg it carries empty strings.
        btnShowAllArea.setOnClickListener {
            bannerListener.invoke(
                NUICommunityBanner(
                    title = viewModel?.selectedSubBannerTitle,
                    linkType = NUICommunityBanner.LinkType.BOARD,
                    linkValue = viewModel?.selectedSubBannerBoardId
                )
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setScreenOrientation(orientation: Int) {
        val viewModel = this.viewModel
        // This returns silently until a view model exists and a banner listener has been set.
        if (viewModel == null || !::bannerListener.isInitialized) {
            return
        }
        if (viewModel.isAutoScrollEnabled) {
            viewModel.stopAutoScroll()
        }
        // The main banner adapter is rebuilt for each orientation, and auto-scroll is stopped
        // before this so it does not drive the pager while the adapter is swapped.
        mainBannerPager.adapter =
            NUICommunityHomeType6MainBannerPagerAdapter(context, viewModel, bannerListener)
        adjustMainBannerHeight(mainBannerArea, orientation)
        val count = subBannerView.childCount
        // At most four grid children are laid out, matching the four slots bindSubBanners fills.
        updateSubBannerGrid(orientation, count.coerceAtMost(4))
        bindSubBanners(subBannerView, viewModel.subBanner, orientation)
        adjustSubBannerHeight(subBannerView, orientation)
        subBannerView.requestLayout()
        // The pager jumps to the view model's target position without animation, and only then is
        // auto-scroll restarted.
        mainBannerPager.setCurrentItem(viewModel.targetPosition, false)
        if (viewModel.isAutoScrollEnabled) {
            viewModel.startAutoScroll(mainBannerPager)
        }
    }

    private fun bindSubBanners(
        grid: GridLayout, banners: List<NUICommunityBanner>, orientation: Int
    ) {
        // Slot i shows banner i. Children that are not ImageViews are skipped, and slots with no
        // banner get the default image and no click handler.
        for (i in 0 until 4) {
            (grid.getChildAt(i) as? ImageView)?.let { view ->
                val info = banners.getOrNull(i)
                info?.let {
                    // Glide 로딩
                    val url = viewModel!!.selectBannerImageUrl(it, orientation)
                    // A null or empty URL for this orientation falls back to the default
                    // sub-banner image.
                    if (!url.isNullOrEmpty()) {
                        Glide.with(view).load(url).into(view)
                    } else {
                        view.setImageResource(R.drawable.community_type6_sub_banner_default)
                    }

                    // The banner listener runs for every link type. Only TAB links also record the
                    // board id and title that the show-all button uses.
                    view.setOnClickListener { _ ->
                        bannerListener.invoke(it)
                        if (it.linkType == NUICommunityBanner.LinkType.TAB) {
                            // Null link values are stored as empty strings.
                            viewModel?.selectedSubBannerBoardId = it.linkValue ?: ""
                            viewModel?.selectedSubBannerTitle = it.title ?: ""
                        }
                    }
                } ?: run {
                    view.setOnClickListener(null)
                    view.setImageResource(R.drawable.community_type6_sub_banner_default)
                }
            }
        }
    }

    private fun adjustMainBannerHeight(mainBanner: View, orientation: Int) {
        val params = mainBanner.layoutParams as ConstraintLayout.LayoutParams
        // The view model supplies the ratio string that sizes the banner area for this
        // orientation.
        params.dimensionRatio = viewModel!!.calcMainBannerRatio(orientation)
        mainBanner.layoutParams = params
    }

    private fun adjustSubBannerHeight(grid: GridLayout, orientation: Int) {
        val prms = grid.layoutParams as ConstraintLayout.LayoutParams
        prms.dimensionRatio = viewModel!!.calcSubBannerRatio(orientation)
        grid.layoutParams = prms
    }

    /**
     * Landscape puts the children in one row of four columns. Portrait maps index i to row i / 2
     * and column i % 2, so i = 3 lands at row 1, column 1. The children's specs are set before the
     * row and column counts change.
     */
    private fun updateSubBannerGrid(orientation: Int, childN: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            for (i in 0 until childN) {
                val child = subBannerView.getChildAt(i)
                val params = child.layoutParams as GridLayout.LayoutParams
                params.rowSpec = GridLayout.spec(0, 1f)
                params.columnSpec = GridLayout.spec(i, 1f)
                child.layoutParams = params
            }
            subBannerView.rowCount = 1
            subBannerView.columnCount = 4
        } else {
            for (i in 0 until childN) {
                val child = subBannerView.getChildAt(i)
                val params = child.layoutParams as GridLayout.LayoutParams
                params.columnSpec = GridLayout.spec(i % 2, 1f)
                params.rowSpec = GridLayout.spec(i / 2, 1f)
                child.layoutParams = params
            }
            subBannerView.columnCount = 2
            subBannerView.rowCount = 2
        }
    }


    override fun initView() {
        ToyLog.d(Community.COMMUNITY, "NUICommunityHomeType6View initView called")
        val vm = viewModel ?: return
        findViews()

        // This adapter is replaced again inside setScreenOrientation, which also binds the grid.
        mainBannerPager.adapter =
            NUICommunityHomeType6MainBannerPagerAdapter(context, vm, bannerListener)
        setScreenOrientation(NUILoginUtil.getOrientation(context))

        // The indicators are set up after the pager has its adapter, because their bounds read the
        // adapter's item count.
        setupBannerIndicators()
        setupThreadRecycler()
        setupButtonActions()

        if (vm.isAutoScrollEnabled) {
            vm.startAutoScroll(mainBannerPager)
        }
    }

    override fun setCommunityInfo(communityInfo: NUICommunityInfo?) {
        // Null info is ignored, and the current view model and screen stay as they are.
        communityInfo ?: return
        viewModel?.let {
            // The old view model's auto-scroll is stopped before it is dropped, so it does not
            // keep moving the pager.
            if (it.isAutoScrollEnabled) {
                it.stopAutoScroll()
            }
        }
        viewModel = NUICommunityHomeType6ViewModel(communityInfo)
        initView()
    }

    override fun setSubBoardThreads(
        subBoardId: Int, threadsResponse: NUICommunityThreadsInfo
    ) {
        // This does nothing until setCommunityInfo has created a view model.
        val vm = viewModel ?: return

        val adapter = threadRecyclerView.adapter as? NUICommunityHomeType6ThreadAdapter

        vm.subBannerTitle = threadsResponse.boardTitle ?: ""
        if (adapter != null) {
            val originItems: List<NUICommunityThread> = threadsResponse.threads

            // AOS에서 정의적으로 노출하지 않아야하는 게시물들.
            val hiddenItems: MutableList<NUICommunityThread> =
                mutableListOf<NUICommunityThread>()
            // This builds the displayed list by skipping every thread flagged isAosHide; the list
            // replaces whatever the adapter showed before.
            for (item in originItems) {
                if (item.isAosHide) continue
                hiddenItems.add(item)
            }
            adapter.submitList(hiddenItems)
        }

        // all is true on an empty list. So no threads, or only hidden ones, shows the no-posts
        // text and hides the list; for example, 3 threads that are all flagged show the empty
        // state.
        emptyThread.visibility = if (threadsResponse.threads.all { it.isAosHide }) VISIBLE else GONE
        emptyThreadText.text = NUILocaleManager.localizedContext(context)
            .getString(R.string.npres_community_no_posts)
        threadRecyclerView.visibility = if (threadsResponse.threads.any { !it.isAosHide }) {
            VISIBLE
        } else {
            GONE
        }
        // The header is shown so that btnShowLeftImg can return to the default threads.
        threadHeaderArea.visibility = VISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This stops auto-scroll once the view leaves the window, so the view model no longer
        // drives a detached pager.
        viewModel?.let {
            if (it.isAutoScrollEnabled) {
                it.stopAutoScroll()
            }
        }
    }

}
