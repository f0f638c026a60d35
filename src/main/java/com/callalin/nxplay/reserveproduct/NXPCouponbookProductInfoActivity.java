/*
 * Shows one reservation coupon product, fetched from the server by execution number, and lets the
 * user share it or claim its coupon. onCreate reads the title, recommender serial and execution
 * number from the launching intent, builds a list header, wires the two buttons and calls
 * loadInfo. loadInfo's result fills the header texts, the description, a screenshot strip and the
 * movie list adapter. Claiming calls registerCoupon(true) when local storage already marks the
 * fixed play ID as a friend; otherwise addOfficialFriend adds that friend first and then calls
 * registerCoupon(false). loadInfo stores recommendText and rewardType, which shareCoupon and
 * registerCoupon read later.
 */
package com.callalin.nxplay.reserveproduct;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.CommonAlertDialog;
import com.callalin.nxplay.custom.CustomToast;
import com.callalin.nxplay.entity.NXPAPIMovieEntity;
import com.callalin.nxplay.entity.NXPAddFriendsResult;
import com.callalin.nxplay.entity.NXPAdvanceReservationViewResult;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.entity.NXPReserveCouponResult;
import com.callalin.nxplay.feed.NXPFeedImageViewerActivity;
import com.callalin.nxplay.feed.text.TextEllipsizer;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIDuplicate;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.officialfriend.helper.FriendHelper;
import com.callalin.nxplay.util.ImageLoader;
import com.callalin.nxplay.util.StringUtil;
import com.callalin.nxplay.util.BroadcastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NXPCouponbookProductInfoActivity extends NXPActivity {
    /**
     * Filled from the "nxsn" intent extra, 0 when absent, and sent unchanged as recommenderNexonSN
     * when registering the coupon; it is not the signed-in user's serial, which shareCoupon reads
     * from preferences.
     */
    private long nexonSN = 0L;
    /**
     * Key for every server request on this screen (view, share link, register); stays 0 if the
     * intent carries no "execNo" extra.
     */
    private int executionNo = 0;
    /**
     * Holds the intent title until loadInfo replaces it with the server title.
     */
    private String title = "";
    /**
     * Set by loadInfo and prefixed to the share link in shareCoupon; stays empty if sharing
     * happens before the view result arrives.
     */
    private String recommendText = "";
    /**
     * Set by loadInfo; registerCoupon picks its texts by comparing this with 131, so before the
     * view result arrives it is 0 and takes the non-131 branches.
     */
    private int rewardType = 0;
    private ImageView couponImage;
    private TextView descText;
    private TextView dateText;
    private TextView rewardText;
    private TextView totalCountText;
    private TextView myCountText;
    private LinearLayout screenshotLayout;
    private LinearLayout screenshotContainer;
    /**
     * Full-size screenshot URLs in list order, built by showScreenshots; each thumbnail's tag is
     * an index into this list and the whole list goes to the image viewer.
     */
    private ArrayList<String> imageUrls;
    private RelativeLayout productDescLayout;
    private NXPTextView productDescDetail;
    private View viewMoreLayout;
    private Button shareButton;
    private Button receiveCouponButton;
    private ListView listView;
    private NXPReserveProductMovieAdapter movieAdapter;
    private View listHeaderView;
    private TextView videoMainBar;
    private LoadingDialog loadingDialog;
    private NXPCommonHeaderView commonHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        super.setContentView(R.layout.activity_couponbook_info_layout);
        // One shared dialog instance is passed to the loadInfo, shareCoupon and
        // registerCoupon(true) requests and shown directly by addOfficialFriend.
        loadingDialog = LoadingDialog.create(this, false, 1);

        Intent intent = getIntent();

        // Without an intent the defaults stay: empty title, serial 0, execution number 0.
        if (intent != null) {
            title = intent.getStringExtra("reserveTitle");
            nexonSN = intent.getLongExtra("nxsn", 0);
            executionNo = intent.getIntExtra("execNo", 0);
        }

        commonHeader = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
        commonHeader.setText(title);

        // Inflated with no parent, so it takes its layout params from the ListView once added as a
        // header; all coupon views below are looked up inside it rather than in the activity
        // layout.
        listHeaderView = getLayoutInflater().inflate(R.layout.activity_couponbook_info_header, null, false);

        listView = (ListView) findViewById(R.id.contentViewList);
        // The header is added before showMovies calls setAdapter, which older ListView versions
        // require; moving setAdapter earlier could throw there.
        listView.addHeaderView(listHeaderView);

        couponImage = (ImageView) listHeaderView.findViewById(R.id.ivMainCoupon);
        descText = (TextView) listHeaderView.findViewById(R.id.tvDesc);
        dateText = (TextView) listHeaderView.findViewById(R.id.tvDate);
        rewardText = (TextView) listHeaderView.findViewById(R.id.tvRewardText);
        videoMainBar = (TextView) listHeaderView.findViewById(R.id.tvVideoMainBar);
        totalCountText = (TextView) listHeaderView.findViewById(R.id.tvTotalCount);
        myCountText = (TextView) listHeaderView.findViewById(R.id.tvMyCount);
        screenshotLayout = (LinearLayout) listHeaderView.findViewById(R.id.lyScreenshot);
        screenshotContainer = (LinearLayout) listHeaderView.findViewById(R.id.lyScreenshotContent);
        productDescLayout = (RelativeLayout) listHeaderView.findViewById(R.id.lyProductDesc);
        productDescDetail = (NXPTextView) listHeaderView.findViewById(R.id.tvProductDescDetail);
        viewMoreLayout = listHeaderView.findViewById(R.id.viewMoreContent);
        shareButton = (Button) listHeaderView.findViewById(R.id.buttonShare);
        receiveCouponButton = (Button) listHeaderView.findViewById(R.id.buttonReceiveCoupon);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCoupon();
            }
        });

        receiveCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the locally stored entry for the fixed play ID; null means this device has
                // never saved it, so the friend-add path runs.
                NXPOfficialFriendInfo officialFriendInfo = FriendHelper.getOfficialFriendInfo(NXPCouponbookProductInfoActivity.this, "a802f88ea243103e66ee86291e331153");
                if (officialFriendInfo != null) {
                    // Bit 0 of the stored config is the same bit addOfficialFriend sets after a
                    // successful add.
                    boolean status = FriendHelper.isConfigBitSet(officialFriendInfo.getConfig(), 0);
                    if (status) {//이미 친구가 되었다는 의미다.
                        registerCoupon(true);
                    } else {//정보는 있는데, 친구 상태가 아닌 경우엔 친구로 등록하고 쿠폰 요청하도록 진행
                        addOfficialFriend();
                    }
                } else {
                    addOfficialFriend();
                }
            }
        });
        // Runs once per onCreate; the buttons are already live, so a tap before the result arrives
        // uses the default recommendText and rewardType.
        loadInfo();
    }

    /**
     * Requests the reservation view for executionNo and, on success, fills every part of the
     * header; an error only shows the shared error alert.
     */
    private void loadInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("executionNo", executionNo);
        new NXPAPI(this, loadingDialog, NXPAdvanceReservationViewResult.class, NXPAPI.CRYPTTYPE.UDID)
                .request("/svc/getAdvanceReservationViewPlayLock.nx", map, new NXPAPI.NXPAPIListener() {
                    @Override
                    public void onComplete(NXPAPIResult e) {
                        handleResult((NXPAdvanceReservationViewResult) e);
                    }

                    @Override
                    public void onError(int code, String message, NXPAPIResult e, Exception ex) {
                        handleError(code, message, (NXPAdvanceReservationViewResult) e, ex);
                    }

                    public void handleError(int code, String message, NXPAdvanceReservationViewResult result, Exception ex) {
                        showErrorAlertMessage(code, message, null, true);
                    }

                    public void handleResult(NXPAdvanceReservationViewResult result) {
                        // Return value 39000 stops here, so none of the views are filled and the
                        // dialog closes the screen.
                        if (result.getReturnValue() == 39000) {//사전예약 정보가 없는 경우
                            showNotExistsDialog();
                            return;
                        }

                        // The image URL is the preference base URL plus the server image name plus
                        // ".jpg"; on a failed load the default coupon drawable replaces it, while
                        // the other callbacks do nothing.
                        ImageLoader.getInstance().displayImage(pref.getImageBaseUrl() + result.getImage1() + ".jpg",
                                couponImage, new PlaceholderImageListener() {
                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        ((ImageView) view).setImageResource(R.drawable.coupon_default);
                                    }
                                });

                        title = result.getTitle();
                        commonHeader.setText(title);

                        descText.setText(result.getShortDescription());
                        dateText.setText(result.getPublishDate());
                        rewardText.setText(result.getRewardText());
                        // The "%,d" format adds grouping separators, e.g. 1234567 becomes
                        // "1,234,567" in an English locale.
                        totalCountText.setText(String.format("%,d", result.getCompletedTotalCount()));
                        myCountText.setText(String.format("%,d", result.getCompletedRecommendCount()));

                        recommendText = result.getRecommendText();
                        rewardType = result.getGiveRewardType();
                        // The button state comes only from the server fields here; registerCoupon
                        // later changes it again without reloading.
                        updateReceiveButton(result.getIsCompleted(), result.getReserveStatus(), result.getGiveRewardType());

                        showDescription(result.getContent());
                        showScreenshots(result.getScreenshotList());
                        showMovies(result.getMovieList());
                    }
                });
    }

    /**
     * Chooses among three states: already completed (disabled, end text per reward type), not
     * completed with status 99 (disabled, status-end text), or otherwise enabled with the claim
     * text per reward type. Any reward type other than 131 gets the 132 texts.
     */
    private void updateReceiveButton(boolean isCompleted, int reservationStatus, int rewardType) {
        if (isCompleted) {//내가 발급을 이미 완료 하였슴
            receiveCouponButton.setEnabled(false);
            if (rewardType == 131) {
                receiveCouponButton.setText(getString(R.string.reserve_coupon_apply_end_131));
            } else {
                receiveCouponButton.setText(getString(R.string.reserve_coupon_apply_end_132));
            }
        } else {//아직 발급 안받음
            if (reservationStatus == 99) {//종료 상태
                receiveCouponButton.setEnabled(false);
                receiveCouponButton.setText(getString(R.string.reserve_coupon_status_end));
            } else {
                receiveCouponButton.setEnabled(true);
                if (rewardType == 131) {
                    receiveCouponButton.setText(getString(R.string.reserve_button_coupon_title_131));
                } else {
                    receiveCouponButton.setText(getString(R.string.reserve_button_coupon_title_132));
                }
            }
        }
    }


    private void showDescription(final String description) {
        // An empty or null description hides the whole description block, including the more
        // button.
        if (!TextUtils.isEmpty(description)) {
            try {
                // The limit counts UTF-8 bytes, not characters, so text of 3-byte characters
                // crosses it at 67 characters while plain ASCII crosses it at 201.
                if (description.getBytes("UTF-8").length > 200) {//200바이트 초과인 경우에만 줄여서 보여준다.
                    // Tags are stripped before shortening so the cut is not made inside markup;
                    // the full HTML is kept in the final parameter for the more click.
                    String content = Html.fromHtml(description).toString();
                    content = TextEllipsizer.ellipsize(content, 200, "...");
                    productDescDetail.setText(content);
                    viewMoreLayout.setVisibility(View.VISIBLE);
                    viewMoreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Restores the full text with in-app link handling, then hides the
                            // button so it cannot be clicked again.
                            productDescDetail.setTextWithInAppLink(description, false);
                            viewMoreLayout.setVisibility(View.GONE);
                        }
                    });
                } else {
                    viewMoreLayout.setVisibility(View.GONE);//더보기 버튼을 노출 시키지 않고, 글자를 전체를 노출한다.
                    productDescDetail.setTextWithInAppLink(description, false);
                }
            } catch (Exception e) {
                // The only checked exception here comes from getBytes; on any exception the text
                // views are left as they were.
                e.printStackTrace();
            }
        } else {
            productDescLayout.setVisibility(View.GONE);
        }
    }

    private void showScreenshots(List<String> list) {
        // An empty list hides the strip; the list is read without a null check.
        if (list.size() <= 0) {
            screenshotLayout.setVisibility(View.GONE);
            return;
        } else {
            screenshotLayout.setVisibility(View.VISIBLE);
        }

        // Stops a second call from adding the thumbnails again; the container only grows, so a
        // later call with a longer list appends a full new set.
        if (screenshotContainer.getChildCount() >= list.size()) {
            return;//갤러리 리스트가 추가된 경우는 다시 추가하지 않도록 한다.
        }

        int count = list.size();
        // Built completely before any thumbnail is added, so any click listener sees every URL
        // regardless of load order.
        imageUrls = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String image = list.get(i);
            imageUrls.add(pref.getImageBaseUrl() + image + ".jpg");
        }

        for (int i = 0; i < count; i++) {
            final String imageUrl = list.get(i);

            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // With a root given, inflate attaches the layout to linearLayout and returns that
            // root, so child is the same object as linearLayout and its params are the
            // WRAP_CONTENT LinearLayout params set above.
            LinearLayout child = (LinearLayout) getLayoutInflater().inflate(R.layout.reserveproduct_detail_gallery_view, linearLayout);

            // 첫번째 좌측 간격과 마지막 우측 간격
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // For five items the left margins are px_30, px_10, px_10, px_10, px_10, and only the
            // last gets the px_30 right margin; with a single item only the first branch runs, so
            // it gets a left margin and no right margin.
            if (i == 0) // 첫번째
            {
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.px_30);
            } else {
                if (i < count - 1) // 중간
                {
                    layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.px_10);
                } else if (i == count - 1) // 마지막
                {
                    layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.px_10);
                    layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.px_30);
                }
            }
            child.setLayoutParams(layoutParams);

            // View에 데이터 설정
            final ImageView iv = (ImageView) child.findViewById(R.id.reserveproduct_gallery_item_iv);
            // The tag stores the position so the click can open the matching full-size URL in
            // imageUrls.
            iv.setTag(i);
            screenshotContainer.addView(linearLayout);
            // The default drawable shows until the thumbnail loads, and stays if loading fails.
            iv.setImageResource(R.drawable.gamecenter_detail_gallary_default); // 기본 이미지
            // Thumbnails use the "_thumb.jpg" suffix while imageUrls hold the ".jpg" URLs that the
            // viewer opens.
            ImageLoader.getInstance().displayImage(pref.getImageBaseUrl() + imageUrl + "_thumb.jpg", iv, new ImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    DisplayMetrics dm = new DisplayMetrics();
                    WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
                    windowManager.getDefaultDisplay().getMetrics(dm);

                    ImageView imageView = (ImageView) view;

                    // The target height is 203 dp converted to pixels, e.g. 406 px at density 2.0.
                    int viewHeight = (int)(203 * dm.density);
                    int viewWidth = loadedImage.getWidth();
                    int bitmapHeight = loadedImage.getHeight();
                    if (bitmapHeight != viewHeight) {//이미지 높이가 뷰 높이와 같으면 비율을 맞춰주지 않아도 된다.
                        // Width is scaled by the same factor as height to keep the aspect ratio: a
                        // 300x600 bitmap at density 2.0 gives scale 406/600 and width 203, so the
                        // view is 203x406.
                        double scale = (double) viewHeight / bitmapHeight;//높이에 맞춰 너비를 같은 비율로 조정한다.
                        viewWidth = (int) (viewWidth * scale);
                    } else {
                        viewHeight = bitmapHeight;
                    }
                    // Replaces the params on the image view itself, not on the margined wrapper,
                    // so the margins set above are kept.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(viewWidth,viewHeight));

                    // The click listener is set only after a successful load, so a thumbnail that
                    // failed or was cancelled cannot be tapped.
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(NXPCouponbookProductInfoActivity.this, NXPFeedImageViewerActivity.class);
                                intent.putExtra("imageURL", imageUrls.get((Integer) iv.getTag()));
                                intent.putExtra("arrImageUrl", imageUrls);
                                startActivity(intent);
                            } catch (Exception e) {
                                // An exception while opening the viewer is only logged, leaving
                                // the user on this screen.
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }
            });
        }
    }

    private void showMovies(List<NXPAPIMovieEntity> movieList) {
        // A new adapter is built on each call and the old one dropped; the header view added in
        // onCreate stays.
        movieAdapter = new NXPReserveProductMovieAdapter(this, movieList);
        listView.setAdapter(movieAdapter);

        // The movie heading is shown only for a non-null, non-empty list.
        if (movieList != null && movieList.size() > 0) {
            videoMainBar.setVisibility(View.VISIBLE);
        } else {
            videoMainBar.setVisibility(View.GONE);
        }
    }

    private void shareCoupon() {
        // The serial comes from preferences; an empty value counts as 0, and parseLong throws on a
        // non-numeric value.
        long nxsn = StringUtil.isEmpty(pref.getNexonSN()) ? 0 : Long.parseLong(pref.getNexonSN());

        // With no stored serial, nothing happens: no request and no message.
        if (nxsn != 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("executionNo", executionNo);
            map.put("nexonSN", nxsn);

            new NXPAPI(this, loadingDialog, NXPReserveCouponResult.class, NXPAPI.CRYPTTYPE.UDID)
                    .request("/svc/getCouponBookLinkSchemePlayLock.nx", map, new NXPAPI.NXPAPIListener() {
                        @Override
                        public void onComplete(NXPAPIResult e) {
                            handleResult((NXPReserveCouponResult) e);
                        }

                        @Override
                        public void onError(int code, String message, NXPAPIResult e, Exception ex) {
                            handleError(code, message, (NXPReserveCouponResult) e, ex);
                        }

                        public void handleError(int code, String message, NXPReserveCouponResult result, Exception ex) {
                            showErrorAlertMessage(code, message, null, false);
                        }

                        public void handleResult(NXPReserveCouponResult result) {
                            // The shared text is the recommend text, a newline, then the link
                            // returned by the server, offered as "text/plain".
                            BroadcastUtil.shareText(NXPCouponbookProductInfoActivity.this, "text/plain", "", "",
                                    recommendText + "\n" + result.getPlayLockCouponBookURL());
                        }
                    });
        }
    }

    /**
     * showLoading is true when called straight from the button and false when called from
     * addOfficialFriend, which has already shown the dialog; the flag decides who closes it.
     */
    private void registerCoupon(final boolean showLoading) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("executionNo", executionNo);
        map.put("recommenderNexonSN", nexonSN);

        // Passing null when showLoading is false stops the request from using the dialog that
        // addOfficialFriend already opened; this method then dismisses it itself.
        new NXPAPI(this, showLoading? loadingDialog : null, NXPReserveCouponResult.class, NXPAPI.CRYPTTYPE.UDID)
                .request("/svc/registerAdvanceReservationPlayLock.nx", map, new NXPAPI.NXPAPIListener() {
                    @Override
                    public void onComplete(NXPAPIResult e) {
                        handleResult((NXPReserveCouponResult) e);
                    }

                    @Override
                    public void onError(int code, String message, NXPAPIResult e, Exception ex) {
                        handleError(code, message, (NXPReserveCouponResult) e, ex);
                    }

                    public void handleError(int code, String message, NXPReserveCouponResult result, Exception ex) {
                        // Both branches show the same alert; the false branch first closes the
                        // dialog that addOfficialFriend opened.
                        if (showLoading) {
                            showErrorAlertMessage(code, message, null, false);
                        } else {
                            dismissLoading();
                            showErrorAlertMessage(code, message, null, false);
                        }
                    }

                    public void handleResult(NXPReserveCouponResult result) {
                        if (!showLoading) {
                            dismissLoading();//addOfficialFriend() 에서 포워딩 된 경우엔 로딩창 종료 처리
                        }

                        // The button is disabled for every return value; values other than 1,
                        // 70001 and 70002 leave its text unchanged and show no message.
                        receiveCouponButton.setEnabled(false);
                        //결과에 따른 처리
                        if (result.getReturnValue() == 1) {//발급 받은 경우엔 완료한걸로 간주하고, 버튼의 상태를 변경한다.
                            if (rewardType == 131) {
                                receiveCouponButton.setText(getString(R.string.reserve_coupon_apply_end_131));
                                CustomToast.makeText(NXPCouponbookProductInfoActivity.this,
                                        getString(R.string.reserve_coupon_apply_result_1_131),
                                        Toast.LENGTH_SHORT).show();
                                // Only return value 1 with reward type 131 sends the inventory
                                // broadcast and sets the new-inventory preference.
                                sendInventoryBroadcast();
                            } else {
                                receiveCouponButton.setText(getString(R.string.reserve_coupon_apply_end_132));
                                CustomToast.makeText(NXPCouponbookProductInfoActivity.this,
                                        getString(R.string.reserve_coupon_apply_result_1_132),
                                        Toast.LENGTH_SHORT).show();
                            }


                            // Both reward types of return value 1 send this list-refresh
                            // broadcast; returns 70001 and 70002 do not.
                            BroadcastUtil.sendBroadcast(NXPCouponbookProductInfoActivity.this, "com.callalin.nxplay.action.prereserve_list_refresh");
                        } else if (result.getReturnValue() == 70001) {//중복으로 발급 받은 경우엔 중복으로 발급 받은 케이스별로 다르게 보여주면 된다.
                            if (rewardType == 131) {
                                receiveCouponButton.setText(getString(R.string.reserve_coupon_apply_end_131));
                                CustomToast.makeText(NXPCouponbookProductInfoActivity.this,
                                        getString(R.string.reserve_coupon_apply_result_70001_131),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                receiveCouponButton.setText(getString(R.string.reserve_coupon_apply_end_132));
                                // For non-131 rewards return value 70001 shows a dialog the user
                                // must confirm instead of a short toast.
                                final CommonAlertDialog e = new CommonAlertDialog(NXPCouponbookProductInfoActivity.this);
                                e.setMessage(R.string.playlock_cpx_already_join);
                                e.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        e.dismiss();
                                    }
                                });
                                e.show();
                            }
                        } else if (result.getReturnValue() == 70002) {//초과되어서 발급을 받을 수 없는 경우
                            if (rewardType == 131) {
                                // For return value 70002 both reward types get the same status-end
                                // button text and differ only in the toast text.
                                receiveCouponButton.setText(getString(R.string.reserve_coupon_status_end));
                                CustomToast.makeText(NXPCouponbookProductInfoActivity.this,
                                        getString(R.string.reserve_coupon_result_70002_131),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                receiveCouponButton.setText(getString(R.string.reserve_coupon_status_end));
                                CustomToast.makeText(NXPCouponbookProductInfoActivity.this,
                                        getString(R.string.reserve_coupon_result_70002_132),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void addOfficialFriend() {
        // The dialog is shown before the request, so every exit path must dismiss it: handleError
        // or registerCoupon(false). The friend is added whether or not this device has its info
        // stored yet.
        loadingDialog.show();
        // Read before the request so the saved config keeps any bits other than 0 and 1; null
        // falls back to config 0.
        final NXPOfficialFriendInfo officialFriendInfo = FriendHelper.getOfficialFriendInfo(this, "a802f88ea243103e66ee86291e331153");
        ArrayList<String> playIdList = new ArrayList<>();
        playIdList.add("a802f88ea243103e66ee86291e331153");
        // The list holds the one fixed play ID, so the add result is expected to have that entry
        // first.
        NXPAPIDuplicate.addFriendByPlayID(this, null, playIdList, new NXPAPI.NXPAPIListener() {
            @Override
            public void onComplete(NXPAPIResult e) {
                handleResult((NXPAddFriendsResult) e);
            }

            @Override
            public void onError(int code, String message, NXPAPIResult e, Exception ex) {
                handleError(code, message, (NXPAddFriendsResult) e, ex);
            }

            // The dialog opened at the top of this method is closed here, since the request was
            // given no dialog of its own.
            public void handleError(int code, String message, NXPAddFriendsResult result, Exception ex) {
                dismissLoading();
                showErrorAlertMessage(code, message, null, false);
            }

            public void handleResult(NXPAddFriendsResult result) {
                // Bit 0 is set and bit 1 cleared before saving. After this, the receive button
                // sees the friend bit and goes straight to registerCoupon (where the device has
                // the friend's info stored: without it there is no row to save to).
                int playlockConfig = officialFriendInfo != null ? officialFriendInfo.getConfig() : 0;
                playlockConfig = FriendHelper.setConfigBit(playlockConfig, 0, true);//친구 여부 설정
                playlockConfig = FriendHelper.setConfigBit(playlockConfig, 1, false);

                // The add date is taken from the first entry of the add result, which matches the
                // single play ID sent.
                FriendHelper.saveOfficialFriendInfo(NXPCouponbookProductInfoActivity.this,
                        "a802f88ea243103e66ee86291e331153", playlockConfig, result.getAddFriendsResult().get(0).addDate);
                // Passing false keeps the already-open dialog until registerCoupon's result or
                // error closes it.
                registerCoupon(false);
            }
        });
    }

    /**
     * Checks null and isShowing first, and swallows any exception from dismiss, so every path can
     * call it regardless of dialog state.
     */
    private void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The dialog cannot be cancelled, so the confirm button is the only way out, and it also
     * finishes the activity.
     */
    private void showNotExistsDialog() {
        final CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setMessage(getResources().getText(R.string.reserve_coupon_notexists));
        dialog.setCancelable(false);
        dialog.setPositiveButton(getResources().getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Sends the inventory action as a broadcast and sets the new-inventory flag in preferences.
     */
    private void sendInventoryBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY");
        sendBroadcast(intent);
        pref.setIsNewInventory(true);
    }

    /**
     * Empty implementation of every image loading callback, so the coupon image request only needs
     * to override onLoadingFailed.
     */
    private class PlaceholderImageListener implements ImageLoadingListener {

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

}
