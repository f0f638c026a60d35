/*
 * Shows one advance-reservation product. When the view is created it reads execNo, nxsn and
 * reserveTitle from the fragment arguments, logs a screen view, and inflates a ListView whose
 * header holds the product details, then requests the product view data. The response fills the
 * header text, screenshot thumbnails, description and reserve button state, and installs a movie
 * adapter that supplies the list rows. The share button requests a reservation link and shares it
 * after recommendText. The reserve button registers the reservation, first adding a fixed official
 * friend when that friend's local info is missing or lacks config flag 0. The argument and load
 * steps write execNo, productSn, recommendText and screenshotUrls, which the click handlers read
 * later.
 */
package com.callalin.nxplay.reserveproduct;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.custom.MessageDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.custom.NXPToast;
import com.callalin.nxplay.entity.NXPAPIMovieEntity;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.feed.NXPFeedImageViewerActivity;
import com.callalin.nxplay.feed.text.TextEllipsizer;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.officialfriend.helper.FriendHelper;
import com.callalin.nxplay.util.BroadcastUtil;
import com.callalin.nxplay.util.ImageLoader;
import com.callalin.nxplay.util.StringUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses preferences, context, handleError and popBackStack from NXPFragment; none of them are
 * declared in this class.
 */
public class NXPReserveProductInfoFragment extends NXPFragment {

	private View rootView;
	private LayoutInflater inflater;

	private NXPCommonHeaderView headerView;
	private ListView contentListView;
	/**
	 * A new instance is made on each setMovies call; it supplies the list rows shown below the
	 * header view.
	 */
	private NXPReserveProductMovieAdapter movieAdapter;

	// Header view Control
	private TextView descView;
	private TextView dateView;
	private TextView rewardTextView;
	private TextView totalCountView;
	private TextView myCountView;
	private RelativeLayout productDescLayout;
	private NXPTextView productDescDetailView;
	private View viewMoreView;
	private Button shareButton;
	private Button reserveButton;
	private TextView videoMainBarView;

	/**
	 * Captured in onCreate and used by every API call, dialog and string lookup;
	 * addFriendAndReserve checks it for null before making its requests.
	 */
	private Activity activity;
	/**
	 * Passed to NXPAPI for the load, share and direct reserve calls; addFriendAndReserve instead
	 * shows and dismisses it itself around two chained requests.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * Receives one inflated item per screenshot; screenshotLayout is the wrapper that gets hidden
	 * when the list is empty.
	 */
	private LinearLayout screenshotContent = null;
	private LinearLayout screenshotLayout = null;
	/**
	 * Full-size image URLs in the same order as the thumbnails, so a thumbnail's index tag selects
	 * its URL for the image viewer.
	 */
	ArrayList<String> screenshotUrls;

