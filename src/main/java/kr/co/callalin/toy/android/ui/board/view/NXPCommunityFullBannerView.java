/*
 * Shows banners in a ViewPager that loops. With more than one banner, the adapter adds a copy of
 * the last banner before the first and a copy of the first after the last. Once scrolling stops on
 * a copy, the view jumps without animation to the real page it duplicates. Page changes keep
 * selectedPageIndex and the page indicator in step, mapping copies onto real banner indices. While
 * the view is visible, auto-scroll posts a runnable on the main handler every five seconds; a drag
 * cancels it and each return to idle posts it again. initView must run first, because it fetches
 * the handler the scroll methods use.
 */
package kr.co.callalin.toy.android.ui.board.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.d06;
import com.zenvitec.ez5;
import com.callalin.core.util.NXActivityUtil;

import java.util.List;

import kr.co.callalin.mdev.android.view.NXPConstraintLayout;
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityBanner;
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityHome;

public class NXPCommunityFullBannerView extends NXPConstraintLayout implements NXPCommunityContentView, ViewPager.OnPageChangeListener {

    /**
     * Delay in milliseconds between automatic page advances.
     */
    private static final int autoScrollInterval = 5000;

    private NXPCommunityPageIndicator pageIndicator;
    private ViewPager viewPager;

    private BannerViewPagerAdapter pagerAdapter;
    /**
     * The adapter's page position, copies included, not the banner index.
     */
    private int selectedPageIndex;
    private Handler autoScrollHandler;

    private NXPCommunityBannerListener bannerListener;

    public NXPCommunityFullBannerView(Context context) {
        super(context);
    }

