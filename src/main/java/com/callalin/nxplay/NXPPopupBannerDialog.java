/*
 * Shows a popup banner dialog in one of two layouts, chosen by the entity's content type. A value
 * of 0 loads a remote image; any other value shows a title, scrollable text and an optional
 * landing button. The constructor inflates the layout, runs the matching init method, wires the
 * close, don't-show and backdrop controls to one shared listener, and sends a view log. Landing
 * taps open the entity's URL through the browser manager and then dismiss the dialog whether or
 * not that succeeded. The don't-show action stores this banner's id in preferences before
 * dismissing.
 */
package com.callalin.nxplay;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.custom.NXPDialog;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPPopupBannerEntity;
import com.callalin.nxplay.util.NXPDeviceUtil;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPUIHelper;

public class NXPPopupBannerDialog extends NXPDialog {

	private final NXPPopupBannerEntity popupEntity;
	private final Context context;
	private final long popupBannerId;
	private final NXPPrefCtl mNXPPrefCtl;

	private NestedScrollView noticePopupContentWrapper;
	private ImageView noticePopupImage;
	private TextView noticePopupTitle;
	private NXPTextView noticePopupContent;
	private TextView noticePopupButtonTitle;
	
	private View noticePopupTextLayout;
	private View noticePopupButtonLayout;
	private View noticePopupBottomLayout;
	private View noticePopupImageDivider;

	public NXPPopupBannerDialog(Context context, long popupBannerId, NXPPopupBannerEntity popupEntity) {
		super(context);
		this.context = context;
		this.popupBannerId = popupBannerId;
		this.popupEntity = popupEntity;
		mNXPPrefCtl = NXPPrefCtl.getInstance(context, "NXP_PREF");
		// The layout must be chosen before any findViewById, because each init method looks up ids
		// from its own layout. Both layouts must also contain rootView, popupDontShow and
		// popupClose. Otherwise the lookups below return null and setOnClickListener throws.
		if (popupEntity.contentType == 0) {
			setContentView(R.layout.activity_popup_banner_image_dialog);
			initImageView();
		} else {
			setContentView(R.layout.activity_popup_banner_text_dialog);
			initTextView();
		}

		findViewById(R.id.rootView).setOnClickListener(onClickListener);
		findViewById(R.id.popupDontShow).setOnClickListener(onClickListener);
		findViewById(R.id.popupClose).setOnClickListener(onClickListener);

		new PlayLog(context).SendA2SViewLog("PopupBanner", null);
	}

