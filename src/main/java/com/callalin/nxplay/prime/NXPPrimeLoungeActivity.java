/*
 * Shows the prime lounge from prime data passed in the "prime_info_data" intent extra: nickname,
 * cashback amount, membership period and terms text. The welcome-package section is hidden when
 * the apply status is 2. Its buttons open membership web pages in the in-app browser, the card
 * screen, the shop product list, or a cashback info dialog, and each sends its own click log. The
 * card screen receives the same prime data, so it can show the card without another request. On
 * entry the screen sends a view log and then calls getPromotion on the NPAccount instance with the
 * key "prime".
 */
package com.callalin.nxplay.prime;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.fsn.cauly.Y.i$a;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPPrimeInitResult;

import kr.co.callalin.npaccount.NPAccount;

public class NXPPrimeLoungeActivity extends NXPActivity {
    /**
     * Read from the intent in onCreate, then read again later by the card and cashback click
     * handlers.
     */
    public NXPPrimeInitResult mPrimeInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPrimeInfo = (NXPPrimeInitResult) getIntent().getSerializableExtra("prime_info_data");

        setContentView(R.layout.activity_prime_lounge);

        TextView nickNameTextView = findViewById(R.id.tvUserNickname);
        nickNameTextView.setText(HtmlCompat.fromHtml(getString(R.string.prime_lounge_nickname_format, pref.getNexonComNickName()), HtmlCompat.FROM_HTML_MODE_COMPACT));

        TextView mCashbackTextView = findViewById(R.id.tvCashback);
        // The amount is grouped with the default locale's separator, so 12345 shows as "12,345P"
        // where that separator is a comma.
        mCashbackTextView.setText(String.format("%,dP", mPrimeInfo.mPrimeInfoCashBackAmount));

        TextView mUserPeriodView = findViewById(R.id.tvUserPeriod);
        // Both dates are inserted as received, start date first and end date second.
        mUserPeriodView.setText(getString(R.string.prime_lounge_user_period, mPrimeInfo.mPrimeInfoStartDate, mPrimeInfo.mPrimeInfoEndDate));

        // Any other status leaves the section at its layout visibility.
        if (mPrimeInfo.mWelcomeApplyStatus == 2) {
            findViewById(R.id.llWelcomePackageLayout).setVisibility(View.GONE);
        }

        // Terms text from the data takes priority; the static terms layout appears only when that
        // text is empty or null.
        if (!TextUtils.isEmpty(mPrimeInfo.mPrimeTermsLounge)) {
            TextView tvTerms = findViewById(R.id.tvTerms);
            tvTerms.setText(HtmlCompat.fromHtml(mPrimeInfo.mPrimeTermsLounge, HtmlCompat.FROM_HTML_MODE_COMPACT));
            tvTerms.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llTermsLayout).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tvGoWelcomePackage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NXBrowserManager browserManager = new NXBrowserManager();
                // Unlike the apply screen, this passes -1 as the request code, and this activity
                // handles no result from the page.
                browserManager.goURL(NXPPrimeLoungeActivity.this, "https://membership.example/Promotion/WelcomeKit", -1, true, false, false);

                new PlayLog(NXPPrimeLoungeActivity.this).SendA2SClickLog("Prime", "Prime_Welcome", null);
            }
        });

        findViewById(R.id.ivCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both card triggers build the same intent and differ only in the click log name
                // they send.
                Intent intent = new Intent(NXPPrimeLoungeActivity.this, NXPPrimeCardActivity.class);
                intent.putExtra("prime_info_data", mPrimeInfo);
                // setFlags replaces any flags already on the intent. With CLEAR_TOP, if a card
                // screen is already in the task, the activities above it are cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                new PlayLog(NXPPrimeLoungeActivity.this).SendA2SClickLog("Prime", "Prime_Card2", null);
            }
        });

        findViewById(R.id.ivCardLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NXPPrimeLoungeActivity.this, NXPPrimeCardActivity.class);
                intent.putExtra("prime_info_data", mPrimeInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                new PlayLog(NXPPrimeLoungeActivity.this).SendA2SClickLog("Prime", "Prime_Card", null);
            }
        });

        findViewById(R.id.ivBasicCashbackQuestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NXPAlertDialog dialog = new NXPAlertDialog(NXPPrimeLoungeActivity.this);
                dialog.setTitle(R.string.prime_lounge_cash_bag_info_title);

                // Falls back to the string resource when no cash terms were sent.
                if (TextUtils.isEmpty(mPrimeInfo.mPrimeTermsCash)) {
                    dialog.setMessage(R.string.prime_lounge_cash_bag_info_message);
                } else {
                    String primeTermsCash = mPrimeInfo.mPrimeTermsCash;
                    // The message view is styled and filled directly rather than through
                    // setMessage, so the HTML markup in the terms is rendered.
                    dialog.setMessageTextColor();
                    dialog.messageTextView.setText(HtmlCompat.fromHtml(primeTermsCash, HtmlCompat.FROM_HTML_MODE_COMPACT));
                }

                dialog.setConfirmButton(null);
                dialog.show();
            }
        });

        findViewById(R.id.vBtnGoShop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // No prime data is passed to the shop list, unlike the card screen.
                intent.setClass(NXPPrimeLoungeActivity.this, NXPPrimeShopProductListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                new PlayLog(NXPPrimeLoungeActivity.this).SendA2SClickLog("Prime", "Prime_Shop", null);
            }
        });

        findViewById(R.id.tvAlliance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NXBrowserManager browserManager = new NXBrowserManager();
                browserManager.goURL(NXPPrimeLoungeActivity.this, "https://membership.example/Special/List", -1, true, false, false);

                new PlayLog(NXPPrimeLoungeActivity.this).SendA2SClickLog("Prime", "Prime_Special", null);
            }
        });

        findViewById(R.id.tvPrimeService).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NXBrowserManager browserManager = new NXBrowserManager();
                browserManager.goURL(NXPPrimeLoungeActivity.this, "https://membership.example/", -1, true, false, false);

                new PlayLog(NXPPrimeLoungeActivity.this).SendA2SClickLog("Prime", "Prime_Detail", null);
            }
        });

        // 프라임 라운지 ENTER
        new PlayLog(this).SendA2SViewLog("Prime", null, null);


        NPAccount npAccount = NPAccount.getInstance(this);
        // The promotion request starts only after the view log is sent and all listeners are set.
        // i$a is built from the same account, this activity and the same "prime" key.
        npAccount.getPromotion(this, "prime", new i$a(npAccount, this, "prime"));
    }
}
