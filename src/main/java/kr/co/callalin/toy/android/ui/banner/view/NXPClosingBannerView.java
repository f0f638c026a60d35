package kr.co.callalin.toy.android.ui.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zenvitec.Drawables;
import com.zenvitec.Ids;
import com.callalin.core.toylog.ToyLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import kr.co.callalin.mdev.android.view.NXPRelativeLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;

/**
 * 클로징 배너의 메인 화면을 구성하는 View.
 */
public class NXPClosingBannerView extends NXPRelativeLayout implements ImageLoadingListener {
    /**
     * 배너 이미지가 보여질 View.
     */
    private ImageView backgroundImageView;
    /**
     * 취소 버튼.
     */
    private Button exitButton;
    /**
     * 사용자가 설정한 커스텀 버튼. (기본)
     */
    private Button customButton;
    /**
     * 클로징 배너 비활성화 버튼.
     */
    private Button closeButton;

    /**
     * 사용자가 {@link #customButton}에 설정한 버튼 클릭 리스너.
     */
    private OnClickListener customButtonClickListener;
    /**
     * 사용자가 {@link #backgroundImageView}에 설정한 클릭 리스너.
     */
    private OnClickListener closingBannerClickListener;
    /**
     * 취소 버튼의 클릭리스너.
     */
    private OnClickListener exitButtonClickListener;
    /**
     * 클로징 배너 비활성화 버튼 클릭리스너.
     */
    private OnClickListener closeButtonClickListener;


    /**
     * View에 한개의 클릭리스너가 사용하도록 유도 한다.
     */
    private NXClickListener onSwallowClickSListener = new NXClickListener() {
        // Every child view shares this one listener and is told apart by its id. A click on a view
        // whose listener has not been set, or on any other id, does nothing.
        @Override
        public void onSwallowClick(View v) {
            int id = v.getId();
            if (id == Ids.closingBannerExitButton) {
                if (NXPClosingBannerView.this.exitButtonClickListener != null) {
                    NXPClosingBannerView.this.exitButtonClickListener.onClick(v);
                }
            } else if (id == Ids.closingBannerCustomButton) {
                if (NXPClosingBannerView.this.customButtonClickListener != null) {
                    NXPClosingBannerView.this.customButtonClickListener.onClick(v);
                }
            } else if (id == Ids.closingBannerImageView) {
                if (NXPClosingBannerView.this.closingBannerClickListener != null) {
                    NXPClosingBannerView.this.closingBannerClickListener.onClick(v);
                }
            } else if (id == Ids.closeBtn) {
                if (NXPClosingBannerView.this.closeButtonClickListener != null) {
                    NXPClosingBannerView.this.closeButtonClickListener.onClick(v);
                }
            }
        }
    };

    public NXPClosingBannerView(Context context) {
        super(context);
    }

    public NXPClosingBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPClosingBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Any of the four views may be missing from the layout. A missing one is left null and skipped
     * here, and the setters below then ignore it.
     */
    @Override
    public void initView() {

        // 배경 이미지 뷰를 가져온다..
        this.backgroundImageView = (ImageView) findViewById(Ids.closingBannerImageView);
        if (this.backgroundImageView != null) {
            this.backgroundImageView.setOnClickListener(this.onSwallowClickSListener);
        }

        // 취소 버튼을 가져온다.
        this.exitButton = (Button) findViewById(Ids.closingBannerExitButton);
        if (this.exitButton != null) {
            this.exitButton.setOnClickListener(this.onSwallowClickSListener);
        }

        // 사용자가 정의한 기본 버튼을 가져온다.
        this.customButton = (Button) findViewById(Ids.closingBannerCustomButton);
        if (this.customButton != null) {
            this.customButton.setOnClickListener(this.onSwallowClickSListener);
        }

        // 클로징 배너 비활성화 버튼을 가져온다.
        this.closeButton = (Button) findViewById(Ids.closeBtn);
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(this.onSwallowClickSListener);
        }

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) { }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load is only logged, so the image view keeps whatever it already shows, such as
        // the default logo.
        ToyLog.d("closingBanner image load failed. imageUri:" + imageUri + " , failReason:" + failReason);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap always goes to the banner image view, whichever view the loader passes in.
        // The scale type is left as is, so after setDefaultClosingBannerImage a loaded bitmap is
        // also drawn centered and unscaled.
        if (this.backgroundImageView != null) {
            this.backgroundImageView.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) { }

    /**
     * Loads the banner image; it is drawn in the banner image view when it arrives.
     */
    public void onLoadingComplete(String imageUri) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(new ImageLoaderConfiguration.Builder(getContext()).build());
        }
        imageLoader.loadImage(imageUri, this);
    }

    /**
     * 클로징 배너의 취소버튼의 리스너를 설정한다.
     * @param exitButtonClickListener 취소버튼의 리스너.
     */
    public void setExitButton(String buttonText, final OnClickListener exitButtonClickListener) {
        // Text and listener are kept only when the exit button exists; otherwise both are dropped.
        if (this.exitButton != null) {
            this.exitButton.setText(buttonText);
            this.exitButtonClickListener = exitButtonClickListener;
        }
    }

    /**
     * 클로징 배너의 사용자 정의 버튼의 리스너.
     * @param customButtonClickListener 사용자 정의 버튼의 리스너.
     */
    public void setCustomButton(String buttonText, final OnClickListener customButtonClickListener) {
        // Calling this is what makes the custom button visible; nothing in this class hides it
        // again.
        if (this.customButton != null) {
            this.customButton.setVisibility(VISIBLE);
            this.customButton.setText(buttonText);
            this.customButtonClickListener = customButtonClickListener;
        }
    }

    /**
     * 사용자 정의 배경 이미지 클릭 리스너.
     * @param imageViewClickListener 클릭 리스너.
     */
    public void setOnClosingBannerClickListener(final OnClickListener imageViewClickListener) {
        // This is stored even if the image view is missing, unlike the button setters.
        this.closingBannerClickListener = imageViewClickListener;
    }

    /**
     * 클로징 배너 비활성화 버튼 클릭 리스너.
     * @param closeButtonClickListener 클로징 배너 비활성화 버튼 클릭 리스너.
     */
    public void setOnCloseButtonClickListener(final OnClickListener closeButtonClickListener) {
        this.closeButtonClickListener = closeButtonClickListener;
    }

    public void setDefaultClosingBannerImage() {
        if (backgroundImageView != null) {
            // CENTER draws the logo at its own size in the middle of the view, without scaling.
            this.backgroundImageView.setImageResource(Drawables.nexon_logo);
            this.backgroundImageView.setScaleType(ImageView.ScaleType.CENTER);
        }
    }
}
