/*
 * Shows the result of opening play boxes and lets the user open more. onCreate reads the box state
 * from the launching intent's "lotteryInfo" bundle or from saved state, wires the buttons, and
 * either lets the Lottie animation play or jumps straight to alertResult(). "One more" and "open
 * all" call useLottery(), whose NXPUseLotteryMultipleListener writes the new state into this
 * activity's public fields and replays the animation. The animation's end, the skip button or a
 * resume after a pause then render the result through alertResult(). isFirst limits
 * alertResult()'s side effects to once per successful open, and isIgnoreBackPress blocks back
 * until a result has been shown.
 */
package com.callalin.nxplay.inventory;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPUseLotteryMultipleResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPPopUpUtil;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.util.HashMap;
import java.util.List;

public class NXPUsePlayBoxActivity extends NXPActivity{

    public View statusbarView = null;
    public View ly_result = null;
    public View mBtnLayout = null;
    public TextView confirm_btn;
    public TextView one_more_btn;
    public TextView open_all_btn;

    public ImageView result_flower;
    public ImageView result_image;
    public TextView result_title_text;
    public TextView result_main_text;
    public TextView result_main_text2;
    /**
     * Grade of the last result: 2 or 3 use the good-result text, 1 uses the bad-result text, and
     * any other value shows the bomb image and skips notifications.
     */
    public int itemGrade = 0;
    /**
     * Boxes still left; it drives useLottery()'s empty check, the open-all cap and button
     * visibility in alertResult().
     */
    public int lotteryQuantity = 0;
    public String resourceID = "";
    public String lotteryName;
    public int lotteryNo;
    /**
     * Names of the first two rewards; a null secondRewardName hides the second text line.
     */
    public String firstRewardName;
    public String secondRewardName;
    /**
     * Starts true so back presses do nothing until alertResult() has run and set it false.
     */
    public boolean isIgnoreBackPress = true;
    /**
     * Set in onPause and cleared at the end of alertResult(), so onResume calls alertResult() only
     * after the screen has been paused.
     */
    public boolean isPause = false;
    /**
     * Only the first alertResult() call after a box is opened updates prefs, sends broadcasts and
     * posts notifications. Each box opened by this screen sets it back to true.
     */
    public boolean isFirst = true;
    public View mLottieLayout;
    public LottieAnimationView mLottieView;
    public TextView mLottieSkipView;
    public TextView mDescriptionView;
    /**
     * Is false when restored from saved state, because onSaveInstanceState always stores false;
     * onCreate then skips the animation.
     */
    public Boolean mIsStartAnimation = true;
    /**
     * Untyped list of NXPLotteryItemRewardInfo from the last result, set by the listener, which
     * casts each element it reads.
     */
    public List itemList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockscreen_useplaybox);

        Bundle bundle = null;

        // A fresh launch reads the extras bundle; a recreation reads the saved state, which
        // onSaveInstanceState writes under the same keys.
        if(savedInstanceState == null){
            bundle = getIntent().getBundleExtra("lotteryInfo");
        }
        else {
            bundle = savedInstanceState;
        }

        itemGrade = bundle.getInt("itemGrade", 0);
        lotteryName = bundle.getString("lotteryName", "");
        lotteryQuantity = bundle.getInt("lotteryQuantity", 0);
        resourceID = bundle.getString("resourceID");
        // Defaults to -1 when the key is absent, and is sent as-is with each request.
        lotteryNo = bundle.getInt("lotteryNo", -1);
        firstRewardName = bundle.getString("firstRewardName", "");
        secondRewardName = bundle.getString("secondRewardName");
        mIsStartAnimation = bundle.getBoolean("isStartAnimation", true);
        // Restoring isFirst keeps a recreated screen from repeating the pref updates and
        // notification already done for this box.
        isFirst = bundle.getBoolean("isFirst", true);

        statusbarView = findViewById(R.id.statusbarView);
        ly_result = findViewById(R.id.playbox_result_layout);
        mBtnLayout = findViewById(R.id.llBtnLayout);
        result_flower = findViewById(R.id.result_flower);
        result_image = findViewById(R.id.result_image);
        result_title_text = findViewById(R.id.result_title_text);
        result_main_text = findViewById(R.id.result_main_text);
        result_main_text2 = findViewById(R.id.result_main_text2);
        mLottieLayout = findViewById(R.id.clLottieLayout);
        mLottieView = findViewById(R.id.lottieView);
        mLottieSkipView = findViewById(R.id.lottieSkipView);
        mDescriptionView = findViewById(R.id.tvResultDescription2);
        result_title_text.setText(lotteryName);


        confirm_btn = findViewById(R.id.confirm_btn);
        statusbarView.setBackgroundColor(Color.parseColor("#E0E6FF"));
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        one_more_btn = findViewById(R.id.one_more_btn);
        one_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled here; the listener's onError and onComplete enable it again.
                one_more_btn.setEnabled(false);
                useLottery(1);
            }
        });

        open_all_btn = findViewById(R.id.open_all_button);
        open_all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_all_btn.setEnabled(false);
                // Opens at most 50 at once: with 73 boxes left it requests 50, with 12 it requests
                // 12.
                if(lotteryQuantity < 50)
                    useLottery(lotteryQuantity);
                else
                    useLottery(50);
            }
        });

        mLottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                alertResult();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
            }
        });

        mLottieSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip cancels playback and renders the result at once; further alertResult()
                // calls only redraw, since isFirst is already false after the first.
                mLottieView.cancelAnimation();
                alertResult();
            }
        });

        SpannableStringBuilder spannable = new SpannableStringBuilder(getString(R.string.playlock_use_lottery_result_description2));
        // Colors characters 14 through 32 of the description string, so the string resource must
        // be at least 33 characters long or setSpan throws.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4949FC")), 14, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDescriptionView.setText(spannable);

        // On recreation the animation is skipped and the result is shown directly, with the
        // animation layer hidden.
        if(!mIsStartAnimation){
            mLottieView.cancelAnimation();
            alertResult();
            mLottieLayout.setVisibility(View.GONE);
        }

        //A2S 로그 전송
        PlayLog playLog = new PlayLog(this);	//PlayLog 기록
        playLog.SendA2SViewLog("UseBox",null, null);
    }

    @Override
    public final void onResume() {
        // After a pause, alertResult() runs again so the result layout is shown even if the
        // animation was left unfinished.
        overridePendingTransition(R.anim.playlock_fade_in, R.anim.playlock_fade_out);
        if(isPause){
            alertResult();
        }
        super.onResume();
    }

    @Override
    public final void onPause() {
        isPause = true;
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Sends the inventory action on every destroy, whatever was opened.
        NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY");
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("itemGrade", itemGrade);
        outState.putString("resourceID", resourceID);
        outState.putString("lotteryName", lotteryName);
        outState.putInt("lotteryQuantity", lotteryQuantity);
        outState.putInt("lotteryNo", lotteryNo);
        outState.putString("firstRewardName", firstRewardName);
        outState.putString("secondRewardName", secondRewardName);
        // Always false, so a recreated screen shows the result without replaying the animation.
        outState.putBoolean("isStartAnimation", false);
        outState.putBoolean("isFirst", isFirst);

        super.onSaveInstanceState(outState);
    }

    // 공통 백 버튼 처리는 무시하고 이 화면의 정책(놀이상자 사용결과 다이얼로그가 나올때까지 기다렸다가 변경 후 뒤로 가기를 한다)대로 처리한다.
    @Override
    public final void handleBackPress() {
        if(!isIgnoreBackPress)
            super.handleBackPress();
    }

    /**
     * Both buttons only dismiss the dialog; a failure while creating or showing it is only logged.
     */
    private void showReviewDialog() {
        try {
            final NXPAlertDialog dialog = new NXPAlertDialog(this);
            dialog.setMessage(R.string.review_desc);
            dialog.setPositiveButton(getResources().getString(R.string.review_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(getResources().getString(R.string.review_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void useLottery(int count) {
        // 남은 상자가 없으면 상점 안내 다이얼로그를 띄운다
        if (lotteryQuantity <= 0) {
            final NXPAlertDialog dialog = new NXPAlertDialog(this);
            dialog.setTitle(R.string.playlock_use_lottery_result_go_shop_title);
            dialog.setMessage(getResources().getString(R.string.playlock_use_lottery_result_go_shop));
            dialog.setPositiveButton(getResources().getString(R.string.msg_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(getResources().getString(R.string.msg_no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return;
        }

        // Request body holds lotteryNo and useCount; the listener gets the same count to echo in
        // its broadcast, and the reply is decoded to NXPUseLotteryMultipleResult.
        HashMap<String, Object> params = new HashMap<>();
        params.put("lotteryNo", lotteryNo);
        params.put("useCount", count);
        showLoadingDialog();
        new NXRetrofitAPI<>(this, NXPUseLotteryMultipleResult.class, NXRetrofitAPI.CRYPTTYPE.UDID)
                .request("/playlock/useLotteryMultiple", params, new NXPUseLotteryMultipleListener(this, count));
    }

    public final void alertResult() {

        // Can run several times for one box; the drawing repeats each time, but the side effects
        // under isFirst do not.
        mLottieLayout.setVisibility(View.GONE);
        statusbarView.setBackgroundColor(Color.parseColor("#ffffff"));
        if(pref.getMetaInfoResourceUrl() != null && !pref.getMetaInfoResourceUrl().equals(""))
        {
            // Image URL is the meta resource URL plus resourceID plus "_info.png", so resourceID
            // "A1" gives base + "A1_info.png"; nothing loads when the base is null or empty.
            NXPImageUtils.displayImageFromUrl(this,	pref.getMetaInfoResourceUrl() + resourceID + "_info.png",
                    -1, result_image);
        }

        // A null first name leaves the previous text in place.
        if(firstRewardName != null)
            result_main_text.setText(firstRewardName);
        if(secondRewardName != null) {
            result_main_text2.setVisibility(View.VISIBLE);
            result_main_text2.setText(secondRewardName);
        }
        else
            result_main_text2.setVisibility(View.GONE);

        // Grades 1, 2 and 3 all show the present image; any other grade shows the bomb image.
        if (itemGrade == 2 || itemGrade == 3)
            result_flower.setImageResource(R.drawable.coupon_present_image_01);
        else {
            if (itemGrade == 1) {
                result_flower.setImageResource(R.drawable.coupon_present_image_01);
            }
            else {
                result_flower.setImageResource(R.drawable.coupon_present_image_bomb);
            }
        }

        // Button visibility: 0 left hides both, 1 left shows only "one more", 2 or more shows
        // both, with the open-all label capped at 50 (80 left reads 50).
        if(lotteryQuantity <= 0)
        {
            one_more_btn.setVisibility(View.GONE);
        }
        else
        {
            one_more_btn.setVisibility(View.VISIBLE);
        }

        if(lotteryQuantity <= 1)
        {
            open_all_btn.setVisibility(View.GONE);
        }
        else
        {
            if(lotteryQuantity < 50){
                open_all_btn.setText(String.format(getString(R.string.playlock_use_lottery_result_retry_btn_text2), lotteryQuantity));
                open_all_btn.setVisibility(View.VISIBLE);
            }
            else {
                open_all_btn.setText(String.format(getString(R.string.playlock_use_lottery_result_retry_btn_text2), 50));
                open_all_btn.setVisibility(View.VISIBLE);
            }
        }

        ly_result.setVisibility(View.VISIBLE);
        mBtnLayout.setVisibility(View.VISIBLE);

        // The side effects run once per opened box; grades other than 1, 2 or 3 skip them all.
        if(isFirst)
        {
            // 알림 타입: 포인트 지급은 64, 인벤토리 지급은 1012
            int type = 64;
            if (itemGrade == 2 || itemGrade == 3)
            {


                // If either reward name starts with "플레이포인트", the point balance is refreshed and
                // type stays 64. Otherwise the inventory count is refreshed, the new-inventory
                // broadcast and flag follow unless the first name contains "꽝", and type becomes
                // 1012.
                if (firstRewardName.startsWith("플레이포인트") ||
                        (secondRewardName != null && secondRewardName.startsWith("플레이포인트"))) {
                    NXPRockUtil.setPrefPointBalance(getApplicationContext());
                    NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_CHARGE");
                    pref.setIsNewCharge(true);
                } else {
                    NXPRockUtil.setPrefInventoryCount(getApplicationContext());
                    if (!firstRewardName.contains("꽝")) {
                        NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY");
                        pref.setIsNewInventory(true);
                    }
                    type = 1012;
                }

                HashMap<String, String> message = new HashMap<>();
                message.put("type", String.valueOf(type));
                // Uses the single-name text when there is no second reward or it equals "꽝";
                // otherwise it uses the two-name text.
                if(secondRewardName == null || secondRewardName.equals("꽝"))
                    message.put("msg", String.format(getString(R.string.playlock_use_lottery_result_good_text), firstRewardName));
                else
                    message.put("msg", String.format(getString(R.string.playlock_use_lottery_result_good_multiple_text), firstRewardName, secondRewardName));

                // No notification is posted when the first name contains "꽝".
                if (!firstRewardName.contains("꽝"))
                    NXPPopUpUtil.generatePlayLockMsgNotification(this, message);
            }
            else {
                // Same steps as for grades 2 and 3, but with the bad-result text strings.
                if (itemGrade == 1) {
                    HashMap<String, String> message = new HashMap<>();

                    if (firstRewardName.startsWith("플레이포인트") ||
                            (secondRewardName != null && secondRewardName.startsWith("플레이포인트"))) {
                        NXPRockUtil.setPrefPointBalance(getApplicationContext());
                        NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_CHARGE");
                        pref.setIsNewCharge(true);
                    } else {
                        NXPRockUtil.setPrefInventoryCount(getApplicationContext());
                        if (!firstRewardName.contains("꽝")) {
                            NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY");
                            pref.setIsNewInventory(true);
                        }
                        type = 1012;
                    }

                    message.put("type", String.valueOf(type));
                    if(secondRewardName == null || secondRewardName.equals("꽝"))
                        message.put("msg", String.format(getString(R.string.playlock_use_lottery_result_bad_text), firstRewardName));
                    else
                        message.put("msg", String.format(getString(R.string.playlock_use_lottery_result_bad_multiple_text), firstRewardName, secondRewardName));

                    if (!firstRewardName.contains("꽝"))
                        NXPPopUpUtil.generatePlayLockMsgNotification(this, message);
                }
            }
        }

        // Clearing these enables back, stops onResume from calling alertResult() until the next
        // pause, and keeps later calls from repeating the side effects.
        isIgnoreBackPress = false;
        isPause = false;
        isFirst = false;
    }

}
