/*
 * Shows the outcome of opening a lottery box and lets the user open more boxes from the same
 * screen. onCreate reads the box state from the launching intent's "lotteryInfo" bundle or from
 * saved state, binds the views, and then either waits for the Lottie animation to end or, after a
 * restore, shows the result at once through alertResult. The one-more and open-all buttons call
 * useLottery, which posts to /playlock/useLotteryMultiple, copies the returned grade, resource ID,
 * remaining count and reward names into the fields, and replays the animation through resetResult,
 * whose end listener calls alertResult again. The flags isFirst, isIgnoreBackPress and isPause
 * decide when notifications fire, when the back key works and when the result is redrawn.
 */
package com.callalin.nxplay.myinfo;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPLotteryItemRewardInfo;
import com.callalin.nxplay.entity.NXPUseLotteryMultipleResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPPopUpUtil;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NXPUsePlayBoxActivity extends NXPActivity {
    private View statusbarView;
    private TextView one_more_btn;
    private TextView open_all_btn;
    private TextView box_history_btn;
    private TextView confirm_btn;
    private View ly_result;
    private View mBtnLayout;
    private TextView result_title_text;
    private TextView result_main_text;
    private TextView result_main_text2;
    private ImageView result_flower;
    private ImageView result_image;
    private View mLottieLayout;
    private LottieAnimationView mLottieView;
    private TextView mLottieSkipView;
    /**
     * Raw list of NXPLotteryItemRewardInfo from the last response; only its first two entries are
     * read, to fill the two reward names.
     */
    private List itemList;
    private String firstRewardName;
    /**
     * Null means the box gave a single reward, so alertResult hides the second result line.
     */
    private String secondRewardName;
    private String lotteryName;
    /**
     * Falls back to -1 when the launching bundle lacks the key, and is sent as-is in analytics and
     * request parameters.
     */
    private int lotteryNo;
    /**
     * Grades 1, 2 and 3 pick the notification wording in alertResult, and grade 3 also triggers
     * the one-time review prompt on the buttons.
     */
    private int itemGrade = 0;
    /**
     * Boxes still left after the last open; it controls which buttons show and how many boxes
     * open-all requests, capped at 50.
     */
    private int lotteryQuantity = 0;
    private String resourceID = "";
    /**
     * Starts true, so back is ignored until the first alertResult; it is set true again before
     * each request and cleared when a result, error or cancel arrives.
     */
    private boolean isIgnoreBackPress = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockscreen_useplaybox);
        Bundle bundle;
        // A fresh launch reads the caller's bundle; a recreated activity reads the keys written by
        // onSaveInstanceState, which uses the same names.
        if (savedInstanceState == null)
            bundle = getIntent().getBundleExtra("lotteryInfo");
        else
            bundle = savedInstanceState;
        checkResultBundle(bundle);
        initViews();
        // mIsStartAnimation is false only when restoring, because onSaveInstanceState stores
        // false, so a recreated screen shows the result without replaying the animation.
        if (!mIsStartAnimation) {
            mLottieView.cancelAnimation();
            alertResult();
            mLottieLayout.setVisibility(View.GONE);
        }
        PlayLog playLog = new PlayLog(this);
        playLog.SendA2SViewLog("UseBox", null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("itemGrade", itemGrade);
        outState.putString("resourceID", resourceID);
        outState.putString("lotteryName", lotteryName);
        outState.putInt("lotteryQuantity", lotteryQuantity);
        outState.putInt("lotteryNo", lotteryNo);
        outState.putString("firstRewardName", firstRewardName);
        outState.putString("secondRewardName", secondRewardName);
        outState.putBoolean("isFirst", isFirst);
        // Saved as false so that recreation, such as a rotation, goes straight to the result
        // instead of replaying the box animation.
        outState.putBoolean("isStartAnimation", false);
        super.onSaveInstanceState(outState);
    }

    private void checkResultBundle(Bundle resultBundle) {
        itemGrade = resultBundle.getInt("itemGrade", 0);
        lotteryName = resultBundle.getString("lotteryName", "");
        lotteryQuantity = resultBundle.getInt("lotteryQuantity", 0);
        // No default here, so resourceID can be null; alertResult appends it to the image URL.
        resourceID = resultBundle.getString("resourceID");
        lotteryNo = resultBundle.getInt("lotteryNo", -1);
        firstRewardName = resultBundle.getString("firstRewardName", "");
        secondRewardName = resultBundle.getString("secondRewardName");
        // A missing key means a fresh launch, where the animation plays and its end listener shows
        // the result.
        mIsStartAnimation = resultBundle.getBoolean("isStartAnimation", true);
        isFirst = resultBundle.getBoolean("isFirst", true);
    }

    private void initViews() {
        statusbarView = findViewById(R.id.statusbarView);
        ly_result = findViewById(R.id.playbox_result_layout);
        mBtnLayout = findViewById(R.id.llBtnLayout);
        result_flower = (ImageView) findViewById(R.id.result_flower);
        result_image = (ImageView) findViewById(R.id.result_image);
        result_title_text = (TextView) findViewById(R.id.result_title_text);
        result_main_text = (TextView) findViewById(R.id.result_main_text);
        result_main_text2 = (TextView) findViewById(R.id.result_main_text2);
        box_history_btn = (TextView) findViewById(R.id.btn_box_history);

        mLottieLayout = findViewById(R.id.clLottieLayout);
        mLottieView = (LottieAnimationView) findViewById(R.id.lottieView);
        mLottieSkipView = (TextView) findViewById(R.id.lottieSkipView);

        // The title is set once, since later boxes opened here keep the same lotteryName.
        result_title_text.setText(lotteryName);

        confirm_btn = (TextView) findViewById(R.id.confirm_btn);
        // Tinted for the animation phase; alertResult switches it to white and resetResult back to
        // this tint.
        statusbarView.setBackgroundColor(Color.parseColor("#E0E6FF"));
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PackageInfo packageInfo = null;
                try {
                    packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }

                // The review prompt appears only for grade 3 and only once per installed
                // versionCode, because the code is stored before the dialog shows; otherwise the
                // screen closes.
                if (itemGrade == 3 && packageInfo != null && packageInfo.versionCode > pref.getReviewVersionCode()) {
                    pref.setReviewVersionCode(packageInfo.versionCode);
                    showReviewDialog();
                } else {
                    finish();
                }
            }
        });
        one_more_btn = (TextView) findViewById(R.id.one_more_btn);
        one_more_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Map<String, String> gaParams = new HashMap<String, String>();
                gaParams.put("LotteryNo", String.valueOf(lotteryNo));
                gaParams.put("Lottery Name", lotteryName);
                PlayLog playLog = new PlayLog(NXPUsePlayBoxActivity.this);
                playLog.SendA2SClickLog("UseBox", "UseBox_OneMore", gaParams);

                // Disabled so a second tap cannot start another request; every exit path of
                // useLottery or the review branch re-enables it.
                one_more_btn.setEnabled(false);
                PackageInfo packageInfo = null;
                try {
                    packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the package lookup fails, the review check is skipped and one box is
                    // opened directly.
                    isIgnoreBackPress = true;
                    useLottery(1);
                    isFirst = true;
                    return;
                }

                // When the review prompt wins, no box is opened and the button is re-enabled; the
                // next tap passes the check because the version code is now stored.
                if (itemGrade == 3 && packageInfo != null && packageInfo.versionCode > pref.getReviewVersionCode()) {
                    pref.setReviewVersionCode(packageInfo.versionCode);
                    showReviewDialog();
                    one_more_btn.setEnabled(true);
                } else {
                    // isFirst is set so the next alertResult sends the reward notification and
                    // broadcasts, and back stays blocked until that result appears.
                    isIgnoreBackPress = true;
                    useLottery(1);
                    isFirst = true;
                }
            }
        });

        open_all_btn = (TextView) findViewById(R.id.open_all_button);
        open_all_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                one_more_btn.setEnabled(false);

                // Opens at most 50 boxes at once; e.g. 73 remaining gives 50 and 12 remaining
                // gives 12, matching the label alertResult shows.
                final int count = lotteryQuantity <= 50 ? lotteryQuantity : 50;

                Map<String, String> gaParams = new HashMap<String, String>();
                gaParams.put("LotteryNo", String.valueOf(lotteryNo));
                gaParams.put("Lottery Name", lotteryName);
                gaParams.put("UseCount", String.valueOf(count));
                PlayLog playLog = new PlayLog(NXPUsePlayBoxActivity.this);
                playLog.SendA2SClickLog("UseBox", "UseBox_SomeMore", gaParams);

                PackageInfo packageInfo = null;
                try {
                    packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    isIgnoreBackPress = true;
                    useLottery(count);
                    isFirst = true;
                    return;
                }

                if (itemGrade == 3 && packageInfo != null && packageInfo.versionCode > pref.getReviewVersionCode()) {
                    pref.setReviewVersionCode(packageInfo.versionCode);
                    showReviewDialog();
                    one_more_btn.setEnabled(true);
                } else {
                    isIgnoreBackPress = true;
                    useLottery(count);
                    isFirst = true;
                }
            }
        });

        box_history_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(NXPUsePlayBoxActivity.this, NXPBoxOpenHistoryActivity.class);
                // CLEAR_TOP brings an existing history activity forward and clears any activities
                // above it in the task instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // The normal way into the result: when the animation finishes, the updated fields are
        // drawn and the animation layer is hidden.
        mLottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                alertResult();
                mLottieLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mLottieSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping stops the animation and draws the result directly, since the cancel
                // callback above does nothing.
                mLottieView.cancelAnimation();
                alertResult();
            }
        });
    }

    /**
     * Draws the result screen from the current fields, updates button visibility from the
     * remaining count and, on the first display of a new box, sends reward broadcasts and a
     * notification.
     */
    private void alertResult() {

        mLottieLayout.setVisibility(View.GONE);
        statusbarView.setBackgroundColor(Color.parseColor("#ffffff"));

        // The info image is loaded only when a base URL is configured; e.g. base ".../res/" and
        // resource "A12" give ".../res/A12_info.png".
        if (pref.getMetaInfoResourceUrl() != null && !pref.getMetaInfoResourceUrl().equals("")) {
            String infoImgUrl = pref.getMetaInfoResourceUrl() + resourceID + "_info.png";
            NXPImageUtils.displayImageFromUrl(this, infoImgUrl, result_image);
        }

        if (firstRewardName != null) {
            result_main_text.setText(firstRewardName);
        }
        if (secondRewardName != null) {
            result_main_text2.setVisibility(View.VISIBLE);
            result_main_text2.setText(secondRewardName);
        } else {
            result_main_text2.setVisibility(View.GONE);
        }
        // Any grade other than 1, 2 or 3, including the default 0, gets the bomb image.
        if (itemGrade == 2 || itemGrade == 3) {
            result_flower.setImageResource(R.drawable.coupon_present_image_01);
        } else if (itemGrade == 1) {
            result_flower.setImageResource(R.drawable.coupon_present_image_01);
        } else {
            result_flower.setImageResource(R.drawable.coupon_present_image_bomb);
        }

        // One-more stays visible while at least one box remains.
        if (lotteryQuantity <= 0) {
            one_more_btn.setVisibility(View.GONE);
        } else {
            one_more_btn.setVisibility(View.VISIBLE);
        }

        // Open-all is hidden at 0 or 1 boxes; e.g. 7 remaining labels it with 7, and 50 or more
        // labels it with 50, the same cap the click handler applies.
        if (lotteryQuantity <= 1) {
            open_all_btn.setVisibility(View.GONE);
        } else if (lotteryQuantity < 50) {
            open_all_btn.setText(String.format(getString(R.string.playlock_use_lottery_result_retry_btn_text2), lotteryQuantity));
            open_all_btn.setVisibility(View.VISIBLE);
        } else {
            open_all_btn.setText(String.format(getString(R.string.playlock_use_lottery_result_retry_btn_text2), 50));
            open_all_btn.setVisibility(View.VISIBLE);
        }

        ly_result.setVisibility(View.VISIBLE);
        mBtnLayout.setVisibility(View.VISIBLE);

        // isFirst limits the side effects to the first display of each box, so a redraw from
        // onResume sends no repeated broadcasts or notifications.
        if (isFirst) {
            if (itemGrade == 1) {
                Map<String, String> data = new HashMap<String, String>();
                // The type stays 64 for a point reward and becomes 1012 otherwise; it is passed as
                // the "type" entry of the notification data.
                int type = 64;

                // If either reward name starts with this prefix, the point balance is refreshed
                // and the new-charge broadcast and flag are set; otherwise the inventory count is
                // refreshed.
                if (firstRewardName.startsWith("플레이포인트") || (secondRewardName != null && secondRewardName.startsWith("플레이포인트"))) {  //플레이포인트
                    NXPRockUtil.setPrefPointBalance(getApplicationContext());
                    NXPUtil.sendNXPBroadCast(NXPUsePlayBoxActivity.this, "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_CHARGE");
                    pref.setIsNewCharge(true);
                } else {
                    NXPRockUtil.setPrefInventoryCount(getApplicationContext());

                    // A first reward name containing this marker suppresses the new-inventory
                    // broadcast here and the notification below.
                    if (!firstRewardName.contains("꽝")) {
                        NXPUtil.sendNXPBroadCast(NXPUsePlayBoxActivity.this, "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY");
                        pref.setIsNewInventory(true);
                    }
                    type = 1012;
                }

                data.put("type", "" + type);
                // The two-reward message is used only when a second name exists and is not exactly
                // the marker string; otherwise only the first name is formatted in.
                if (secondRewardName != null && !secondRewardName.equals("꽝")) {
                    data.put("msg", String.format(getString(R.string.playlock_use_lottery_result_bad_multiple_text), firstRewardName, secondRewardName));
                } else {
                    data.put("msg", String.format(getString(R.string.playlock_use_lottery_result_bad_text), firstRewardName));
                }

                if (!firstRewardName.contains("꽝")) {
                    NXPPopUpUtil.generatePlayLockMsgNotification(this, data);
                }

            } else if (itemGrade == 2 || itemGrade == 3) {
                // Same handling as grade 1, but with the "good" message strings.
                int type = 64;
                if (firstRewardName.startsWith("플레이포인트") || (secondRewardName != null && secondRewardName.startsWith("플레이포인트"))) {  //플레이포인트
                    NXPRockUtil.setPrefPointBalance(getApplicationContext());
                    NXPUtil.sendNXPBroadCast(NXPUsePlayBoxActivity.this, "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_CHARGE");
                    pref.setIsNewCharge(true);
                } else {
                    NXPRockUtil.setPrefInventoryCount(getApplicationContext());

                    if (!firstRewardName.contains("꽝")) {
                        NXPUtil.sendNXPBroadCast(NXPUsePlayBoxActivity.this, "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY");
                        pref.setIsNewInventory(true);
                    }
                    type = 1012;
                }

                Map<String, String> data = new HashMap<>();
                data.put("type", "" + type);
                if (secondRewardName != null && !secondRewardName.equals("꽝")) {
                    data.put("msg", String.format(getString(R.string.playlock_use_lottery_result_good_multiple_text), firstRewardName, secondRewardName));
                } else {
                    data.put("msg", String.format(getString(R.string.playlock_use_lottery_result_good_text), firstRewardName));
                }

                if (!firstRewardName.contains("꽝")) {
                    NXPPopUpUtil.generatePlayLockMsgNotification(this, data);
                }
            }
        }

        // Once a result is shown, back works again, and the cleared isPause means onResume redraws
        // only after another onPause.
        isIgnoreBackPress = false;
        isPause = false;
        isFirst = false;
    }

    /**
     * Hides the result, restores the animation tint and replays the animation; its end listener
     * then calls alertResult with the fields useLottery just updated.
     */
    private void resetResult() {
        result_image.setImageDrawable(null);
        statusbarView.setBackgroundColor(Color.parseColor("#E0E6FF"));
        ly_result.setVisibility(View.GONE);
        mBtnLayout.setVisibility(View.GONE);
        mLottieLayout.setVisibility(View.VISIBLE);
        mLottieView.playAnimation();
    }

    /**
     * With no boxes left, it offers to go to the shop; otherwise it requests useCount openings
     * and, on success, refreshes the fields and replays the animation.
     */
    private void useLottery(int useCount) {
        if (lotteryQuantity <= 0) {
            final NXPAlertDialog alert = new NXPAlertDialog(this);
            alert.setTitle(R.string.playlock_use_lottery_result_go_shop_title);
            alert.setMessage(this.getResources().getString(R.string.playlock_use_lottery_result_go_shop));

            // 확인 버튼
            alert.setPositiveButton(this.getResources().getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // Confirming sends the app-landing broadcast with pushType 1019 and categories
                    // "2" and "0", then closes this screen.
                    final Bundle extra = new Bundle();
                    extra.putInt("pushType", 1019);
                    extra.putString("maincategory", "2");
                    extra.putString("subcategory", "0");
                    NXPUtil.sendNXPBroadCastWithData(NXPUsePlayBoxActivity.this, "com.callalin.nxplay.action.APP_LANDING", "com.callalin.nxplay.app_landing_bundle_key", extra);

                    alert.dismiss();
                    finish();
                }
            });

            // 취소 버튼
            alert.setNegativeButton(this.getResources().getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // Declining undoes the flags the button handler set, so back works again and
                    // no notification fires for the old result.
                    isIgnoreBackPress = false;
                    isFirst = false;
                    alert.dismiss();
                    one_more_btn.setEnabled(true);
                }
            });

            alert.show();

        } else {
            // The server receives the box number and how many boxes to open, 1 for one-more or up
            // to 50 for open-all.
            final HashMap<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("lotteryNo", lotteryNo);
            parameters.put("useCount", useCount);

            showLoadingDialog();

            new NXRetrofitAPI<NXPUseLotteryMultipleResult>(this, NXPUseLotteryMultipleResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/playlock/useLotteryMultiple", parameters, new NXRetrofitAPI.NXAPIListener<NXPUseLotteryMultipleResult>() {

                @Override
                public void onError(int errorCode, String errorMessage, NXPUseLotteryMultipleResult result, Exception getException) {
                    // On a transport error the flags set by the button handler are undone and the
                    // button is re-enabled, leaving the previous result on screen.
                    dismissLoadingDialog();
                    showErrorAlertMessage(errorCode, errorMessage, null, false);
                    isIgnoreBackPress = false;
                    isFirst = false;
                    one_more_btn.setEnabled(true);
                }

                @Override
                public void onComplete(NXPUseLotteryMultipleResult result) {
                    dismissLoadingDialog();

                    // The history refresh broadcast is sent for every completed response, whatever
                    // its return value.
                    NXPUtil.sendNXPBroadCast(NXPUsePlayBoxActivity.this,  "com.callalin.nxplay.action.use_box_history_refresh");

                    // Return value 1 means success; the fields are overwritten before resetResult
                    // so the next alertResult draws the new box.
                    if (result.getReturnValue() == 1) {
                        NXPRockUtil.setPrefInventoryCount(getApplicationContext());
                        lotteryQuantity = result.getRemainCount();
                        itemGrade = result.getItemGrade();
                        resourceID = result.getResourceID();
                        itemList = result.getItemList();
                        // An empty or missing item list gives an empty first name and no second
                        // line; one item fills only the first name, and two or more fill both,
                        // with extra items ignored.
                        if (itemList == null || itemList.isEmpty()) {
                            firstRewardName = "";
                            secondRewardName = null;
                        } else {
                            if (itemList.size() == 1) {
                                firstRewardName = ((NXPLotteryItemRewardInfo)itemList.get(0)).getItemRewardTypeName();
                                secondRewardName = null;
                            }
                            if (itemList.size() >= 2) {
                                firstRewardName = ((NXPLotteryItemRewardInfo)itemList.get(0)).getItemRewardTypeName();
                                secondRewardName = ((NXPLotteryItemRewardInfo)itemList.get(1)).getItemRewardTypeName();
                            }
                        }
                        resetResult();
                    } else {
                        isIgnoreBackPress = false;
                        isFirst = false;
                        int showErrorMsgId = -1;
                        // 60301 and 60302 have their own messages, 60305 and 60306 show no dialog,
                        // and any other code shows the generic error.
                        if (result.getReturnValue() == 60301) {
                            showErrorMsgId = R.string.playlock_use_lottery_return_error_60301;
                        } else if (result.getReturnValue() == 60302) {
                            showErrorMsgId = R.string.playlock_use_lottery_return_error_60302;
                        } else if (result.getReturnValue() == 60305 || result.getReturnValue() == 60306) {
                            showErrorMsgId = -1;
                        } else {
                            showErrorMsgId = R.string.playlock_use_lottery_return_error;
                        }
                        if (showErrorMsgId != -1) {
                            // Any exception while building or showing the dialog is caught and
                            // printed, so the failure path never throws out of the callback.
                            try {
                                final NXPAlertDialog dlg = new NXPAlertDialog(NXPUsePlayBoxActivity.this);
                                dlg.setMessage(showErrorMsgId);
                                dlg.setConfirmButton(NXPUsePlayBoxActivity.this.getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        dlg.dismiss();
                                    }
                                });
                                dlg.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Re-enabled after both success and failure codes so the user can try again.
                    one_more_btn.setEnabled(true);
                }
            });
        }
    }

    /**
     * Asks for a store review; confirming opens the app's listing through a market: URI, and an
     * ActivityNotFoundException when nothing handles it is caught.
     */
    private void showReviewDialog() {
        try {
            final NXPAlertDialog alert = new NXPAlertDialog(this);
            alert.setMessage(R.string.review_desc);
            alert.setPositiveButton(this.getResources().getString(R.string.review_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.callalin.nxplay"));
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    alert.dismiss();
                }
            });
            alert.setNegativeButton(this.getResources().getString(R.string.review_cancel), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    alert.dismiss();
                }
            });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Set in onPause; on the next onResume the result is redrawn through alertResult, which clears
     * it again.
     */
    private boolean isPause = false;
    @Override
    protected void onResume() {
        overridePendingTransition(R.anim.playlock_fade_in, R.anim.playlock_fade_out);
        // Redrawing after a pause runs alertResult with isFirst already false, so only the views
        // update; on first start isPause is false and nothing is redrawn here.
        if (isPause) {
            alertResult();
        }
        super.onResume();
    }

    private boolean isFirst = true;
    private Boolean mIsStartAnimation = true;
    @Override
    public void onBackPressed() {
        // Back is ignored while a request is pending or the animation is still showing.
        if (!isIgnoreBackPress) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        isPause = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The new-inventory broadcast is sent each time the screen is destroyed, regardless of
        // what was opened.
        NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY");
        super.onDestroy();
    }
}
