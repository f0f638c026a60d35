/*
 * Shows how many friends the user has recommended and offers two ways to share an invitation text.
 * onCreate picks a layout by screen size, binds the views, sets up the header and listeners, and
 * then asks the server for the recommended count. When that request finishes, with success or
 * error, showActivityByLandingType may tap the Invite button itself. Invite and Copy both fetch
 * the same template and install URL. Invite passes the text to NXPUtil.shareData, and Copy shows
 * it in a dialog whose confirm button copies it to the clipboard. The two click flags stop a
 * second request while one is still running.
 */
package com.callalin.nxplay.myinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.NXPRecommendCountInfo;
import com.callalin.nxplay.entity.NXPRecommendedFriendResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPCommonUtil;
import com.callalin.nxplay.util.NXPDeviceUtil;
import com.callalin.nxplay.util.NXPUtil;

/**
 * 친구추천 리스트
 * 
 */
public class NXPRecommendedFriendListActivity extends NXPActivity
{
    private NXPCommonHeaderView mCommonHeaderView;
    private TextView tv_RecommendFriendCount;
    private Button btn_Invite;
    private Button btn_Copy;
    /**
     * Set when Invite starts a request and cleared in both of its callbacks. While it is true, a
     * tap sends no request, but the click is still logged.
     */
    private boolean isClickInvite = false;
    private boolean isClickCopy = false;
    /**
     * View id used for the view log in onCreate and for both click logs, so all three share one
     * screen name.
     */
    private final String A2S_VIEWID = "Invitation";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The small layout is used only when both checks hold. Density 320 with height 1024 picks
        // the _1024 layout, while density 320 with height 1280, or density 240 with height 800,
        // gets the default layout.
        if (NXPDeviceUtil.screenDensity(this) == 320 && NXPDeviceUtil.getScreenHeight(getWindowManager()) <= 1024)
        {
            super.setContentView(R.layout.activity_recommended_friend_layout_1024);
        }
        else
        {
            super.setContentView(R.layout.activity_recommended_friend_layout);
        }

        // Order matters. The later steps use the fields set by initViews. initData runs last
        // because its callbacks write the count view and may call performClick on btn_Invite,
        // which needs the listener already in place.
        initViews();
        setupViews();
        setupListener();
        initData();

