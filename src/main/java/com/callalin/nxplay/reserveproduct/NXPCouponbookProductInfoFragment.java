/*
 * Shows the details of one coupon book reservation and lets the user share it or receive its
 * coupon. The arguments supply a title, a serial number and an execution number. Once the view
 * exists, loadProductInfo fetches the details by execNo and fills a ListView header with the
 * image, texts, counts, description and screenshots, then sets a movie adapter. Tapping receive
 * checks the saved config of a fixed official friend id: with flag 0 set it registers at once,
 * otherwise it adds that friend first and registers afterwards. recommendText and giveRewardType
 * are saved from the details response and read later by the share and register callbacks; until
 * the details arrive they keep their initial values.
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
import android.view.Display;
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

import java.util.ArrayList;
import java.util.List;

public class NXPCouponbookProductInfoFragment extends NXPFragment {

    private Activity activity;
    /**
     * Read from the "nxsn" argument, defaulting to 0, and sent with the coupon registration
     * request.
     */
    private long reserveSerialNumber = 0;
    /**
     * Read from the "execNo" argument, defaulting to 0; it identifies the item in the details,
     * share link and registration requests.
     */
    private int execNo = 0;
    private View rootView;
    private LayoutInflater inflater;
    /**
     * Starts as the argument title and is replaced by the title in the details response.
     */
    private String reserveTitle = "";
    private NXPCommonHeaderView commonHeader;
    /**
     * Inflated apart from the list and added as its header, so all detail widgets scroll above the
     * movie rows.
     */
    private View headerView;
    private ListView contentList;
    private NXPReserveProductMovieAdapter adapter;
    private ImageView couponImage;
    private TextView descText;
    private TextView dateText;
    private TextView rewardText;
    private TextView totalCountText;
    private TextView myCountText;
    private LinearLayout screenshotLayout;
    private LinearLayout screenshotContent;
    private RelativeLayout productDescLayout;
    private NXPTextView productDescDetail;
    private View viewMoreContent;
    private Button shareButton;
    private Button receiveCouponButton;
    /**
     * Full-size screenshot URLs, in the same order as the index tags on the thumbnails; a tapped
     * thumbnail uses its tag to pick its entry.
     */
    private ArrayList<String> imageUrls;
    private TextView videoMainBar;
    private LoadingDialog loadingDialog;
    /**
     * Saved from the details response and placed before the link in the shared text.
     */
    private String recommendText = "";
    /**
     * Saved from the details response; after registration it chooses between the 131 texts and the
     * 132 texts.
     */
    private int giveRewardType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Created once per fragment; it is passed to the API calls that show progress, and
        // addOfficialFriend also shows it directly.
        loadingDialog = LoadingDialog.newInstance(activity, false, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = this.inflater.inflate(R.layout.fragment_couponbook_info_layout, container, false);

        // If there are no arguments, the defaults stay; a bundle without "reserveTitle" yields
        // null from getString.
        Bundle args = getArguments();
        if (args != null) {
            reserveTitle = args.getString("reserveTitle");
            reserveSerialNumber = args.getLong("nxsn", 0);
            execNo = args.getInt("execNo", 0);
        }

        commonHeader = (NXPCommonHeaderView) rootView.findViewById(R.id.common_headerview);
        commonHeader.setBackButtonTag("NXPCouponbookProductInfoFragment");
        commonHeader.setText(reserveTitle);

        // Inflated with no parent and added as the header here, before showMovies later sets the
        // adapter.
        headerView = inflater.inflate(R.layout.fragment_couponbook_info_header, null, false);
        contentList = (ListView) rootView.findViewById(R.id.contentViewList);
        contentList.addHeaderView(headerView);

        couponImage = (ImageView) headerView.findViewById(R.id.ivMainCoupon);
        descText = (TextView) headerView.findViewById(R.id.tvDesc);
        dateText = (TextView) headerView.findViewById(R.id.tvDate);
        rewardText = (TextView) headerView.findViewById(R.id.tvRewardText);
        videoMainBar = (TextView) headerView.findViewById(R.id.tvVideoMainBar);

        totalCountText = (TextView) headerView.findViewById(R.id.tvTotalCount);
        myCountText = (TextView) headerView.findViewById(R.id.tvMyCount);

        screenshotLayout = (LinearLayout) headerView.findViewById(R.id.lyScreenshot);
        screenshotContent = (LinearLayout) headerView.findViewById(R.id.lyScreenshotContent);
        productDescLayout = (RelativeLayout) headerView.findViewById(R.id.lyProductDesc);
        productDescDetail = (NXPTextView) headerView.findViewById(R.id.tvProductDescDetail);
        viewMoreContent = headerView.findViewById(R.id.viewMoreContent);

        shareButton = (Button) headerView.findViewById(R.id.buttonShare);
        receiveCouponButton = (Button) headerView.findViewById(R.id.buttonReceiveCoupon);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCouponBook();
            }
        });
        receiveCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the locally saved info for the fixed friend id. If it exists and config
                // flag 0 is set, the coupon is registered with the progress dialog; in every other
                // case the friend is added first.
                NXPOfficialFriendInfo friendInfo = FriendHelper.getFriendInfo(activity, "a802f88ea243103e66ee86291e331153");
                if (friendInfo != null) {
                    if (FriendHelper.hasConfigFlag(friendInfo.getConfig(), 0)) {
                        registerCoupon(true);
                    } else {
                        addOfficialFriend();
                    }
                } else {
                    addOfficialFriend();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //api request
        loadProductInfo();
    }

    /**
     * Requests the details for execNo with the loading dialog. Errors go to handleError with true
     * as the last argument. A returnValue of 39000 opens a dialog that leaves the screen instead
     * of filling it.
     */
    private void loadProductInfo() {
        final NXPAPI api = new NXPAPI(activity, loadingDialog);
        api.getAdvanceReservationViewPlayLock(execNo, new NXPAPI.NXPAPIListener() {
            @Override
            public void onError(int errorCode, String errorMessage, int iExceptionCode,
                                NXPAPIResultSet nr, Exception e) {
                handleError(errorCode, errorMessage, nr, true);
            }

            @Override
            public void onComplete(final NXPAPIResultSet nr) {
                if (nr.returnValue == 39000) {
                    showNotExistsDialog();
                } else {
                    // The image URL is the preference base URL, then image1, then ".jpg"; if
                    // loading fails, the default coupon drawable is shown instead.
                    ImageLoader.getInstance().displayImage(prefManager.getImageBaseUrl() + nr.image1 + ".jpg", couponImage, new EmptyImageLoadingListener() {
                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            ((ImageView) view).setImageResource(R.drawable.coupon_default);
                        }
                    });

                    // Fills the texts and saved fields first, then the button state, description
                    // and screenshots, and sets the movie adapter last.
                    applyResultSet(nr);
                    updateReceiveButton(nr.isCompleted, nr.reserveStatus, nr.giveRewardType);
                    showDescription(nr.content);
                    showScreenshots(nr.screenshotList);
                    showMovies(nr.movieList);
                }
            }
        });
    }

    /**
     * Implements all four callbacks as no-ops, so a caller overrides only the one it needs, as the
     * main image does with onLoadingFailed.
     */
    private class EmptyImageLoadingListener implements ImageLoadingListener {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }

    /**
     * Copies plain response fields into the header views and keeps recommendText and
     * giveRewardType for the later share and register callbacks.
     */
    private void applyResultSet(NXPAPIResultSet nr) {
        reserveTitle = nr.title;
        commonHeader.setText(reserveTitle);
        descText.setText(nr.shortDescription);
        dateText.setText(nr.publishDate);
        rewardText.setText(nr.rewardText);

        // "%,d" adds the default locale's grouping separator, so 1234567 shows as 1,234,567 in an
        // English locale.
        totalCountText.setText(String.format("%,d", nr.completedTotalCount));
        myCountText.setText(String.format("%,d", nr.completedRecommendCount));

        recommendText = nr.recommendText;
        giveRewardType = nr.giveRewardType;
    }

    /**
     * Covers three cases: completed gives a disabled button with the apply-end text; not completed
     * with status 99 gives a disabled button with the status-end text; anything else gives an
     * enabled button with the reward type's title. Any reward type other than 131 uses the 132
     * strings, so type 0, not completed, status 1 gives an enabled button with
     * reserve_button_coupon_title_132.
     */
    private void updateReceiveButton(boolean isCompleted, int status, int giveRewardType) {
        if (isCompleted) {
            receiveCouponButton.setEnabled(false);
            if (giveRewardType == 131) {
                receiveCouponButton.setText(activity.getString(R.string.reserve_coupon_apply_end_131));
            } else {
                receiveCouponButton.setText(activity.getString(R.string.reserve_coupon_apply_end_132));
            }
        } else {
            if (status == 99) {
                receiveCouponButton.setEnabled(false);
                receiveCouponButton.setText(activity.getString(R.string.reserve_coupon_status_end));
            } else {
                receiveCouponButton.setEnabled(true);
                if (giveRewardType == 131) {
                    receiveCouponButton.setText(activity.getString(R.string.reserve_button_coupon_title_131));
                } else {
                    receiveCouponButton.setText(activity.getString(R.string.reserve_button_coupon_title_132));
                }
            }
        }
    }

    /**
     * A null or empty description hides the whole description block. Length is measured in UTF-8
     * bytes, not characters: 70 Korean characters at 3 bytes each make 210 bytes, which is over
     * 200 and takes the shortened path.
     */
    private void showDescription(final String description) {
        if (!TextUtils.isEmpty(description)) {
            try {
                byte[] bytes = description.getBytes("UTF-8");
                if (bytes.length > 200) {
                    // The preview is the HTML rendered to plain text and passed to TextEllipsizer
                    // with 200 and "...". The full text shown later goes through
                    // setTextWithInAppLink with the original string.
                    String content = TextEllipsizer.ellipsize(Html.fromHtml(description).toString(), 200, "...");
                    productDescDetail.setText(content);

                    //펼치기
                    viewMoreContent.setVisibility(View.VISIBLE);
                    // One tap replaces the preview with the full description and hides the expand
                    // view, so it cannot fire twice.
                    viewMoreContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            productDescDetail.setTextWithInAppLink(description, false);
                            viewMoreContent.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // Nothing is cut, so the expand view stays hidden and the description is set
                    // in full.
                    viewMoreContent.setVisibility(View.GONE);
                    productDescDetail.setTextWithInAppLink(description, false);
                }
            } catch (Exception ex) {
                // getBytes with a charset name declares UnsupportedEncodingException; any failure
                // here is only printed and leaves the description view unchanged.
                ex.printStackTrace();
            }
        } else {
            productDescLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Calls size() on the list directly, so the list must not be null. Views are built only when
     * the container holds fewer children than there are URLs, so a repeat call with the same list
     * adds nothing.
     */
    private void showScreenshots(List<String> screenUrls) {
        if (screenUrls.size() <= 0) {
            screenshotLayout.setVisibility(View.GONE);
        } else {
            screenshotLayout.setVisibility(View.VISIBLE);

            if (screenshotContent.getChildCount() < screenUrls.size()) {
                int iLength = screenUrls.size();
                // Rebuilt in full before any thumbnail exists to be tapped; each entry is the base
                // URL, then the name, then ".jpg", in tag order.
                imageUrls = new ArrayList<>();

                for (int i = 0; i < iLength; i++) {
                    imageUrls.add(prefManager.getImageBaseUrl() + screenUrls.get(i) + ".jpg");
                }

                for (int i = 0; i < iLength; i++) {
                    final String thumb = screenUrls.get(i);

                    LinearLayout listLayout = new LinearLayout(baseActivity);
                    listLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    // Inflating into listLayout attaches the gallery layout and returns listLayout
                    // itself, so view is the wrapper built above.
                    LinearLayout view = (LinearLayout) inflater.inflate(R.layout.reserveproduct_detail_gallery_view, listLayout);

                    // These are the LinearLayout.LayoutParams set on the wrapper above, which
                    // extend MarginLayoutParams, so the cast holds.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    // With three screenshots the margins are px_30 left, px_10 left, and px_10
                    // left with px_30 right. With one screenshot, i == 0 matches first, so it gets
                    // only the left px_30 margin.
                    if (i == 0) {
                        params.leftMargin = baseActivity.getResources().getDimensionPixelSize(R.dimen.px_30);
                    } else if (i < (iLength - 1)) {
                        params.leftMargin = baseActivity.getResources().getDimensionPixelSize(R.dimen.px_10);
                    } else if (i == (iLength - 1)) {
                        params.leftMargin = baseActivity.getResources().getDimensionPixelSize(R.dimen.px_10);
                        params.rightMargin = baseActivity.getResources().getDimensionPixelSize(R.dimen.px_30);
                    }

                    view.setLayoutParams(params);

                    final ImageView thumb_view = (ImageView) view.findViewById(R.id.reserveproduct_gallery_item_iv);
                    // Stores the position so the click handler can look up this screenshot's
                    // full-size URL in imageUrls.
                    thumb_view.setTag(i);

                    screenshotContent.addView(listLayout);

                    // A placeholder that stays until the "_thumb.jpg" image loads, and for good if
                    // loading fails.
                    thumb_view.setImageResource(R.drawable.gamecenter_detail_gallary_default);
                    ImageLoader.getInstance().displayImage(prefManager.getImageBaseUrl() + thumb + "_thumb.jpg", thumb_view,
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {
                                }

                                @Override
                                public void onLoadingComplete(final String s, final View view, final Bitmap bitmap) {
                                    Display display;
                                    DisplayMetrics displaymetrics = new DisplayMetrics();

                                    WindowManager wm = (WindowManager) baseActivity.getSystemService(Context.WINDOW_SERVICE);
                                    display = wm.getDefaultDisplay();
                                    display.getMetrics(displaymetrics);

                                    ImageView imageView = (ImageView) view;

                                    int nHeightDimen = (int) (203 * displaymetrics.density);
                                    int nWidth = bitmap.getWidth();
                                    int nHeight = bitmap.getHeight();

                                    if (nHeight != nHeightDimen) {
                                        double Ratio = (double) ((double) nHeightDimen / (double) nHeight);
                                        nWidth = (int) (nWidth * Ratio);
                                        nHeight = nHeightDimen;
                                    }

                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nWidth, nHeight);
                                    imageView.setLayoutParams(params);

                                    // The click listener is added only here, after a successful
                                    // load, so a thumbnail that failed to load opens nothing.
                                    imageView.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            try {
                                                Intent intent = new Intent(baseActivity, NXPFeedImageViewerActivity.class);
                                                // Sends the tapped full-size URL along with the
                                                // whole ordered list.
                                                intent.putExtra("imageURL", imageUrls.get((Integer) thumb_view.getTag()));
                                                intent.putExtra("arrImageUrl", imageUrls);
                                                baseActivity.startActivity(intent);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });
                }
            }
        }
    }

    /**
     * Sets a new adapter on every call with whatever list arrives; the movie bar shows only when
     * the list is non-null and has at least one entry.
     */
    private void showMovies(List<NXPAPIMovieEntity> movies) {
        adapter = new NXPReserveProductMovieAdapter(activity, movies);
        contentList.setAdapter(adapter);

        if (movies != null && movies.size() > 0) {
            videoMainBar.setVisibility(View.VISIBLE);
        } else {
            videoMainBar.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the account serial stored in preferences, parsed as a long; when it is empty, or
     * parses to 0, no request is made and nothing is shared.
     */
    private void shareCouponBook() {
        long playLockId = 0;
        if (!StringUtils.isEmpty(prefManager.getNexonSN())) {
            playLockId = Long.parseLong(prefManager.getNexonSN());
        }
        if (playLockId != 0) {
            NXPAPI api = new NXPAPI(activity, loadingDialog);
            api.getCouponBookLinkSchemePlayLock(execNo, playLockId, new NXPAPI.NXPAPIListener() {
                @Override
                public void onError(int errorCode, String errorMessage, int iExceptionCode, final NXPAPIResultSet arg1, Exception arg2) {
                    handleError(errorCode, errorMessage, arg1, false);
                }

                @Override
                public void onComplete(final NXPAPIResultSet arg1) {
                    // The shared text is the saved recommend text, a newline, then the link from
                    // the response.
                    String text = recommendText + "\n" + arg1.playLockCouponBookURL;
                    BroadcastUtil.share(activity, "text/plain", "", "", text);
                }
            });
        }
    }

    /**
     * With isProgress true, the loading dialog is handed to NXPAPI. With false, as called from
     * addOfficialFriend after it has shown the dialog itself, no dialog is passed and both
     * callbacks dismiss it here.
     */
    private void registerCoupon(boolean isProgress) {
        NXPAPI api;
        if (isProgress) {
            api = new NXPAPI(activity, loadingDialog);
        } else {
            api = new NXPAPI(activity, null);
        }
        api.registerAdvanceReservationPlayLock(execNo, reserveSerialNumber, new NXPAPI.NXPAPIListener() {
            @Override
            public void onError(int errorCode, String errorMessage, int subCode, NXPAPIResultSet nr, Exception e) {
                if (isProgress) {
                    handleError(errorCode, errorMessage, nr, false);
                } else {
                    dismissLoading();
                    handleError(errorCode, errorMessage, nr, false);
                }
            }

            @Override
            public void onComplete(final NXPAPIResultSet nr) {
                if (!isProgress) {
                    dismissLoading();
                }

                // Disabled for every returned value; a value other than 1, 70001 or 70002 changes
                // nothing else.
                receiveCouponButton.setEnabled(false);
                // On 1, the apply-end text and a success toast match the reward type, and type 131
                // also sends the inventory notice. In both cases the pre-reserve list refresh
                // broadcast goes out.
                if (nr.returnValue == 1) {
                    if (giveRewardType == 131) {
                        receiveCouponButton.setText(activity.getString(R.string.reserve_coupon_apply_end_131));
                        NXPToast.makeText(activity, activity.getString(R.string.reserve_coupon_apply_result_1_131), Toast.LENGTH_SHORT).show();

                        notifyInventoryChanged();
                    } else {
                        receiveCouponButton.setText(activity.getString(R.string.reserve_coupon_apply_end_132));
                        NXPToast.makeText(activity, activity.getString(R.string.reserve_coupon_apply_result_1_132), Toast.LENGTH_SHORT).show();
                    }

                    BroadcastUtil.sendBroadcast(activity, "com.callalin.nxplay.action.prereserve_list_refresh");
                } else if (nr.returnValue == 70001) {
                    if (giveRewardType == 131) {
                        receiveCouponButton.setText(activity.getString(R.string.reserve_coupon_apply_end_131));
                        NXPToast.makeText(activity, activity.getString(R.string.reserve_coupon_apply_result_70001_131), Toast.LENGTH_SHORT).show();
                    } else {
                        receiveCouponButton.setText(activity.getString(R.string.reserve_coupon_apply_end_132));
                        final MessageDialog dialog = new MessageDialog(activity);
                        dialog.setMessage(R.string.playlock_cpx_already_join);
                        dialog.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog2, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else if (nr.returnValue == 70002) {
                    if (giveRewardType == 131) {
                        receiveCouponButton.setText(activity.getString(R.string.reserve_coupon_status_end));
                        NXPToast.makeText(activity, activity.getString(R.string.reserve_coupon_result_70002_131), Toast.LENGTH_SHORT).show();
                    } else {
                        receiveCouponButton.setText(activity.getString(R.string.reserve_coupon_status_end));
                        NXPToast.makeText(activity, activity.getString(R.string.reserve_coupon_result_70002_132), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Shows the dialog itself and leaves registerCoupon(false), or the error path, to close it. If
     * no friend info is saved, it only closes the dialog and sends no request.
     */
    private void addOfficialFriend() {
        loadingDialog.show();

        final NXPOfficialFriendInfo friendInfo = FriendHelper.getFriendInfo(activity, "a802f88ea243103e66ee86291e331153");
        if (friendInfo != null) {
            ArrayList<String> friendIds = new ArrayList<>();
            friendIds.add("a802f88ea243103e66ee86291e331153");

            NXPAPI request = new NXPAPI(activity, null);
            request.addFriendByPlayID(friendIds, new NXPAPI.NXPAPIListener() {
                @Override
                public void onError(int errorCode, String errorMessage, int subCode, NXPAPIResultSet nr, Exception e) {
                    dismissLoading();
                    handleError(errorCode, errorMessage, nr, false);
                }

                @Override
                public void onComplete(NXPAPIResultSet nr) {
                    // After the add succeeds, flag 0 is set and flag 1 cleared in the saved
                    // config, so the next tap on receive takes the direct registration path.
                    int config = FriendHelper.setConfigFlag(friendInfo.getConfig(), 0, true);
                    int result = FriendHelper.setConfigFlag(config, 1, false);

                    // Reads the add date from the first entry of addFriendsResult, so the response
                    // must contain at least one result.
                    FriendHelper.saveFriendConfig(activity, "a802f88ea243103e66ee86291e331153", result, nr.addFriendsResult.get(0).addDate);
                    registerCoupon(false);
                }
            });
        } else {
            dismissLoading();
        }
    }

    /**
     * Closes the dialog only while it is showing and swallows any exception from dismissing, so
     * every callback can call it without a check.
     */
    private void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
        } catch (Exception ex) {

        }
    }

    /**
     * The dialog cannot be cancelled, so confirm is the way out; it closes the dialog and pops
     * this fragment off the back stack.
     */
    private void showNotExistsDialog() {
        final MessageDialog dialog = new MessageDialog(activity);
        dialog.setMessage(getResources().getText(R.string.reserve_coupon_notexists));
        dialog.setCancelable(false);
        dialog.setPositiveButton(getResources().getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog2, int which) {
                dialog.dismiss();
                popBackStack(getFragmentManager());
            }
        });

        dialog.show();
    }

    /**
     * Broadcasts the new-inventory action and sets the preference flag; it is called only after a
     * successful registration with reward type 131.
     */
    private void notifyInventoryChanged() {
        Intent intent = new Intent();
        intent.setAction("com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY");
        activity.sendBroadcast(intent);

        prefManager.setIsNewInventory(true);
    }

}