    public NXPCommunityFullBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPCommunityFullBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        pageIndicator = (NXPCommunityPageIndicator) findViewById(ez5.page_indicator);
        viewPager = (ViewPager) findViewById(ez5.banner_view_pager);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
        autoScrollHandler = NXActivityUtil.getMainHandler();
    }

    public void setBannerListener(NXPCommunityBannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setBanners(List<NXToyCommunityBanner> banners) {
        int bannerCount = (banners != null) ? banners.size() : 0;

        if (viewPager != null) {
            // A new adapter each time starts with an empty page cache and orientation UNDEFINED.
            pagerAdapter = new BannerViewPagerAdapter(banners);
            viewPager.setAdapter(pagerAdapter);
            // Example: three banners make five pages [b3, b1, b2, b3, b1], and page 1 is the real
            // first banner.
            if (bannerCount > 1) {
                viewPager.setCurrentItem(1, false);
                selectedPageIndex = 1;
            } else {
                viewPager.setCurrentItem(0, false);
                selectedPageIndex = 0;
            }
        }

        if (pageIndicator != null) {
            // The indicator counts real banners, not pages.
            pageIndicator.setPageCount(bannerCount);
        }
    }

    @Override
    public void setScreenOrientation(int orientation) {
        if (pagerAdapter != null) {
            pagerAdapter.setOrientation(orientation);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Visibility drives auto-scroll, so hiding the view stops the automatic page changes.
        if (visibility == View.VISIBLE) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pagerAdapter == null) {
            return;
        }

        // A user drag cancels the pending advance, and it is posted again when the pager settles.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            stopAutoScroll();
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            int pageCount = pagerAdapter.getCount();
            if (pageCount <= 1) {
                return;
            }

            // Landing on a copy swaps to the matching real page: with five pages, page 0 jumps to
            // page 3 and page 4 jumps to page 1. The jump fires onPageSelected, which updates
            // selectedPageIndex.
            if (selectedPageIndex == 0) {
                viewPager.setCurrentItem(pageCount - 2, false);
            } else if (selectedPageIndex == pageCount - 1) {
                viewPager.setCurrentItem(1, false);
            }
            // Each settle posts the advance again; this is what keeps auto-scroll running after
            // the runnable's own animated scroll ends.
            startAutoScroll();
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectedPageIndex = position;
        if (pagerAdapter != null && pageIndicator != null) {
            int pageCount = pagerAdapter.getCount();
            if (pageCount <= 1) {
                return;
            }

            // Copies map to the banner they duplicate. With five pages, page 0 gives indicator 2
            // (the last banner), page 4 gives 0, and page 2 gives 1.
            int indicatorIndex = (selectedPageIndex <= 0) ? (pageCount - 3) :
                    (selectedPageIndex >= pageCount - 1) ? 0 : selectedPageIndex - 1;
            pageIndicator.setCurrentIndex(indicatorIndex);
        }
    }

    private void notifyOnClickBanner(NXToyCommunityBanner banner) {
        if (bannerListener != null) {
            bannerListener.onClickBanner(banner);
        }
    }

    public void startAutoScroll() {
        if (pagerAdapter == null) {
            return;
        }

        if (pagerAdapter.getCount() <= 1) {
            return;
        }

        // Removing before posting keeps at most one advance pending, however often this runs.
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
        autoScrollHandler.postDelayed(autoScrollRunnable, autoScrollInterval);
    }

    public void stopAutoScroll() {
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
    }

    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (viewPager == null || pagerAdapter == null) {
                return;
            }

            if (pagerAdapter.getCount() <= 1) {
                return;
            }

            // An animated move to the next page; the idle state that follows handles wrapping and
            // schedules the next advance.
            viewPager.setCurrentItem(selectedPageIndex + 1);
        }
    };

    public class BannerViewPagerAdapter extends PagerAdapter {
        /**
         * Views are kept per position and reused, because destroyItem only detaches them from the
         * pager.
         */
        private SparseArray<NXPCommunityBannerItem> cachedBannerItems = new SparseArray<>();
        private final List<NXToyCommunityBanner> banners;
        private final int pageCount;
        private int orientation = Configuration.ORIENTATION_UNDEFINED;

        public BannerViewPagerAdapter(List<NXToyCommunityBanner> banners) {
            this.banners = banners;
            int bannerCount = (banners != null) ? banners.size() : 0;
            // Zero or one banner gets no copies; n > 1 banners get n + 2 pages.
            this.pageCount = (bannerCount <= 1) ? bannerCount : bannerCount + 2;
        }

        @Nullable
        private NXToyCommunityBanner getBanner(int position) {
            if (pageCount == 0) {
                return null;
            }

            if (pageCount == 1) {
                return (position == 0) ? banners.get(position) : null;
            }

            // Page 0 shows the last banner and the final page shows the first, matching the copies
            // described above.
            if (position == 0) {
                return banners.get(banners.size() - 1);
            } else if (position > 0 && position < pageCount - 1) {
                return banners.get(position - 1);
            } else if (position == pageCount - 1) {
                return banners.get(0);
            }

            return null;
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged from setOrientation instantiate every
         * page again, so cached views are rebound with the new orientation.
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE: pages are always recreated
            return -2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            NXPCommunityBannerItem itemView = (NXPCommunityBannerItem) object;
            container.removeView(itemView);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A cached view is bound again on each instantiate, so page content follows the
            // current orientation.
            NXPCommunityBannerItem itemView = cachedBannerItems.get(position);
            if (itemView == null) {
                itemView = (NXPCommunityBannerItem) View.inflate(NXPCommunityFullBannerView.this.getContext(),
                                                                 d06.nxp_community_banner_item,
                                                                 null);
                itemView.setOnClickBannerListener((banner) -> notifyOnClickBanner(banner));
                cachedBannerItems.put(position, itemView);
            }

            // Pages always use the MainBanner type, so an empty banner shows the large
            // placeholder.
            itemView.setBanner(getBanner(position),
                               orientation,
                               NXPCommunityBannerItem.BannerType.MainBanner,
                               NXToyCommunityHome.NXToyCommunityHomeType.TYPE1);
            container.addView(itemView);

            return itemView;
        }

        public void setOrientation(int orientation) {
            if (this.orientation == orientation) {
                return;
            }

            this.orientation = orientation;
            notifyDataSetChanged();
        }
    }
}
