/*
 * Hosts exactly one media component inside an inner componentFrame and switches between a lazily
 * created MediaImageView and a video SDK component based on the creative's type. setCreative
 * removes the previous component from the frame, picks or reuses the one for the new creative,
 * adds it back, and loads the image only when the URL differs from the last one loaded. The image
 * view and the video component are kept after their first creation and reused. Most other setters
 * just forward to the current or video component, so a call made before that component exists has
 * no effect on it. Clicks go to the video component for video creatives and to the presenter for
 * all others.
 */
package com.zenvitec.buzzad.benefit.presentation.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.models.Creative;
import com.zenvitec.buzzad.benefit.core.models.CreativeImage;
import com.zenvitec.buzzad.benefit.core.models.CreativeNative;
import com.zenvitec.buzzad.benefit.core.models.CreativeVideoSdkCovi;
import com.zenvitec.buzzad.benefit.core.video.BuzzCoviAgent;
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher;
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdPool;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener;
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener;
import com.zenvitec.buzzad.benefit.presentation.video.VideoSdkCoviMediaViewComponent;
import com.zenvitec.buzzad.benefit.presentation.video.VideoUIConfig;
import com.zenvitec.buzzad.benefit.presentation.video.custom.VideoPlayerOverlayView;
import com.zenvitec.buzzad.benefit.presentation.video.data.repository.VideoRewardInfoNativeAdPoolRepository;
import com.zenvitec.buzzad.benefit.presentation.video.domain.usecase.RequestClickAndFetchVideoSdkRewardInfoUseCase;
import com.zenvitec.buzzad.benefit.presentation.video.domain.usecase.RequestRewardPostbackUseCase;
import com.zenvitec.buzzad.benefit.utils.DeviceUtils;
import com.zenvitec.buzzlib.logger.BuzzLog;
import com.ironsource.adqualitysdk.sdk.ads.u283;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BuzzMediaViewInternal extends FrameLayout implements MediaContract.View {
    /**
     * Last URL handed to loadMediaImage, used to skip reloading the same image; setDrawable resets
     * it to null so the next setCreative loads again.
     */
    public String imageUrl;
    /**
     * The component now shown in componentFrame, either imageView or videoComponent.
     */
    public MediaViewComponent currentComponent;
    /**
     * Every media component is added to this inner frame rather than directly to this view.
     */
    public final FrameLayout componentFrame;
    public MediaImageView imageView;
    public VideoPlayerOverlayView customOverlayView = null;
    public VideoEventListener videoEventListener;
    public VideoMediaViewComponent videoComponent;
    /**
     * Checked before any video component is built to see whether the video SDK is integrated.
     */
    public final BuzzCoviAgent coviAgent = new BuzzCoviAgent();
    public Creative.Type creativeType;
    public NativeAd nativeAd;
    public Creative creative;
    public RewardEventListener rewardEventListener;
    public MediaContract.Presenter presenter;

    public BuzzMediaViewInternal(@NonNull Context context) {
        this(context, null);
    }

    public BuzzMediaViewInternal(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuzzMediaViewInternal(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The inner frame gets the same attributes and default style as the outer view and is
        // added through super.addView as its child.
        componentFrame = new FrameLayout(context, attrs, defStyleAttr);
        super.addView(componentFrame);
    }

    @Nullable
    private VideoPlayerOverlayView getCustomVideoPlayerOverlayView() {
        if (customOverlayView != null) {
            if (customOverlayView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customOverlayView.getParent()).removeView(customOverlayView);
            }
            return customOverlayView;
        }

        return null;
    }

    public void addViewToComponentFrame(View view) {
        componentFrame.addView(view);
    }

    /**
     * Created once with full width and wrapped height; later landscape changes to its layout
     * params stay on the same instance.
     */
    private MediaImageView getOrCreateImageView() {
        if (imageView == null) {
            imageView = new MediaImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
        }
        return imageView;
    }

    /**
     * Handed to every video component this view builds.
     */
    public final u283 videoSdkCallback = new u283(this, 12);

    /**
     * When the SDK is not integrated, videoComponent keeps whatever it held before, possibly null,
     * and setCreative uses that value.
     */
    private void setVideoMediaViewComponent(CreativeVideoSdkCovi creativeVideoSdkCovi) {
        if (coviAgent.isIntegrated()) {
            this.videoComponent = getOrCreateVideoSdkView();
        } else {
            BuzzLog.e("MediaView", "BuzzCovi is not integrated.");
        }
    }

    private VideoMediaViewComponent getOrCreateVideoSdkView() {
        // An existing video SDK component is reused and given the new creative; otherwise a new
        // one is built with use cases wired to the core's auth manager, video event dispatcher and
        // the shared NativeAdPool. Both branches cast the creative field, so setCreative stores a
        // CreativeVideoSdkCovi there before calling.
        if (videoComponent == null || !(videoComponent instanceof VideoSdkCoviMediaViewComponent)) {
            BuzzAdBenefitCore buzzAdBenefitCore =
                    BuzzAdBenefitBase.getInstance().getCore();
            AuthManager authManager = buzzAdBenefitCore.getAuthManager();
            VideoEventDispatcher videoEventDispatcher = buzzAdBenefitCore.getVideoEventDispatcher();
            NativeAdPool nativeAdPool = NativeAdPool.getInstance();
            Context applicationContext = getContext().getApplicationContext();

            RequestClickAndFetchVideoSdkRewardInfoUseCase requestClickAndFetchVideoSdkRewardInfoUseCase = new RequestClickAndFetchVideoSdkRewardInfoUseCase(applicationContext,
                    videoEventDispatcher, authManager, new VideoRewardInfoNativeAdPoolRepository<>(nativeAdPool));
            RequestRewardPostbackUseCase requestRewardPostbackUseCase = new RequestRewardPostbackUseCase(videoEventDispatcher);

            VideoSdkCoviMediaViewComponent videoSdkCoviMediaViewComponent = new VideoSdkCoviMediaViewComponent(
                    getContext(),
                    (CreativeVideoSdkCovi) creative,
                    requestClickAndFetchVideoSdkRewardInfoUseCase,
                    requestRewardPostbackUseCase,
                    videoSdkCallback
            );
            videoComponent = videoSdkCoviMediaViewComponent;
            videoSdkCoviMediaViewComponent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        } else {
            BuzzLog.d("MediaView", "videoView is exist. creative: " + creative.getTitle());
            videoComponent.updateCreative((CreativeVideoSdkCovi) creative);
        }

        BuzzLog.d("MediaView", "getOrCreateVideoSdkView is called. creative: " + creative.getTitle());

        return videoComponent;
    }

    /**
     * Stores the listener and passes it on only to a component that already exists.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void updateRewardEventListener(RewardEventListener rewardEventListener) {
        this.rewardEventListener = rewardEventListener;
        if (currentComponent != null) {
            currentComponent.updateRewardEventListener(rewardEventListener);
        }
    }

    @Override
    public BuzzMediaViewInternal getMediaView() {
        return this;
    }

    /**
     * Does nothing without a presenter; video creatives with a built component send the click to
     * that component instead of the presenter.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void onClicked(boolean isDeepLink) {
        if (presenter != null) {
            if (creative instanceof CreativeVideoSdkCovi && videoComponent != null) {
                videoComponent.onClicked(isDeepLink);
            } else {
                presenter.onClicked(isDeepLink);
            }
        }
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setPresenter(@Nullable MediaContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The previous component is detached first. A null creative shows an empty image placeholder
     * of type IMAGE without loading anything. An unsupported creative type returns right after the
     * detach, leaving the frame empty.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setCreative(@Nullable Creative creative) {
        removeViewFromComponentFrame((View) currentComponent);

        String imageUrl;
        if (creative != null) {
            this.creative = creative;
            this.creativeType = creative.getType();
            if (creative instanceof CreativeNative) {
                currentComponent = getOrCreateImageView();
                CreativeNative creativeNative = (CreativeNative) creative;
                imageUrl = creativeNative.getImageUrl();
                // Height divided by width, so 1000 wide and 500 high gives 0.5; a width of 0 or
                // less falls back to the fixed default ratio.
                double aspectRatio = creativeNative.getWidth() > 0 ?
                        (double) creativeNative.getHeight() / (double) creativeNative.getWidth() : 0.5224999785423279;
                currentComponent.setAspectRatio(aspectRatio);
                currentComponent.setAspectRatioType(MediaViewComponent.AspectRatioType.WIDTH_FIXED);
            } else if (creative instanceof CreativeVideoSdkCovi) {
                setVideoMediaViewComponent((CreativeVideoSdkCovi) creative);
                // Video creatives use an empty URL, so switching from an image still calls
                // loadMediaImage once with "".
                imageUrl = "";
                currentComponent = videoComponent;
            } else if (creative instanceof CreativeImage) {
                CreativeImage creativeImage = (CreativeImage) creative;
                imageUrl = creativeImage.getImageUrl();
                currentComponent = getOrCreateImageView();
                // In landscape the image keeps its height fixed and wraps its width to fill the
                // frame's height.
                if (!DeviceUtils.isScreenOrientationPortrait(getResources())) {
                    currentComponent.setAspectRatioType(MediaViewComponent.AspectRatioType.HEIGHT_FIXED);
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.width = LayoutParams.WRAP_CONTENT;
                    params.height = LayoutParams.MATCH_PARENT;
                    imageView.setLayoutParams(params);
                }
            } else {
                return;
            }
        } else {
            this.creative = null;
            this.creativeType = null;
            currentComponent = getOrCreateImageView();
            if (!DeviceUtils.isScreenOrientationPortrait(getResources())) {
                currentComponent.setAspectRatioType(MediaViewComponent.AspectRatioType.HEIGHT_FIXED);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = LayoutParams.WRAP_CONTENT;
                params.height = LayoutParams.MATCH_PARENT;
                imageView.setLayoutParams(params);
            }
            addViewToComponentFrame((View) currentComponent);
            currentComponent.setCreativeType(Creative.Type.IMAGE);
            currentComponent.setVisibility(View.VISIBLE);
            return;
        }

        // Reached when the video SDK is not integrated and no earlier video component exists.
        if (currentComponent == null) {
            BuzzLog.e("MediaView", "MediaViewComponent is not created.");
            return;
        }

        addViewToComponentFrame((View) currentComponent);

        currentComponent.setCreativeType(creativeType);
        // A repeated URL skips the reload, so rebinding the same creative keeps the image already
        // shown.
        if (this.imageUrl == null || !this.imageUrl.equals(imageUrl)) {
            currentComponent.loadMediaImage(imageUrl);
            this.imageUrl = imageUrl;
        }
        currentComponent.setVisibility(View.VISIBLE);
    }

    public void removeViewFromComponentFrame(View view) {
        componentFrame.removeView(view);
    }

    /**
     * Clearing creativeType and imageUrl makes the next setCreative reload the image even if the
     * URL is unchanged; a null resId clears the drawable.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setDrawable(@DrawableRes @Nullable Integer resId) {
        creativeType = null;
        imageUrl = null;
        if (currentComponent != null) {
            removeViewFromComponentFrame((View) currentComponent);
        }

        currentComponent = getOrCreateImageView();
        addViewToComponentFrame((View) currentComponent);
        if (imageView != null) {
            if (resId == null) {
                imageView.setImageDrawable(null);
            } else {
                imageView.setImageResource(resId);
                imageView.setAspectRatio(0.5224999785423279);
                imageView.setAspectRatioType(MediaViewComponent.AspectRatioType.WIDTH_FIXED);
            }
        }
        currentComponent.setVisibility(View.VISIBLE);
    }

    /**
     * alpha runs from 0 to 255, so 128 gives the video component about 0.502. An image component
     * applies the alpha itself and returns true, so the framework does not apply it again; other
     * components fall back to super.
     */
    @Override
    public boolean onSetAlpha(int alpha) {
        if (videoComponent != null) {
            videoComponent.setAlpha(alpha / 255f);
        }
        if (currentComponent instanceof MediaImageView) {
            ((MediaImageView) currentComponent).setImageAlpha(alpha);
            return true;
        }
        return super.onSetAlpha(alpha);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void updateCampaignInteractor(CampaignInteractor campaignInteractor) {
        if (currentComponent != null) {
            currentComponent.updateCampaignInteractor(campaignInteractor);
        }
    }

    /**
     * Compared by reference, so passing the same instance again does not forward it.
     */
    public void updateNativeAd(NativeAd nativeAd) {
        if (this.nativeAd != nativeAd) {
            this.nativeAd = nativeAd;
            if (currentComponent != null) {
                currentComponent.updateNativeAd(nativeAd);
            }
        }
    }

    /**
     * Has no effect until a video component exists; the value is not kept for one built later.
     */
    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        if (videoComponent != null) {
            videoComponent.setAutoPlayEnabled(autoPlayEnabled);
        }
    }

    /**
     * Only stored here; nothing else in this view attaches it.
     */
    public void setVideoPlayerOverlayView(final VideoPlayerOverlayView view) {
        this.customOverlayView = view;
    }

    /**
     * Dropped if no video component has been built yet.
     */
    public void setVideoUIConfig(VideoUIConfig videoUIConfig) {
        if (videoComponent != null) {
            videoComponent.updateVideoUiConfig(videoUIConfig);
        }
    }

    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }

    /**
     * Forwarded only to an existing video component; image components are not scaled here.
     */
    public void setScaleValue(float scaleX, float scaleY) {
        if (videoComponent != null) {
            videoComponent.setScaleValue(scaleX, scaleY);
        }
    }
}