        new PlayLog(this).SendA2SViewLog(A2S_VIEWID, null);
    }

    private void initViews()
    {
        mCommonHeaderView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
        tv_RecommendFriendCount = (TextView) findViewById(R.id.myRecommendFriendCount);
        btn_Invite = (Button) findViewById(R.id.btn_Invite);
        btn_Copy = (Button) findViewById(R.id.btn_Copy);
    }

    private void setupViews()
    {
        // 타이틀
        mCommonHeaderView.setText(getString(R.string.playlock_invite_recommend_friend_list));
    }

    private void setupListener()
    {

        btn_Invite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                if(!isClickInvite) {
                    isClickInvite = true;

                    // The loading dialog stays up until one of the two request callbacks dismisses
                    // it.
                    showLoadingDialog();
                    // 추천친구수 초대서비스
                    new NXRetrofitAPI<>(NXPRecommendedFriendListActivity.this, NXPRecommendedFriendResult.class, NXRetrofitAPI.CRYPTTYPE.NONE).request("/svc/getTemplateForPlayLockInvitation.nx", null, new NXRetrofitAPI.NXAPIListener() {

                        // The interface callbacks receive the base NXPAPIResult. They cast it to
                        // the result class given to the constructor and hand off to the typed
                        // overloads below, which are plain methods of this anonymous listener.
                        @Override
                        public void onComplete(NXPAPIResult result) {
                            onComplete((NXPRecommendedFriendResult) result);
                        }

                        @Override
                        public void onError(int errCode, String errMsg, NXPAPIResult result, Exception e) {
                            onError(errCode, errMsg, (NXPRecommendedFriendResult) result, e);
                        }

                        public void onError(int errCode, String errMsg, NXPRecommendedFriendResult result, Exception e) {
                            dismissLoadingDialog();
                            // Clearing the flag on error lets the user tap again to retry.
                            isClickInvite = false;
                            showErrorAlertMessage(errCode, errMsg, null, false);
                        }

                        public void onComplete(NXPRecommendedFriendResult result) {
                            dismissLoadingDialog();

                            final String templateText = result.getTemplate();
                            final String installURL = result.getInstallURL();
                            // Shared text is the template, a newline, then the install URL, sent
                            // as text/plain with two empty strings for the other arguments.
                            NXPUtil.shareData(NXPRecommendedFriendListActivity.this, "text/plain", "", "", templateText + "\n" + installURL);
                            isClickInvite = false;
                        }
                    });
                }

                // Runs on every tap, outside the guard, so skipped taps are counted too.
                new PlayLog(NXPRecommendedFriendListActivity.this).SendA2SClickLog(A2S_VIEWID, "Invitation_Invite", null);
            }
        });

        btn_Copy.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {

                // Same guard as Invite, but with its own flag, so Invite and Copy can each have
                // one request running at the same time.
                if(!isClickCopy) {
                    isClickCopy = true;

                    showLoadingDialog();
                    // 추천친구수 초대서비스
                    new NXRetrofitAPI<>(NXPRecommendedFriendListActivity.this, NXPRecommendedFriendResult.class, NXRetrofitAPI.CRYPTTYPE.NONE).request("/svc/getTemplateForPlayLockInvitation.nx", null, new NXRetrofitAPI.NXAPIListener() {

                        @Override
                        public void onComplete(NXPAPIResult result) {
                            onComplete((NXPRecommendedFriendResult) result);
                        }

                        @Override
                        public void onError(int errCode, String errMsg, NXPAPIResult result, Exception e) {
                            onError(errCode, errMsg, (NXPRecommendedFriendResult) result, e);
                        }

                        public void onError(int errCode, String errMsg, NXPRecommendedFriendResult result, Exception e) {
                            dismissLoadingDialog();
                            // Unlike Invite, the alert is shown before the flag is cleared. Both
                            // flows end with the flag reset.
                            showErrorAlertMessage(errCode, errMsg, null, false);
                            isClickCopy = false;
                        }

                        public void onComplete(final NXPRecommendedFriendResult result) {
                            dismissLoadingDialog();

                            final String templateText = result.getTemplate();
                            final String installURL = result.getInstallURL();

                            // Built fresh for each successful fetch. The confirm listener refers
                            // to dlg to close it, which is why dlg is final.
                            final NXPAlertDialog dlg = new NXPAlertDialog(NXPRecommendedFriendListActivity.this);
                            dlg.setTitle(R.string.playlock_invite_recommend_friend_list);
                            dlg.setMessage(templateText + "\n" + installURL);
                            dlg.setConfirmButton(getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The clipboard is written only from this confirm handler,
                                    // using the same template-newline-URL text shown in the
                                    // dialog.
                                    NXPCommonUtil.clipboardManagerSetText(
                                            NXPRecommendedFriendListActivity.this,
                                            templateText + "\n" + installURL);

                                    Toast.makeText(NXPRecommendedFriendListActivity.this,
                                            R.string.toast_playlock_msg_copy_complete,
                                            Toast.LENGTH_SHORT).show();
                                    dlg.dismiss();
                                }
                            });
                            dlg.show();
                            // Cleared as soon as the dialog is shown, not when it closes, so
                            // another tap can start a new fetch while this dialog is still open.
                            isClickCopy = false;
                        }
                    });
                }

                new PlayLog(NXPRecommendedFriendListActivity.this).SendA2SClickLog(A2S_VIEWID, "Invitation_Copy", null);
            }
        });
    }

    private void initData()
    {
        getRecommendedCountPlayLock();
    }

    /**
     * Reads the launch intent. Only a showActivityType extra equal to 2 does anything. A missing
     * extra, 0 or any other value leaves the screen as it is. Both callbacks of the count request
     * call this, so it runs after the count has settled.
     */
    private void showActivityByLandingType() {
        Intent intent = getIntent();
        if (intent != null) {
            // "친구초대 바로가기" 에서 넘어온 처리
            if (intent.hasExtra("showActivityType")) {
                int showActivityType = intent.getIntExtra("showActivityType", 0);
                if (showActivityType == 2) {
                    // performClick runs the Invite listener, so it goes through the same guard and
                    // sends the same click log as a real tap.
                    this.btn_Invite.performClick();
                }
            }
        }
    }

    /**
     * Count request uses the UDID crypt type, unlike the template requests, which use NONE.
     */
    private void getRecommendedCountPlayLock() {
        // 추천친구수 조회
        new NXRetrofitAPI<>(this, NXPRecommendCountInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/playlock/getRecommendedCount.nx", null, new NXRetrofitAPI.NXAPIListener() {
            @Override
            public void onComplete(NXPAPIResult result) {
                onComplete((NXPRecommendCountInfo) result);
            }

            @Override
            public void onError(int errCode, String errMsg, NXPAPIResult result, Exception e) {
                onError(errCode, errMsg, (NXPRecommendCountInfo) result, e);
            }

            public void onError(int errCode, String errMsg, NXPRecommendCountInfo result, Exception e) {
                // On error the count shows 0 and an alert is raised, with true passed as the last
                // argument, unlike the template errors, which pass false.
                tv_RecommendFriendCount.setText("0");
                showErrorAlertMessage(errCode, errMsg, null, true);
                showActivityByLandingType();
            }

            public void onComplete(NXPRecommendCountInfo result) {
                // "%,d" groups digits using the default locale. A count of 12345 shows as "12,345"
                // where a comma is the group separator.
                tv_RecommendFriendCount.setText(String.format("%,d", result.recommendedCount));
                // Saves the count to the inherited pref object, then sends a broadcast with the
                // finish_balance_update action.
                pref.setInviteFriendCount(result.recommendedCount);

                NXPUtil.sendNXPBroadCast(NXPRecommendedFriendListActivity.this,
                        "com.callalin.nxplay.action.finish_balance_update");

                showActivityByLandingType();
            }
        });
    }
}
