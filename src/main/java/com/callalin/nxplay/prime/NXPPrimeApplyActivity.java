/*
 * Shows a welcome screen for the prime package and, when its shop button is tapped, checks
 * membership before opening the welcome kit page in the in-app browser. The check runs
 * asynchronously through NXPPrimeInfoManager. A member whose grade is "live" goes straight to the
 * page. Any other member first has ATL info fetched, and only versions 0 and 2 run migrateToAtl2
 * and then open the page. Non-members get a dialog and API errors get an alert. The page is opened
 * with request code 15001, and onActivityResult uses that code to send a badge broadcast when
 * needed and then finish.
 */
package com.callalin.nxplay.prime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.entity.NXPNXAccountEntity;
import com.callalin.nxplay.entity.NXPPrimeInitResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtil;

public class NXPPrimeApplyActivity extends NXPActivity {
    /**
     * Created once in onCreate and handed to getPrimeInfo for the membership request started from
     * the shop button.
     */
    public LoadingDialog mLoadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime_apply);

        mLoadingDialog = LoadingDialog.getDialog(this, 1);

        TextView mNickNameView = findViewById(R.id.tvUserNickname);
        // The nickname goes into a format string and the result is parsed as HTML, so markup in
        // the resource is rendered as styling rather than shown as text.
        mNickNameView.setText(HtmlCompat.fromHtml(getString(R.string.prime_welcome_apply_nickname_format, pref.getNexonComNickName()), HtmlCompat.FROM_HTML_MODE_COMPACT));

        TextView mThanksMessageView = findViewById(R.id.tvThanksMessage);
        mThanksMessageView.setText(HtmlCompat.fromHtml(getString(R.string.prime_welcome_apply_package_msg), HtmlCompat.FROM_HTML_MODE_COMPACT));

        // 닫기
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 프라임 회원 확인 후 웰컴 키트 페이지로 이동
        findViewById(R.id.vBtnGoShop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asynchronous: the branches below run only when the listener is called, and each
                // tap starts a new request.
                NXPPrimeInfoManager.getInstance().getPrimeInfo(NXPPrimeApplyActivity.this, mLoadingDialog, false, new NXRetrofitAPI.NXAPIListener() {
                    @Override
                    public void onComplete(NXPAPIResult result) {
                        NXPPrimeInitResult primeInitResult = (NXPPrimeInitResult) result;
                        if (primeInitResult.mIsPrimeMember) {
                            // The constant comes first, so a null grade compares false and falls
                            // through to the ATL branch instead of throwing.
                            if ("live".equals(primeInitResult.mPrimeInfoGrade)) {
                                NXBrowserManager browserManager = new NXBrowserManager();
                                browserManager.goURL(NXPPrimeApplyActivity.this, "https://membership.example/Promotion/WelcomeKit", 15001, false, false, false);
                            } else {
                                NXPPrimeInfoManager.getInstance().getATLInfo(NXPPrimeApplyActivity.this, new NXRetrofitAPI.NXAPIListener() {
                                    @Override
                                    public void onComplete(NXPAPIResult result) {
                                        NXPNXAccountEntity nxAccountEntity = (NXPNXAccountEntity) result;

                                        // Only versions 0 and 2 lead on to the migration and the
                                        // page; any other version ends the tap with no page and no
                                        // message.
                                        if (nxAccountEntity.nexonComATLVersion == 2 || nxAccountEntity.nexonComATLVersion == 0) {
                                            // Runs before the page is opened, with both extra
                                            // arguments null.
                                            NXPUtil.migrateToAtl2(NXPPrimeApplyActivity.this, null, null);

                                            NXBrowserManager browserManager = new NXBrowserManager();
                                            browserManager.goURL(NXPPrimeApplyActivity.this, "https://membership.example/Promotion/WelcomeKit", 15001, false, false, false);
                                        }
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMessage, NXPAPIResult apiResult, Exception exception) {
                                        showErrorAlertMessage(errorCode, errorMessage, null, false);
                                    }
                                });
                            }
                        } else {
                            // Reached for any non-member result, whatever its grade.
                            NXPUtil.showDialogNotPrimeUser(NXPPrimeApplyActivity.this, false);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, NXPAPIResult apiResult, Exception exception) {
                        showErrorAlertMessage(errorCode, errorMessage, null, false);
                    }
                });

            }
        });

        // 프라임 APPLY 화면 ENTER
        new PlayLog(this).SendA2SViewLog("PrimeNew", null, null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 15001 is the request code given to goURL in both welcome-kit branches, so this block
        // handles returns from that page only.
        if (15001 == requestCode) {
            // The broadcast is skipped only when the returned data carries
            // isBroadcastReceiverFinish set to true; null data, a missing extra or a false extra
            // all send it.
            if (data == null || !data.hasExtra("isBroadcastReceiverFinish") || !data.getBooleanExtra("isBroadcastReceiverFinish", false)) {
                NXPUtil.sendNXPBroadCast(NXPPrimeApplyActivity.this, "com.callalin.nxplay.ACTION_PRIME_BADGE_CLICK");
            }

            // The screen closes after any return with this request code, whatever the result code.
            finish();
        }
    }
}
