/*
 * Shows a list of notices whose rows expand to show their text and an optional image. onCreate
 * works out the list width and calls loadNotices. loadNotices shows a loading dialog, requests
 * page 1 and, on success, builds a NoticeAdapter from the returned list and total count. The
 * adapter keeps one expanded flag per row, and tapping a row's title flips that flag and redraws.
 * When the last row is drawn and fewer items are held than totalCount, the adapter fetches the
 * next page and appends it, with loadingNextPage stopping overlapping requests. When the screen is
 * opened with a positive pushType extra, the first notice starts expanded.
 */
package com.callalin.nxplay.notice;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPAPIBoard;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.util.DisplayUtil;
import com.callalin.nxplay.util.ImageLoader;
import com.callalin.nxplay.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 공지사항 목록
 */
public class NXPNoticeActivity extends NXPActivity {

	private ListView noticeList;
	private NoticeAdapter adapter;
	private NXPCommonHeaderView headerView;
	/**
	 * Target width for loaded images: the screen width minus 40, so a scaled image spans the
	 * padded row.
	 */
	private int listWidth;
	/**
	 * Stays 0 unless the launching intent carries "pushType". Any positive value opens the first
	 * notice once loading finishes.
	 */
	private int pushType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.activity_notice);

		headerView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
		headerView.setText(getString(R.string.notify));
		headerView.setBackButtonTag("NXPNoticeActivity");

		// Push 로 오픈될 때.
		if(getIntent() != null && getIntent().hasExtra("pushType")) {

			// The default 11 is used only when the extra exists but cannot be read as an int.
			pushType = getIntent().getIntExtra("pushType", 11);
		}

		listWidth = DisplayUtil.getScreenWidth(getWindowManager());
		// For example, a 1080-pixel-wide screen gives a listWidth of 1040.
		listWidth -= 40; // padding 20씩 지정.
		noticeList = (ListView) findViewById(R.id.notice_lv);
		// noticeList must be found before this call, because the success callback sets the adapter
		// on it.
		loadNotices();
	}

	/**
	 * 공지사항 목록 가져오기
	 */
	private void loadNotices() {

		final LoadingDialog loadingDialog = LoadingDialog.create(NXPNoticeActivity.this, false, 1);

		NXPAPI.NXPAPIListener listener = new NXPAPI.NXPAPIListener() {
			@Override
			public void onError(int requestTag, String resultCode, int resultCodeGroup, NXPAPIResultSet resultSet, Exception e) {
                try {
                    // dismiss can throw if the window is already gone. Every exception is
                    // swallowed so that the error alert below still runs.
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException ex) {
                    // Do nothing.
                } catch (Exception ex) {
                    // Do nothing.
                }

				showErrorAlertMessage(requestTag, resultCode, resultSet, true);
			}

			@Override
			public void onComplete(NXPAPIResultSet resultSet) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException ex) {
                    // Do nothing.
                } catch (Exception ex) {
                    // Do nothing.
                }

				// A new adapter replaces any earlier one, so page resets to 1 and every expanded
				// flag resets to false.
				adapter = new NoticeAdapter(NXPNoticeActivity.this, resultSet.list, resultSet.requestTag, resultSet.totalCount);
				noticeList.setAdapter(adapter);

				// The count check is needed because expanded stays null when the list is empty.
				if(pushType > 0 && adapter.getCount() > 0) {

					adapter.expanded[0] = !adapter.expanded[0];
					adapter.notifyDataSetChanged();
				}
			}
		};

		// The dialog is shown before the request starts, so either callback can dismiss it.
		loadingDialog.show();
		NXPAPI api = new NXPAPI(this, null);
		api.getNoticeList(1, listener);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public class NoticeAdapter extends BaseAdapter {

		private Context context;
		private List<NXPAPIBoard> items;
		/**
		 * One flag per entry in items, at the same index. It stays null when the adapter is built
		 * with no items.
		 */
		public boolean[] expanded;
		/**
		 * The last page loaded so far. loadNextPage asks for page + 1 and increments page only
		 * after a non-empty result.
		 */
		int page;
		private LayoutInflater inflater;
		int requestTag;
		int totalCount;
		/**
		 * Set while a page request is outstanding, so repeated getView calls for the last row do
		 * not fire duplicate requests.
		 */
		private boolean loadingNextPage = false;

		public NoticeAdapter(Context context, List<NXPAPIBoard> items, int requestTag, int totalCount) {

			this.context = context;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if(items == null) {
				this.items = new ArrayList<NXPAPIBoard>();
			}else{
				this.items = items;
			}

			if(this.items.size() > 0) {
				expanded = new boolean[this.items.size()];
			}
			for(int i = 0; i < this.items.size(); i++) {
				expanded[i] = false;
			}

			page = 1;
			this.requestTag = requestTag;
			this.totalCount = totalCount;
		}

		/**
		 * Grows expanded to match the longer list, copying the old flags and setting the new ones
		 * to false. For example, with 10 rows and row 2 open, adding 10 more gives 20 flags with
		 * only index 2 true. An empty batch returns without a redraw.
		 */
		public void appendItems(List<NXPAPIBoard> items) {

			if(items.size() == 0) {
				return;
			}

			for (int i = 0; i < items.size(); i++) {
				this.items.add(items.get(i));
			}

			boolean[] newExpanded = new boolean[this.items.size()];
			for(int i = 0; i < expanded.length; i++) {
				newExpanded[i] = expanded[i];
			}
			for (int i = expanded.length; i < newExpanded.length; i++) {
				newExpanded[i] = false;
			}

			expanded = newExpanded;
			notifyDataSetChanged();
		}

		public int getCount() {
			return items.size();
		}

		/**
		 * Returns null; getView reads rows straight from items instead.
		 */
		public Object getItem(int i) {
			return null;
		}

		public long getItemId(int i) {
			return i;
		}

		/**
		 * Row views are recycled, so every visibility, image and listener is set again on each
		 * call for the current position.
		 */
		public View getView(final int i, View view, ViewGroup viewGroup) {

			View v = view;
			if (v == null) {
				v = inflater.inflate(R.layout.listitem_notice_list_layout, viewGroup, false);
			}

			View layoutTitle=v.findViewById(R.id.ly_listtitle);
			// The listener reads the position from the tag, so a recycled view toggles the row it
			// now shows.
			layoutTitle.setTag(Integer.valueOf(i));
			layoutTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Flips the flag and sends an analytics event with the position as Value.
					// notifyDataSetChanged then redraws the row opened or closed.
					expanded[(Integer)v.getTag()] = !expanded[(Integer)v.getTag()];


					//애널리틱스
					HashMap<String,String> dimension = new HashMap<String,String>();
					dimension.put("Name","SELECT");
					if (   v == null
							|| v.getTag() == null) {
						dimension.put("Value", "");
					} else {
						dimension.put("Value", v.getTag().toString());
					}

					AnalyticsTracker tracker =new AnalyticsTracker(NXPNoticeActivity.this);
					tracker.trackEvent("NXPNoticeActivity","NXP_NOTICE_LIST",dimension);



					notifyDataSetChanged();
				}
			});


			if(expanded[i]) {

				v.findViewById(R.id.notice_listview_content_detail).setVisibility(View.VISIBLE);
				ImageView iv = (ImageView)v.findViewById(R.id.notice_listview_arrow_iv);
				iv.setImageResource(R.drawable.arr_close);

				final NXPTextView contentTextTV = (NXPTextView)v.findViewById(R.id.notice_listview_content_txt_tv);
				final TextView contentImageLoadingTV = (TextView)v.findViewById(R.id.notice_listview_content_img_loading_tv);
				final ImageView contentImageIv = (ImageView)v.findViewById(R.id.notice_listview_content_img_iv);
				// All three content views are hidden first, so a recycled row does not keep the
				// previous notice's text or image.
				contentTextTV.setVisibility(View.GONE);
				contentImageLoadingTV.setVisibility(View.GONE);
				contentImageIv.setVisibility(View.GONE);

				if(StringUtils.isNotEmpty(((NXPAPIBoard)items.get(i)).contents)) {
					contentTextTV.setVisibility(View.VISIBLE);
					contentTextTV.setTextWithInAppLink(((NXPAPIBoard)items.get(i)).contents);
				}
				if(StringUtils.isNotEmpty(((NXPAPIBoard)items.get(i)).img)) {
					contentImageIv.setVisibility(View.GONE);
					// The image stays hidden behind the loading text until onLoadingComplete sizes
					// and reveals it. Nothing is revealed on failure or cancel.
					contentImageLoadingTV.setVisibility(View.VISIBLE);
					contentImageIv.setImageResource(R.drawable.white);


					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.displayImage(((NXPAPIBoard)items.get(i)).img, contentImageIv, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String s, View view) {

						}
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

							int width = loadedImage.getWidth(),
									height = loadedImage.getHeight();
							// Scales the image to listWidth and keeps its aspect ratio. For
							// example, with a listWidth of 1040 a 520x300 image becomes 1040 by
							// 1040/520*300 = 600. Dividing as a double keeps the fraction until
							// the final int cast.
							if (width != listWidth) {
								width = listWidth;
								height = (int)((double)listWidth / loadedImage.getWidth() * loadedImage.getHeight());
							}
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
							((ImageView)view).setLayoutParams(params);
							contentImageIv.setVisibility(View.VISIBLE);
							contentImageLoadingTV.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

						}

						@Override
						public void onLoadingCancelled(String s, View view) {

						}
					});
				}
			}else{
				v.findViewById(R.id.notice_listview_content_detail).setVisibility(View.GONE);
				ImageView iv = (ImageView)v.findViewById(R.id.notice_listview_arrow_iv);
				iv.setImageResource(R.drawable.arr_open);
			}

			TextView titleTV = (TextView)v.findViewById(R.id.notice_listview_title_tv);
			titleTV.setText(((NXPAPIBoard)items.get(i)).title);

			ImageView newIv = (ImageView)v.findViewById(R.id.notice_listview_isnew_iv);
			// The "new" badge shows only when isNewYN is exactly "Y".
			if(StringUtils.isNotEmpty(((NXPAPIBoard)items.get(i)).isNewYN) && "Y".equals(((NXPAPIBoard)items.get(i)).isNewYN)) {
				newIv.setVisibility(View.VISIBLE);
			}else{
				newIv.setVisibility(View.GONE);
			}

			// 다음 페이지 가져오기
			if(i == items.size() - 1) {
				if(items.size() < totalCount && !loadingNextPage) {
					loadNextPage();
				}
			}

			return v;
		}

		/**
		 * 다음 notice 목록 가져오기
		 */
		private void loadNextPage() {
			NXPAPI api = new NXPAPI(context, null);

			NXPAPI.NXPAPIListener listener = new NXPAPI.NXPAPIListener() {

				@Override
				public void onError(int requestTag, String resultCode, int resultCodeGroup, NXPAPIResultSet resultSet, Exception e) {

					loadingNextPage = false;
					showErrorAlertMessage(requestTag, resultCode, resultSet, false);
				}

				@Override
				public void onComplete(NXPAPIResultSet resultSet) {

					loadingNextPage = false;

					// After an empty page, page is not incremented. The next draw of the last row
					// asks for the same page again.
					if(resultSet.list.size() == 0) {
						return;
					}

					appendItems(resultSet.list);

					page++;
				}
			};

			loadingNextPage = true;
			// Asks for page + 1 because page holds the last page already loaded.
			api.getNoticeList(page + 1, listener);
		}
	}
}