	/**
	 * These defaults stand until onCreateView reads the arguments; productSn is sent only with the
	 * register calls, while execNo goes with every request and log.
	 */
	private long productSn = 0;
	private int execNo = 0 ;
	/**
	 * Set from the load response and put before the reservation link when sharing; it stays empty
	 * if sharing happens before the load completes.
	 */
	private String recommendText = "";
	private String reserveTitle = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both are set here so that the loads and click handlers started in onCreateView can use
		// them.
		activity = getActivity();
		loadingDialog = LoadingDialog.create(activity, false, 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// Without arguments, execNo and productSn stay 0; a missing reserveTitle key gives null
		// header text until the load replaces it.
		if(bundle != null) {
			execNo = bundle.getInt("execNo", 0);
			productSn = bundle.getLong("nxsn", 0);
			reserveTitle = bundle.getString("reserveTitle");
		}

		// Sent each time the view is created, before any layout work.
		sendViewLog(execNo);

		this.inflater = inflater;
		// Header View Setup
		rootView = this.inflater.inflate(R.layout.fragment_reserve_product_info_layout, container, false);
		headerView = (NXPCommonHeaderView) rootView.findViewById(R.id.common_headerview);
		headerView.setBackButtonTag("NXPReserveProductInfoFragment");
		headerView.setText(reserveTitle);

		// Inflated without a parent because the ListView attaches it as a header that scrolls with
		// the movie rows.
		View contentHeaderView = this.inflater.inflate(R.layout.fragment_reserve_product_info_header,null,false);

		contentListView= (ListView) rootView.findViewById(R.id.contentViewList);
		// The header is added here, before setMovies sets the adapter, because older ListView
		// versions reject addHeaderView after setAdapter.
		contentListView.addHeaderView(contentHeaderView);
		descView = (TextView) contentHeaderView.findViewById(R.id.tvDesc);
		dateView = (TextView) contentHeaderView.findViewById(R.id.tvDate);
		rewardTextView = (TextView) contentHeaderView.findViewById(R.id.tvRewardText);
		videoMainBarView = (TextView) contentHeaderView.findViewById(R.id.tvVideoMainBar);
		totalCountView = (TextView) contentHeaderView.findViewById(R.id.tvTotalCount);
		myCountView = (TextView) contentHeaderView.findViewById(R.id.tvMyCount);

		screenshotContent = (LinearLayout) contentHeaderView.findViewById(R.id.lyScreenshotContent);
		screenshotLayout = (LinearLayout) contentHeaderView.findViewById(R.id.lyScreenshot);

		productDescLayout = (RelativeLayout) contentHeaderView.findViewById(R.id.lyProductDesc);
		productDescDetailView = (NXPTextView) contentHeaderView.findViewById(R.id.tvProductDescDetail);
		viewMoreView = contentHeaderView.findViewById(R.id.viewMoreContent);

		shareButton = (Button)contentHeaderView.findViewById(R.id.buttonShare);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendShareLog();
				long sn = 0;

				// A missing serial leaves sn at 0, so the click sends only the share log and makes
				// no request.
				if(StringUtils.isEmpty(preferences.getNexonSN())){
					sn = 0;
				}else {
					sn = Long.parseLong(preferences.getNexonSN());
				}

				if(sn != 0) {
					NXPAPI api = new NXPAPI(activity,loadingDialog);
					api.getAdvanceReservationLinkSchemePlayLock(execNo, sn, new NXPAPI.NXPAPIListener() {
						@Override
						public void onError(int errorCode, String errorText, int httpStatus, NXPAPIResultSet nxpapiResultSet, Exception e) {
							handleError(errorCode, errorText, nxpapiResultSet, false);
						}

						@Override
						public void onComplete(NXPAPIResultSet nxpapiResultSet) {
							// The shared text is recommendText, a newline, then the link from the
							// response; the other two string arguments are passed empty.
							BroadcastUtil.shareText(activity,"text/plain","","",recommendText + '\n' + nxpapiResultSet.playLockReservationURL);
						}
					});
				}
			}
		});

		reserveButton = (Button)contentHeaderView.findViewById(R.id.buttonReserve);
		reserveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendConfirmLog();

				// If local info for the fixed official friend exists and has config flag 0 set,
				// the reservation is registered directly; otherwise addFriendAndReserve adds the
				// friend first.
				final NXPOfficialFriendInfo friendInfo = FriendHelper.getOfficialFriendInfo(activity, "a802f88ea243103e66ee86291e331153");
				if(friendInfo != null){
					if(FriendHelper.hasConfigFlag(friendInfo.getConfig(),0)){

						NXPAPI api = new NXPAPI(activity,loadingDialog);
						api.registerAdvanceReservationPlayLock(execNo, productSn, new NXPAPI.NXPAPIListener() {
							@Override
							public void onError(int errorCode, String errorText, int httpStatus, NXPAPIResultSet nxpapiResultSet, Exception e) {
								handleError(errorCode, errorText, nxpapiResultSet, false);
							}

							@Override
							public void onComplete(NXPAPIResultSet nxpapiResultSet) {
								// Disabled on any successful response, even when returnValue
								// matches none of the three codes below, in which case the label
								// is left unchanged.
								reserveButton.setEnabled(false);

								// Code 1 also broadcasts the prereserve_list_refresh action after
								// the toast.
								if(nxpapiResultSet.returnValue == 1) {
									reserveButton.setText(activity.getString(R.string.reserve_apply_end));
									NXPToast.makeText(activity, activity.getString(R.string.reserve_apply_result_1),Toast.LENGTH_SHORT).show();
									BroadcastUtil.sendBroadcast(activity,"com.callalin.nxplay.action.prereserve_list_refresh");

								}else if(nxpapiResultSet.returnValue == 70001){
									// On this direct path code 70001 opens a MessageDialog, while
									// after adding a friend the same code shows a toast.
									reserveButton.setText(activity.getString(R.string.reserve_apply_end));

									final MessageDialog dialog = new MessageDialog(activity);
									dialog.setMessage(R.string.playlock_cpx_already_join);
									dialog.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog1, int which) {
											dialog.dismiss();
										}

									});
									dialog.show();


								}else if(nxpapiResultSet.returnValue == 70002){
									reserveButton.setText(activity.getString(R.string.reserve_status_end));
									NXPToast.makeText(activity, activity.getString(R.string.reserve_apply_result_70002),Toast.LENGTH_SHORT).show();
								}
							}
						});


					}else{
						addFriendAndReserve();
					}
				}else{
					addFriendAndReserve();
				}

			}
		});

		loadReserveInfo();

		return rootView;
	}

	private void addFriendAndReserve() {
		// Shown manually because both NXPAPI instances below get a null dialog; each callback path
		// then dismisses it.
		loadingDialog.show();

		ArrayList<String> tempArray = new ArrayList<String>();
		tempArray.add("a802f88ea243103e66ee86291e331153");
		final NXPOfficialFriendInfo friendInfo = FriendHelper.getOfficialFriendInfo(activity, "a802f88ea243103e66ee86291e331153");
		// Without an activity no request is made, and the dialog is only dismissed.
		if(activity != null) {

			ArrayList<String> arrayCuids = new ArrayList<String>();
			arrayCuids.add("a802f88ea243103e66ee86291e331153");

			NXPAPI api = new NXPAPI(activity, null);
			api.addFriendByPlayID(arrayCuids, new NXPAPI.NXPAPIListener() {

				@Override
				public void onError(int errorCode, String errorText, int httpStatus, NXPAPIResultSet nxpapiResultSet, Exception e) {
					try {
						// dismiss can throw IllegalArgumentException when the dialog's window is
						// no longer attached, for example after the activity has finished, so the
						// exception is caught and only logged.
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					} catch (IllegalArgumentException e2) {
						e2.printStackTrace();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					handleError(errorCode, errorText, nxpapiResultSet, false);
				}

				@Override
				public void onComplete(NXPAPIResultSet nxpapiResultSet) {

					// Starts from the stored config, or 0 when there is no local info, then sets
					// flag 0 and clears flag 1.
					int nFriendType = FriendHelper.setConfigFlag(friendInfo != null ? friendInfo.getConfig() : 0,0, true);
					nFriendType = FriendHelper.setConfigFlag(nFriendType, 1, false);

					// Uses the addDate of the first add-friend result; the request carried a
					// single id.
					FriendHelper.updateFriendInfo(activity, "a802f88ea243103e66ee86291e331153",nFriendType,nxpapiResultSet.addFriendsResult.get(0).addDate);

					NXPAPI api = new NXPAPI(activity, null);
					// Registration runs inside the add-friend success callback, so it starts only
					// after the friend has been added.
					api.registerAdvanceReservationPlayLock(execNo, productSn, new NXPAPI.NXPAPIListener() {
						@Override
						public void onError(int errorCode, String errorText, int httpStatus, NXPAPIResultSet nxpapiResultSet, Exception e) {
							try {
								if (loadingDialog != null && loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
							} catch (IllegalArgumentException e2) {
								e2.printStackTrace();
							} catch (Exception e2) {
								e2.printStackTrace();
							}
							handleError(errorCode, errorText, nxpapiResultSet, false);
						}

						@Override
						public void onComplete(NXPAPIResultSet nxpapiResultSet) {
							try {
								if (loadingDialog != null && loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
							} catch (IllegalArgumentException e2) {
								e2.printStackTrace();
							} catch (Exception e2) {
								e2.printStackTrace();
							}
							reserveButton.setEnabled(false);

							if(nxpapiResultSet.returnValue == 1) {
								reserveButton.setText(activity.getString(R.string.reserve_apply_end));
								NXPToast.makeText(activity, activity.getString(R.string.reserve_apply_result_1),Toast.LENGTH_SHORT).show();
								BroadcastUtil.sendBroadcast(activity,"com.callalin.nxplay.action.prereserve_list_refresh");

							}else if(nxpapiResultSet.returnValue == 70001){
								// This path reports 70001 with a toast, not the dialog used on the
								// direct path.
								reserveButton.setText(activity.getString(R.string.reserve_apply_end));
								NXPToast.makeText(activity, activity.getString(R.string.playlock_cpx_already_join),Toast.LENGTH_SHORT).show();

							}else if(nxpapiResultSet.returnValue == 70002){
								reserveButton.setText(activity.getString(R.string.reserve_status_end));
								NXPToast.makeText(activity, activity.getString(R.string.reserve_apply_result_70002),Toast.LENGTH_SHORT).show();
							}

						}
					});

				}
			});

		}else{
			try {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			} catch (IllegalArgumentException e2) {
				e2.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}

		}
	}

	private void loadReserveInfo(){

		// Uses the shared loading dialog; on error it passes true to handleError, whereas the
		// button handlers pass false.
		NXPAPI api = new NXPAPI(activity,loadingDialog);
		api.getAdvanceReservationViewPlayLock(execNo,new NXPAPI.NXPAPIListener() {
			@Override
			public void onError(int errorCode, String errorText, int httpStatus, NXPAPIResultSet nxpapiResultSet, Exception e) {
				handleError(errorCode, errorText, nxpapiResultSet, true);
			}

			@Override
			public void onComplete(NXPAPIResultSet nxpapiResultSet) {

				// Code 39000 skips all view updates and shows a non-cancelable dialog whose
				// confirm button leaves the screen.
				if(nxpapiResultSet.returnValue == 39000){ //not exists 사전예약 상품
					showNotExistsDialog();
				}else{
					reserveTitle = nxpapiResultSet.title;
					headerView.setText(reserveTitle);
					descView.setText(nxpapiResultSet.shortDescription);
					dateView.setText(nxpapiResultSet.publishDate);
					rewardTextView.setText(nxpapiResultSet.rewardText);
					// Counts are formatted with the default locale's grouping, so 1234567 becomes
					// 1,234,567 in an English locale.
					totalCountView.setText(String.format("%,d", nxpapiResultSet.completedTotalCount));
					myCountView.setText(String.format("%,d", nxpapiResultSet.completedRecommendCount));

					recommendText = nxpapiResultSet.recommendText;

					setScreenshots(nxpapiResultSet.screenshotList);
					setContent(nxpapiResultSet.content);

					// The button state is set before the movies; the movie bar below is shown only
					// when at least one movie exists.
					updateReserveButton(nxpapiResultSet.isCompleted,nxpapiResultSet.reserveStatus);
					setMovies(nxpapiResultSet.movieList);

					if(nxpapiResultSet.movieList != null && nxpapiResultSet.movieList.size() > 0) {
						videoMainBarView.setVisibility(View.VISIBLE);
					}else{
						videoMainBarView.setVisibility(View.GONE);

					}
				}

			}
		});

	}

	/**
	 * isCompleted takes precedence: a completed reservation shows the applied label even when the
	 * status is 99. Otherwise status 99 disables the button with the ended label, and any other
	 * status enables it.
	 */
	private void updateReserveButton(boolean isCompleted, int reserveStatus){
		if(isCompleted){
			reserveButton.setEnabled(false);
			reserveButton.setText(activity.getString(R.string.reserve_apply_end));

		}else if(reserveStatus == 99) {
			reserveButton.setEnabled(false);
			reserveButton.setText(activity.getString(R.string.reserve_status_end));

		}else {
			reserveButton.setEnabled(true);
			reserveButton.setText(activity.getString(R.string.reserve_button_title));
		}

	}

	private void setContent(final String content) {
		try {
			// The limit counts UTF-8 bytes, not characters. For example, 80 characters of 3-byte
			// text make 240 bytes and take the shortened branch, while 150 ASCII characters (150
			// bytes) are shown whole.
			if( !TextUtils.isEmpty(content) && (content.getBytes("UTF-8").length > 200) ) {
				// The short form is plain text with the HTML removed; the full content with in-app
				// links appears only after the view-more click, which also hides that control.
				String simpleSpanableStr = TextEllipsizer.ellipsize(Html.fromHtml(content).toString(), 200, "...");
				productDescDetailView.setText(simpleSpanableStr);

				viewMoreView.setVisibility(View.VISIBLE);
				viewMoreView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						productDescDetailView.setTextWithInAppLink(content, false);
						viewMoreView.setVisibility(View.GONE);
					}
				});

			}else if(!TextUtils.isEmpty(content)){
				viewMoreView.setVisibility(View.GONE);
				productDescDetailView.setTextWithInAppLink(content, false);

			}else {
				// Null or empty content hides the whole description block.
				productDescLayout.setVisibility(View.GONE);
			}
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8; this catch is here only because getBytes(String)
			// declares the checked exception.
			e.printStackTrace();
		}
	}

	private void setScreenshots(final List<String> imageList) {

		// An empty list hides the whole screenshot section.
		if(imageList.size() <= 0){
			screenshotLayout.setVisibility(View.GONE);
		}else{
			screenshotLayout.setVisibility(View.VISIBLE);

			// Views are built only while the container holds fewer children than there are images,
			// so a later call with the same or a shorter list keeps the thumbnails already shown.
			if (screenshotContent.getChildCount() < imageList.size()) {
				int size = imageList.size();
				screenshotUrls = new ArrayList<String>();
				for (int i = 0; i < size; i++) {
					// Full-size URLs are base + id + .jpg, while the thumbnails below load from
					// base + id + _thumb.jpg.
					screenshotUrls.add(preferences.getImageBaseUrl() + imageList.get(i) + ".jpg");
				}

				for (int i = 0; i < size; i++) {
					final String imageId = imageList.get(i);

					LinearLayout itemGallery = new LinearLayout(this.context);
					itemGallery.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
					// Inflating with itemGallery as root attaches the layout to it and returns
					// itemGallery itself, so the cast holds.
					itemGallery = (LinearLayout) inflater.inflate(R.layout.reserveproduct_detail_gallery_view, itemGallery);

					ViewGroup.MarginLayoutParams itemLayoutParams = (ViewGroup.MarginLayoutParams) itemGallery.getLayoutParams();
					// With 3 images, the first gets left px_30, the second left px_10, and the
					// last left px_10 and right px_30. A single image matches only i == 0 and gets
					// no right margin.
					if (i == 0) {
						itemLayoutParams.leftMargin = this.context.getResources().getDimensionPixelSize(R.dimen.px_30);
					} else if (i < size - 1) {
						itemLayoutParams.leftMargin = this.context.getResources().getDimensionPixelSize(R.dimen.px_10);
					} else if (i == size - 1){
						itemLayoutParams.leftMargin = this.context.getResources().getDimensionPixelSize(R.dimen.px_10);
						itemLayoutParams.rightMargin = this.context.getResources().getDimensionPixelSize(R.dimen.px_30);
					}
					itemGallery.setLayoutParams(itemLayoutParams);

					final ImageView thumbView = (ImageView) itemGallery.findViewById(R.id.reserveproduct_gallery_item_iv);
					// This index tag later selects the thumbnail's entry in screenshotUrls.
					thumbView.setTag(i);
					screenshotContent.addView(itemGallery);

					// The placeholder stays if loading fails, and such a thumbnail gets no click
					// listener, because the listener is attached only on completion.
					thumbView.setImageResource(R.drawable.gamecenter_detail_gallary_default);
					ImageLoader.getInstance().displayImage(preferences.getImageBaseUrl() + imageId + "_thumb.jpg", thumbView, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason reason) {
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap img) {

							DisplayMetrics metrics = new DisplayMetrics();
							((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
							final ImageView imgView = (ImageView) view;

							// Scale the thumbnail to a fixed height, keeping its aspect ratio
							int reqImageHeight = (int) (203 * metrics.density);
							int orinImageWidth = img.getWidth();
							int orinImageHeight = img.getHeight();
							int reqImageWidth = orinImageWidth;

							// When the height already matches, the original width is kept.
							if(orinImageHeight != reqImageHeight){
								reqImageWidth = (int)(orinImageWidth * ((double)reqImageHeight / (double)orinImageHeight));
							}

							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(reqImageWidth, reqImageHeight);
							imgView.setLayoutParams(params);

							imgView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									sendScreenshotLog(imageId);

									try {
										Intent intent = new Intent(context, NXPFeedImageViewerActivity.class);
										// Starts the viewer with the tapped URL and the whole
										// list; any exception from building or starting the intent
										// is only logged.
										intent.putExtra("imageURL", screenshotUrls.get((Integer) thumbView.getTag()));
										intent.putExtra("arrImageUrl", screenshotUrls);

										context.startActivity(intent);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});

				}
			}
		}
	}

	private void setMovies(List<NXPAPIMovieEntity> movies) {
		// The movie list's adapter as the reserve product screen fills it.
		movieAdapter = new NXPReserveProductMovieAdapter();
		movieAdapter.mContext = activity;
		movieAdapter.mLayoutInflater = LayoutInflater.from(activity);
		// A null list gives a count of 0 and is stored as null in mVideos.
		movieAdapter.mVideoCount = movies != null ? movies.size() : 0;
		movieAdapter.mVideos = movies;
		// The new adapter replaces the rows but keeps the header view added in onCreateView.
		contentListView.setAdapter(movieAdapter);
	}

	private void showNotExistsDialog() {
		final MessageDialog dialog = new MessageDialog(activity);
		dialog.setMessage(getResources().getText(R.string.reserve_product_notexists));
		// The dialog can't be cancelled, so its confirm button, which also pops this fragment off
		// the back stack, is the only way out.
		dialog.setCancelable(false);
		dialog.setPositiveButton(getResources().getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog1, int which) {
				dialog.dismiss();

				popBackStack(getFragmentManager());
			}
		});
		dialog.show();
	}

	private void sendViewLog(int execNo) {

		HashMap<String, String> hashMap = new HashMap<String, String>();

		// Every log puts execNo under Value; the share, confirm and screenshot events below share
		// the NXP_PRERESERVE_INFO category and differ only in Name.
		hashMap.put("Value", execNo + "");

		AnalyticsTracker at = new AnalyticsTracker(this.activity);
		at.sendScreenView("NXPReserveProductInfoFragment", hashMap);
	}

	private void sendShareLog() {
		HashMap<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("Name", "Share");
		hashMap.put("Value", execNo + "");

		AnalyticsTracker at = new AnalyticsTracker(this.activity);
		at.sendEvent("NXPReserveProductInfoFragment", "NXP_PRERESERVE_INFO", hashMap);
	}

	private void sendConfirmLog() {
		HashMap<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("Name", "Confirm");
		hashMap.put("Value", execNo + "");

		AnalyticsTracker at = new AnalyticsTracker(this.activity);
		at.sendEvent("NXPReserveProductInfoFragment", "NXP_PRERESERVE_INFO", hashMap);
	}

	private void sendScreenshotLog(String imageId){
		HashMap<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("Name", "Screenshot");
		hashMap.put("Value", execNo + "");
		// Value2 records the thumbnail URL, not the full-size one.
		hashMap.put("Value2", preferences.getImageBaseUrl() + imageId + "_thumb.jpg");

		AnalyticsTracker at = new AnalyticsTracker(this.activity);
		at.sendEvent("NXPReserveProductInfoFragment", "NXP_PRERESERVE_INFO", hashMap);
	}
}
