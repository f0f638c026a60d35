/*
 * Lists community banners in a vertically scrolling RecyclerView, and each row is an
 * NXPCommunityBannerItem bound as a sub banner. The caller supplies the banners, the home type,
 * one aspect ratio per orientation and the screen orientation. The adapter keeps its own copy of
 * the list and reads the outer homeType field when binding. Row clicks go from each item's
 * listener through notifyOnClickBanner to the caller's NXPCommunityBannerListener. Setters called
 * before initView have no effect on the rows, because initView creates the adapter and they check
 * it for null.
 */
package kr.co.callalin.toy.android.ui.board.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.d06;
import com.zenvitec.ez5;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.mdev.android.view.NXPConstraintLayout;
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityBanner;
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityHome;

public class NXPCommunityBannerListView extends NXPConstraintLayout implements NXPCommunityContentView {

    private RecyclerView recyclerView;
    private BannerListAdapter adapter;
    private NXToyCommunityHome.NXToyCommunityHomeType homeType;
    /**
     * May be null; clicks are then ignored.
     */
    private NXPCommunityBannerListener bannerListener;

    public NXPCommunityBannerListView(Context context) {
        super(context);
    }

    public NXPCommunityBannerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPCommunityBannerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(ez5.recycler_view);
        if (recyclerView != null) {
            // Fixed size tells RecyclerView that changes to the content do not resize the list
            // view itself.
            recyclerView.setHasFixedSize(true);
            // A LinearLayoutManager built this way lays rows out vertically.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            adapter = new BannerListAdapter();
            recyclerView.setAdapter(adapter);
        }
    }

    public void setBannerListener(NXPCommunityBannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setBanners(List<NXToyCommunityBanner> banners, NXToyCommunityHome.NXToyCommunityHomeType homeType) {
        // Stored on the outer view because onBindViewHolder reads this field, so it must be set
        // before the adapter rebinds below.
        this.homeType = homeType;
        if (adapter != null) {
            adapter.setBanners(banners, homeType);
        }

        // Only the first banner is checked: if it is empty, the whole list gets a fixed background
        // color.
        if (recyclerView != null && banners != null && banners.size() > 0) {
            NXToyCommunityBanner banner = banners.get(0);
            if (banner.isEmptyBanner()) {
                recyclerView.setBackgroundColor(Color.parseColor("#476ce6"));
            }
        }
    }

    public void setDimensionRatio(String dimensionRatioLandscape, String dimensionRatioPortrait) {
        // The ratios are only stored here. Rows pick them up when they are next bound, for example
        // after setBanners or an orientation change.
        if (adapter != null) {
            adapter.setDimensionRatio(dimensionRatioLandscape, dimensionRatioPortrait);
        }
    }

    @Override
    public void setScreenOrientation(int orientation) {
        if (adapter != null) {
            adapter.setOrientation(orientation);
        }
    }

    private void notifyOnClickBanner(NXToyCommunityBanner banner) {
        if (bannerListener != null) {
            bannerListener.onClickBanner(banner);
        }
    }

    public class BannerListAdapter extends RecyclerView.Adapter<BannerItemViewHolder> {

        /**
         * A private copy, so later changes to the caller's list do not reach the adapter until
         * setBanners runs again.
         */
        private final List<NXToyCommunityBanner> banners = new ArrayList<>();
        /**
         * Starts as UNDEFINED, so the first setOrientation call always differs and forces a
         * rebind.
         */
        private int orientation = Configuration.ORIENTATION_UNDEFINED;
        private String dimensionRatioLandscape;
        private String dimensionRatioPortrait;

        public BannerListAdapter() {

        }

        /**
         * Returns null for a position outside the list rather than throwing.
         */
        @Nullable
        private NXToyCommunityBanner getBanner(int position) {
            if (position >= 0 && position < banners.size()) {
                return banners.get(position);
            }
            return null;
        }

        public void setBanners(@Nullable List<NXToyCommunityBanner> banners, NXToyCommunityHome.NXToyCommunityHomeType homeType) {
            this.banners.clear();
            if (banners != null) {
                this.banners.addAll(banners);
            }
            // The whole list is rebound, because old and new lists are not compared.
            notifyDataSetChanged();
        }

        public void setDimensionRatio(String dimensionRatioLandscape, String dimensionRatioPortrait) {
            this.dimensionRatioLandscape = dimensionRatioLandscape;
            this.dimensionRatioPortrait = dimensionRatioPortrait;
        }

        public void setOrientation(int orientation) {
            // The same orientation again causes no rebind, so repeated configuration callbacks
            // cost nothing.
            if (this.orientation == orientation) {
                return;
            }

            this.orientation = orientation;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(BannerItemViewHolder holder, int position) {
            holder.setBanner(getBanner(position), orientation, homeType);

            String dimensionRatio;
            // Anything other than landscape, including UNDEFINED, uses the portrait ratio. A ratio
            // that was never set is passed on as null.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                dimensionRatio = dimensionRatioLandscape;
            } else {
                dimensionRatio = dimensionRatioPortrait;
            }
            holder.setDimensionRatio(dimensionRatio);
        }

        @Override
        public BannerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Inflating against the parent without attaching gives the item layout params from the
            // RecyclerView, which the holder then replaces.
            NXPCommunityBannerItem view = (NXPCommunityBannerItem) layoutInflater.inflate(d06.nxp_community_banner_item, parent, false);
            // Each item gets its listener once, when created, so rebound rows keep forwarding
            // clicks to the outer view.
            view.setOnClickBannerListener((banner) -> notifyOnClickBanner(banner));
            return new BannerItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return banners.size();
        }
    }

    public class BannerItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView bannerImageView;
        private FrameLayout communitybannerBackground;

        public BannerItemViewHolder(NXPCommunityBannerItem itemView) {
            super(itemView);
            // Full width, with height taken from the content; the content's height follows from
            // the ratio applied in setDimensionRatio.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            communitybannerBackground = (FrameLayout) itemView.findViewById(ez5.community_banner_background);
            bannerImageView = (ImageView) itemView.findViewById(ez5.banner_image_view);
        }

        public void setDimensionRatio(String dimensionRatio) {
            if (bannerImageView != null) {
                // A height of 0 with a dimension ratio lets ConstraintLayout derive the height
                // from the full width. For example, a ratio of "16:9" on a row 1600 px wide gives
                // 900 px. These params assume the background frame's parent is a ConstraintLayout.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
                layoutParams.dimensionRatio = dimensionRatio;
                communitybannerBackground.setLayoutParams(layoutParams);
            }
        }

        public void setBanner(@Nullable NXToyCommunityBanner banner,
                              int orientation,
                              NXToyCommunityHome.NXToyCommunityHomeType homeType) {
            NXPCommunityBannerItem itemView = (NXPCommunityBannerItem) this.itemView;
            // Rows in this list always use the SubBanner type, so an empty banner gets the 70 dp
            // placeholder unless the home type is TYPE3.
            itemView.setBanner(banner, orientation, NXPCommunityBannerItem.BannerType.SubBanner, homeType);
        }
    }
}
