/*
 * Shows one community banner image that fills its frame. The orientation picks the landscape or
 * portrait image URL, and empty banners fall back to a centered placeholder. setBanner stores the
 * banner and redraws right away, and a click anywhere on the item reports that stored banner to
 * the listener. Remote images go through the shared Universal Image Loader singleton, which the
 * first remote banner initializes with disc caching. initView must run before setBanner, because
 * without the image view nothing is drawn.
 */
package kr.co.callalin.toy.android.ui.board.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvitec.ez5;
import com.zenvitec.uy5;
import com.callalin.core.util.NXDisplayUtil;
import com.callalin.core.util.NXStringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import kr.co.callalin.mdev.android.view.NXPConstraintLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityBanner;
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityHome;

public class NXPCommunityBannerItem extends NXPConstraintLayout {

    private ImageView bannerImageView;
    /**
     * Set by setBanner and handed unchanged to the click listener, so a click reports the banner
     * bound last, or null.
     */
    private NXToyCommunityBanner banner;
    private OnClickBannerListener onClickBannerListener;

    /**
     * Selects the placeholder size: MainBanner gets the large one.
     */
    public enum BannerType {
        MainBanner,
        SubBanner,
    }

    public NXPCommunityBannerItem(Context context) {
        super(context);
    }

    public NXPCommunityBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPCommunityBannerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        bannerImageView = (ImageView) findViewById(ez5.banner_image_view);

        // The whole item is the click target, not just the image.
        setOnClickListener(new NXClickListener() {
            @Override
            public void onSwallowClick(View v) {
                notifyOnClickBanner();
            }
        });
    }

    public void setBanner(NXToyCommunityBanner banner,
                          int orientation,
                          BannerType type,
                          NXToyCommunityHome.NXToyCommunityHomeType homeType) {
        this.banner = banner;
        displayBanner(orientation, type, homeType);
    }

    public NXToyCommunityBanner getBanner() {
        return banner;
    }

    private void displayBanner(
            int orientation,
            BannerType type,
            NXToyCommunityHome.NXToyCommunityHomeType homeType) {
        // With no banner or no image view, the view is left as it was and keeps any earlier image.
        if (bannerImageView == null || banner == null) {
            return;
        }

        // Only ORIENTATION_LANDSCAPE picks the horizontal image. Portrait and
        // ORIENTATION_UNDEFINED both use the vertical one.
        String imageUrl = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? banner.horizontalImageUrl : banner.verticalImageUrl;
        if (NXStringUtil.isNull(imageUrl)) {
            if (banner.isEmptyBanner()) {
                //Empty Banner Placeholder image
                bannerImageView.setImageResource(uy5.community_no_banner_default);
                bannerImageView.setBackgroundColor(Color.TRANSPARENT);
                setBackgroundResource(uy5.community_no_banner_default_bg);
                bannerImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // Example: a SubBanner on a TYPE3 home still counts as main-sized and gets 150 dp,
                // while a SubBanner elsewhere gets 70 dp.
                boolean isMainSizeBanner = type.equals(BannerType.MainBanner) || NXToyCommunityHome.NXToyCommunityHomeType.TYPE3.equals(homeType);
                int imageSize = isMainSizeBanner ? 150 : 70;
                int displaySize = (int) NXDisplayUtil.dpToPx(getContext(), imageSize);
                // FrameLayout params assume the image view's parent is a FrameLayout, where they
                // center the fixed-size square.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displaySize, displaySize);
                params.gravity = Gravity.CENTER;
                bannerImageView.setLayoutParams(params);
            } else {
                //No image URL, clear any previous image
                bannerImageView.setImageDrawable(null);
            }
            return;
        }

        //Remote Image, Use the image loader
        // A reused tile may still carry the placeholder's size, scaling and background: the image
        // fills its frame again.
        bannerImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        bannerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Resource 0 removes the placeholder background that may have been set on this item.
        setBackgroundResource(0);
        ensureInitImageLoader();
        ImageLoader.getInstance().displayImage(imageUrl, bannerImageView);
    }

    private void ensureInitImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The loader is a process-wide singleton, so only the first call builds a configuration,
        // and later calls reuse it along with its default options.
        if (!imageLoader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true)
                    .build();
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext())
                    .defaultDisplayImageOptions(options)
                    .build();
            imageLoader.init(config);
        }
    }

    public void setOnClickBannerListener(OnClickBannerListener onClickBannerListener) {
        this.onClickBannerListener = onClickBannerListener;
    }

    private void notifyOnClickBanner() {
        if (onClickBannerListener != null) {
            onClickBannerListener.onClickBanner(banner);
        }
    }

    /**
     * Receives the banner that is bound at the moment of the click.
     */
    public interface OnClickBannerListener {
        void onClickBanner(NXToyCommunityBanner banner);
    }
}