	private void initImageView() {
		noticePopupImageDivider = findViewById(R.id.noticePopupImageDivider);
		noticePopupBottomLayout = findViewById(R.id.noticePopupBottomLayout);
		noticePopupImage = findViewById(R.id.noticePopupImage);
		// The divider and bottom bar become visible only once the image arrives, and a failed load
		// dismisses the dialog instead. Returning false from both callbacks lets Glide go on with
		// its normal handling, such as placing the loaded resource into the view.
		NXPImageUtils.displayImageFromUrl(context, popupEntity.imageUrl, noticePopupImage, new RequestListener() {
			@Override
			public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
				dismiss();
				return false;
			}
			@Override
			public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
				noticePopupImageDivider.setVisibility(View.VISIBLE);
				noticePopupBottomLayout.setVisibility(View.VISIBLE);
				noticePopupImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new PlayLog(context).SendA2SClickLog("PopupBanner", "PopupBanner_Image", null);
						// Landing type 1 or an empty landing URL makes the image a plain close
						// target.
						if (popupEntity.landingType == 1 || TextUtils.isEmpty(popupEntity.landingUrl)) {
							dismiss();
						} else {
							// Here the context is cast to Activity. If it is not one, the
							// ClassCastException is caught along with any browser error, and the
							// finally block still dismisses the dialog.
							try{
								// 관련 기능 수행 후에는, 팝업광고를 내리도록 함.
								(new NXBrowserManager()).goURL((android.app.Activity) context, popupEntity.landingUrl);
							}catch(Exception e){
								e.printStackTrace();
							}finally{
								dismiss();
							}
						}
					}
				});
				return false;
			}
		});
	}

	private void initTextView() {
		noticePopupBottomLayout = findViewById(R.id.noticePopupBottomLayout);
		noticePopupTextLayout = findViewById(R.id.noticePopupTextLayout);
		noticePopupTitle = findViewById(R.id.noticePopupTitle);
		noticePopupContentWrapper = findViewById(R.id.noticePopupContentWrapper);
		noticePopupContent = findViewById(R.id.noticePopupContent);
		noticePopupButtonLayout = findViewById(R.id.noticePopupButtonLayout);
		noticePopupButtonTitle = findViewById(R.id.noticePopupButtonTitle);

		// The empty listener makes the text panel clickable. Taps inside it are consumed there and
		// never reach rootView, whose listener would dismiss the dialog.
		noticePopupTextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		noticePopupBottomLayout.setVisibility(View.VISIBLE);
		noticePopupTextLayout.setVisibility(View.VISIBLE);

		// With no landing button, the scroll area gets 65 dp more than in the button case at every
		// density tier. For example, it gets 174 instead of 109 at medium density or lower, so the
		// content fills the freed space.
		if(popupEntity.landingType == 1 || TextUtils.isEmpty(popupEntity.landingTitle)){
			noticePopupButtonLayout.setVisibility(View.GONE);

			// 랜딩 버튼이 없을 경우 랜딩 버튼 제거와 스크롤 뷰 사이즈 조절.
			int scrollViewHeight = 0;
			if (NXPDeviceUtil.screenDensity(context) <= (DisplayMetrics.DENSITY_MEDIUM)) {
				scrollViewHeight = 174;
			} else if (NXPDeviceUtil.screenDensity(context) < (DisplayMetrics.DENSITY_XHIGH)) {
				scrollViewHeight = 185;
			} else if (NXPDeviceUtil.screenDensity(context) >= (DisplayMetrics.DENSITY_XHIGH)) {
				// At extra-high density and above, a screen height of 1024 or more gets the
				// smaller value, 205, and shorter screens get 225.
				if(NXPDeviceUtil.getScreenHeight((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)) >= 1024){
					scrollViewHeight = 205;
				}else{
					scrollViewHeight = 225;
				}
			}

			ViewGroup.LayoutParams params = noticePopupContentWrapper.getLayoutParams();
			params.height = (int) NXPUIHelper.convertDpToPixel(scrollViewHeight, context);
			noticePopupContentWrapper.setLayoutParams(params);
			
		}else {
			noticePopupButtonLayout.setVisibility(View.VISIBLE);
			noticePopupButtonTitle.setText(popupEntity.landingTitle);

			// 랜딩 버튼이 있을 경우 스크롤 뷰 사이즈 조절
			int scrollViewHeight = 0;
			if (NXPDeviceUtil.screenDensity(context) <= (DisplayMetrics.DENSITY_MEDIUM)) {
				scrollViewHeight = 109;
			} else if (NXPDeviceUtil.screenDensity(context) < (DisplayMetrics.DENSITY_XHIGH)) {
				scrollViewHeight = 120;
			} else if (NXPDeviceUtil.screenDensity(context) >= (DisplayMetrics.DENSITY_XHIGH)) {
				// The same height split as the no-button case applies, with 140 for tall screens
				// and 160 for shorter ones.
				if(NXPDeviceUtil.getScreenHeight((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)) >= 1024){
					scrollViewHeight = 140;
				}else{
					scrollViewHeight = 160;
				}
			}

			ViewGroup.LayoutParams params = noticePopupContentWrapper.getLayoutParams();
			params.height = (int) NXPUIHelper.convertDpToPixel(scrollViewHeight, context);
			noticePopupContentWrapper.setLayoutParams(params);
			
			// This button opens landingUrl as it stands. Any exception is printed, including a
			// failed cast of the context to Activity, and finally dismisses the dialog in every
			// case.
			noticePopupButtonLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// 관련 기능 수행 후에는, 팝업광고를 내리도록 함.
						(new NXBrowserManager()).goURL((android.app.Activity) context, popupEntity.landingUrl);
					}catch(Exception e){
						e.printStackTrace();
					}finally{
						dismiss();
					}
				}
			});
		}

		// Title and content are filled on both branches, after the wrapper height has been set.
		noticePopupTitle.setText(popupEntity.textTitle);
		noticePopupContent.setTextWithInAppLink(popupEntity.textContent);
	}

	/**
	 * One listener serves the three controls wired in the constructor and dispatches on view id.
	 * The don't-show case persists popupBannerId before dismissing, while close and a backdrop tap
	 * only dismiss.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.popupClose:
					dismiss();
					break;
				case R.id.popupDontShow:
					mNXPPrefCtl.setPopupBannerID(popupBannerId);
					dismiss();
					break;
				case R.id.rootView:
					dismiss();
					break;
				default:
					break;
			}
		}
	};
}
