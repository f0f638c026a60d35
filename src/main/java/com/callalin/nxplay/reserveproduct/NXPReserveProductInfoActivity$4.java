/*
 * Fills the reservation page from the server's view response. Return value 39000 shows a
 * non-cancelable alert with the not-exists message and fills nothing else. Any other value
 * populates the header texts, the screenshot strip, the description, the reserve button state and
 * the video list adapter. It writes straight into the activity's public fields that onCreate
 * binds. Errors dismiss the loading dialog and show the common error alert.
 */
package com.callalin.nxplay.reserveproduct;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fsn.cauly.Y.j0;
import com.fsn.cauly.Y.y0$a;
import com.callalin.nxplay.R;
import com.callalin.nxplay.chat.ChatAdapter$3;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPAPIMovieEntity;
import com.callalin.nxplay.entity.NXPAdvanceReservationViewResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil$2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class NXPReserveProductInfoActivity$4 implements NXRetrofitAPI.NXAPIListener {

	public final NXPReserveProductInfoActivity activity;

	public NXPReserveProductInfoActivity$4(NXPReserveProductInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(NXPAPIResult apiResult) {
		NXPAdvanceReservationViewResult result = (NXPAdvanceReservationViewResult)apiResult;
		activity.dismissLoadingDialog();

		if(result.getReturnValue() == 39000){
			NXPAlertDialog dialog = new NXPAlertDialog(activity);
			dialog.setMessage(activity.getResources().getText(R.string.reserve_product_notexists));
			dialog.setCancelable(false);
			dialog.setConfirmButton(activity.getResources().getString(R.string.confirm_btn), new NXPUtil$2(activity, dialog, 16));
			dialog.show();
		}else {
			activity.mTitle = result.getTitle();
			activity.mNXPCommonHeaderView.setText(activity.mTitle);

			activity.mTvDesc.setText(result.getShortDescription());
			activity.mTvDate.setText(result.getPublishDate());
			activity.mTvRewardText.setText(result.getRewardText());
			// %,d groups digits by the default locale, e.g. 1234567 shows as 1,234,567 in an
			// English locale.
			activity.mTvTotalCount.setText(String.format("%,d", result.getCompletedTotalCount()));
			activity.mTvMyCount.setText(String.format("%,d", result.getCompletedRecommendCount()));

			activity.mRecommendText = result.getRecommendText();

			List<String> screenShotList = result.getScreenshotList();
			if (screenShotList != null && screenShotList.size() > 0) {
				activity.screenShotLayout.setVisibility(View.VISIBLE);

				int size = screenShotList.size();
				// Views are appended only when the strip holds fewer children than there are
				// screenshots, so a repeat response with the same list adds nothing; existing
				// children are not removed here.
				if (activity.llScreenShots.getChildCount() < size) {
					// Full-size URLs (resource base + name + .jpg) are kept on the activity,
					// separate from the _thumb.jpg thumbnails loaded below.
					activity.imglist = new ArrayList();
					for (int j = 0; j < size; j++) {
						activity.imglist.add(activity.pref.getMetaInfoResourceUrl() + screenShotList.get(j) + ".jpg");
					}

					for (int i = 0; i < size; i++) {
						final String fileName = screenShotList.get(i);
						LinearLayout lyLayout = new LinearLayout(activity);
						lyLayout.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

						LayoutInflater inflater = activity.getLayoutInflater();
						// With a root given, inflate attaches the layout to lyLayout and returns
						// lyLayout itself, so galleryView is that wrapper and its params are the
						// WRAP_CONTENT LinearLayout params set just above.
						LinearLayout galleryView = (LinearLayout) inflater.inflate(R.layout.reserveproduct_detail_gallery_view, lyLayout);

						ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) galleryView.getLayoutParams();
						// For three screenshots, item 0 gets px_30 left, item 1 gets px_10 left,
						// and item 2 gets px_10 left and px_30 right. A single screenshot takes
						// only this first branch, so it gets no right margin.
						if (i == 0) {
							layoutParams.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.px_30);
						} else if (i < size - 1) {
							layoutParams.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.px_10);
						} else if (i == size - 1) {
							layoutParams.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.px_10);
							layoutParams.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.px_30);
						}

						galleryView.setLayoutParams(layoutParams);
						ImageView imageview = (ImageView) galleryView.findViewById(R.id.reserveproduct_gallery_item_iv);
						imageview.setTag(i);
						activity.llScreenShots.addView(lyLayout);
						// The default gallery drawable is set first so the view is not empty while
						// the thumbnail URL loads.
						imageview.setImageResource(R.drawable.gamecenter_detail_gallary_default);

						NXPImageUtils.displayImageFromUrl(activity, activity.pref.getMetaInfoResourceUrl() +
								fileName + "_thumb.jpg", imageview, new ChatAdapter$3(activity, imageview, 2));
					}
				}
			} else {
				activity.screenShotLayout.setVisibility(View.GONE);
			}

			String content = result.getContent();
			if (TextUtils.isEmpty(content) == false) {
				try {
					// Length is counted in UTF-8 bytes of the tag-stripped text. So 70 Hangul
					// syllables (3 bytes each, 210 bytes) are cut, while 150 ASCII characters (150
					// bytes) are shown whole.
					if (Html.fromHtml(content).toString().getBytes("UTF-8").length > 200) {
						String shortContent = j0.cutOffUTF8String(Html.fromHtml(content).toString(), "...");
						activity.mTvProductDescDetail.setText(shortContent);
						activity.mViewMoreContent.setVisibility(View.VISIBLE);
						// The more-view listener receives the full, untruncated HTML content.
						activity.mViewMoreContent.setOnClickListener(new y0$a(activity, content, 13));
					} else {
						activity.mViewMoreContent.setVisibility(View.GONE);
						// Short content is passed as raw HTML, not as the stripped text measured
						// above.
						activity.mTvProductDescDetail.setTextWithInAppLink(content, false);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				// Empty or null content hides the whole description block.
				activity.mLyProductDesc.setVisibility(View.GONE);
			}

			boolean isCompleted = result.getIsCompleted();
			int reserveStatus = result.getReserveStatus();
			String buttonText = result.getButtonText();

			// isCompleted is checked first, so a completed entry with status 99 still shows the
			// applied text.
			if (isCompleted) {
				activity.mButtonReserve.setEnabled(false);
				activity.mButtonReserve.setText(activity.getString(R.string.reserve_apply_end));
			} else if (reserveStatus == 99) {
				activity.mButtonReserve.setEnabled(false);
				activity.mButtonReserve.setText(activity.getString(R.string.reserve_status_end));
			} else {
				activity.mButtonReserve.setEnabled(true);
				// Falls back to the default title when the server sends no button text.
				if (TextUtils.isEmpty(buttonText)) {
					activity.mButtonReserve.setText(activity.getString(R.string.reserve_button_title));
				} else {
					activity.mButtonReserve.setText(buttonText);
				}
			}

			List<NXPAPIMovieEntity> listMoviews = result.getMovieList();
			// Built with the empty constructor and filled field by field, matching what the
			// two-argument constructor sets; a null movie list counts as zero videos.
			NXPReserveProductMovieAdapter adapter = new NXPReserveProductMovieAdapter();
			adapter.mVideoCount = 0;
			adapter.videoInfo1 = null;
			adapter.videoInfo2 = null;
			adapter.mContext = activity;
			adapter.mLayoutInflater = LayoutInflater.from(activity);
			adapter.mVideoCount = listMoviews != null ? listMoviews.size() : 0;
			adapter.mVideos = listMoviews;
			// This list view carries the header added in onCreate, so video rows appear below the
			// page header.
			activity.mContentListView.setAdapter(adapter);

			// The video heading shows only when at least one movie exists; with none the adapter
			// still yields one empty row.
			if (result.getMovieList() != null && result.getMovieList().size() > 0) {
				activity.mTvVideoMainBar.setVisibility(View.VISIBLE);

			} else {
				activity.mTvVideoMainBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onError(int errorCode, String errorMessage, NXPAPIResult apiResult, Exception exception) {
		NXPAdvanceReservationViewResult result = (NXPAdvanceReservationViewResult)apiResult;
		activity.dismissLoadingDialog();
		activity.showErrorAlertMessage(errorCode, errorMessage , null, true);
	}
}
