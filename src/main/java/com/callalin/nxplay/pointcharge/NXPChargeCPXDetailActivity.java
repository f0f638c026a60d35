/*
 * Shows the detail screen of one charge offer and starts the user's join flow. onCreate reads
 * companyCode and contractNo from the launching intent and picks where the detail comes from. Code
 * 1 requests the detail directly. Code 2 first loads the advertising ID and lets
 * NXPChargeCPXDetailActivityAdIDListener send the request, and any other code shows an alert.
 * Whichever listener receives the detail stores it in mADInfo and then calls afterInit, which
 * fills the header, description and reward texts and wires the cancel and join buttons, so mADInfo
 * must be set before afterInit runs.
 */
package com.callalin.nxplay.pointcharge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.entity.NXPCPXDetailInfoResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.AdvertisingIDLoader;
import com.callalin.nxplay.util.NXPUtilConfirmListener;

import java.util.HashMap;

public class NXPChargeCPXDetailActivity extends NXPActivity {

    /**
     * Stays 0 when the intent lacks either extra, which sends onCreate to the alert branch.
     */
    public int mCompanyCode = 0;
    /**
     * Sent as contractNo in both detail requests; the ad ID listener also reads it from here.
     */
    public long mContractNo = 0;

    public NXPCommonHeaderView mNXPCommonHeaderView;
    public NXPTextView descText;
    public TextView rewardPointText;
    public Button cancelBtn, joinBtn;
    /**
     * Detail returned by the server; null until a detail listener stores it, and read by afterInit
     * and by the join result listener.
     */
    public NXPADInfo mADInfo;

    public View bonusPointLayout; // 보너스 포인트 레이아웃
    public TextView bonusPointText; // 보너스 포인트 텍스트
    public ImageView bonusBadge; // 보너스 배지

    public NXPAdIDConfirmDialog mAdIDConfirmDlg = null;
    public NXPAdIDOptOutConfirmDialog mAdIDOptOutDlg = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_detail_layout);

        // A recreated instance finishes at once instead of rebuilding the screen from saved state,
        // so no detail request is repeated.
        if(savedInstanceState != null) {
            finish();
            return;
        }

        LoadingDialog.getDialog(this, 1);

        Intent extras = getIntent();
        // Both extras must be present; if only one is there, both fields keep their defaults.
        if (extras != null && extras.hasExtra("companyCode") == true && extras.hasExtra("contractNo")) {
            mCompanyCode = extras.getIntExtra("companyCode", 0);
            mContractNo = extras.getLongExtra("contractNo", 0);
        }

        mNXPCommonHeaderView = (NXPCommonHeaderView)findViewById(R.id.common_headerview);
        descText = (NXPTextView)findViewById(R.id.desc_text);
        rewardPointText = (TextView)findViewById(R.id.reward_point_text);
        cancelBtn = (Button)findViewById(R.id.cancelBtn);
        joinBtn = (Button)findViewById(R.id.joinBtn);

        bonusPointLayout = findViewById(R.id.bonus_point_layout);
        bonusPointText = (TextView)findViewById(R.id.bonus_point_text);
        bonusBadge = (ImageView)findViewById(R.id.bonus_badge);

        // Code 1 posts contractNo alone; the loading dialog shown here is dismissed by
        // NXPChargeCPXDetailActivityInfoListener on both success and error.
        if(mCompanyCode == 1) {
            String param = "/svc/getCPXDetailInfoPlayLock.nx";
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("contractNo", mContractNo);
            showLoadingDialog();
            new NXRetrofitAPI<NXPCPXDetailInfoResult>(this, NXPCPXDetailInfoResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request(param, map, new NXPChargeCPXDetailActivityInfoListener(this));
        }
        else if(mCompanyCode == 2) {
            // Code 2 sends no request here; the listener builds it once the advertising ID lookup
            // on the application context finishes.
            new AdvertisingIDLoader().getAdvertisingID(getApplicationContext(), new NXPChargeCPXDetailActivityAdIDListener(this));
        }
        else {
            // Any other code, including the default 0, shows an alert whose confirm listener
            // receives code 12; a failure to show it is only printed.
            try {
                NXPAlertDialog dlg = new NXPAlertDialog(this);
                dlg.setMessage(R.string.playlock_cpx_reward_remain_empty_key);
                dlg.setConfirmButton(new NXPUtilConfirmListener(this, dlg, 12));
                dlg.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders mADInfo and wires the buttons. Only two shapes of detail are drawn: a point-station
     * ad without cpq info, and an in-house ad where both are null. When cpqADInfo is present or
     * mADInfo is null, the texts stay as laid out and only the buttons get listeners.
     */
    public static void afterInit(NXPChargeCPXDetailActivity activity) {
        if(activity.mADInfo != null) {
            if(activity.mADInfo.pointStationADInfo != null && activity.mADInfo.cpqADInfo == null) {
                HashMap<String, Object> a2sInfoMap = new HashMap<String, Object>();
                // The view log carries the point-station adKey, while the in-house branch logs
                // execNo under a different key.
                a2sInfoMap.put("CPX_offerwall_adkey",  activity.mADInfo.pointStationADInfo.adKey + "");
                new PlayLog(activity).SendA2SViewLog("ChargeCPX", null, a2sInfoMap);

                String message = activity.mADInfo.pointStationADInfo.message;
                // The regex matches a literal backslash followed by n, so a message holding the
                // characters a\nb becomes a<br/>b before the link-aware text view receives it.
                message = message.replaceAll("\\\\n", "<br/>");
                activity.mNXPCommonHeaderView.setText(Html.fromHtml(activity.mADInfo.pointStationADInfo.title));
                activity.descText.setTextWithInAppLink(message);

                // The bonus layout appears only when bonusKey and bonusValue are both positive;
                // otherwise the single reward line is shown and the badge is hidden.
                if(activity.mADInfo.pointStationADInfo.bonusKey > 0 && activity.mADInfo.pointStationADInfo.bonusValue > 0) {
                    activity.bonusPointLayout.setVisibility(View.VISIBLE);
                    activity.rewardPointText.setVisibility(View.GONE);
                    activity.bonusBadge.setVisibility(View.VISIBLE);

                    // Grouped formatting follows the default locale, e.g. 1500 and 300 give
                    // "1,500" and "300" joined by the bonus label, each followed by the
                    // point-initial string.
                    String rewardText = String.format("%,d", activity.mADInfo.pointStationADInfo.actionRewardValue) + activity.getString(R.string.playlock_point_initial) + " + 보너스 " + String.format("%,d", activity.mADInfo.pointStationADInfo.bonusValue) + activity.getString(R.string.playlock_point_initial);
                    SpannableStringBuilder sb = new SpannableStringBuilder(rewardText);
                    // The colour span runs from 0 to the formatted reward length plus one, so for
                    // "1,500" it covers indexes 0 to 5: the digits and the one character after
                    // them.
                    sb.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")), 0, (String.format("%,d", activity.mADInfo.pointStationADInfo.actionRewardValue).length() + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    activity.bonusPointText.setText(sb);
                }
                else {
                    activity.bonusPointLayout.setVisibility(View.GONE);
                    activity.rewardPointText.setVisibility(View.VISIBLE);
                    activity.bonusBadge.setVisibility(View.GONE);
                    // Point-station rewards are always shown in points, with a leading plus sign.
                    activity.rewardPointText.setText("+" + String.format("%,d", activity.mADInfo.pointStationADInfo.actionRewardValue) + activity.getString(R.string.playlock_point_initial));
                }
            }
            else if(activity.mADInfo.pointStationADInfo == null && activity.mADInfo.cpqADInfo == null) {
                HashMap<String, Object> a2sInfoMap = new HashMap<String, Object>();
                // In-house ads are logged by execution number instead of an ad key.
                a2sInfoMap.put("CPX_Inhouse_execution",  activity.mADInfo.execNo + "");
                new PlayLog(activity).SendA2SViewLog("ChargeCPX", null, a2sInfoMap);

                String message = activity.mADInfo.message;
                message = message.replaceAll("\\\\n", "<br/>");
                activity.mNXPCommonHeaderView.setText(Html.fromHtml(activity.mADInfo.title));
                activity.descText.setTextWithInAppLink(message);

                if(activity.mADInfo.bonusKey > 0 && activity.mADInfo.bonusValue > 0) {
                    activity.bonusPointLayout.setVisibility(View.VISIBLE);
                    activity.rewardPointText.setVisibility(View.GONE);
                    activity.bonusBadge.setVisibility(View.VISIBLE);

                    // actionRewardType picks the unit of the base reward: 1 points, 2 the
                    // impression box text, 3 the coupon text. The bonus part is always in points.
                    // For any other type bonusPointText is not set.
                    if(activity.mADInfo.actionRewardType == 1) {
                        String rewardText = String.format("%,d", activity.mADInfo.actionRewardValue) + activity.getString(R.string.playlock_point_initial) + " + 보너스 " + String.format("%,d", activity.mADInfo.bonusValue) + activity.getString(R.string.playlock_point_initial);
                        SpannableStringBuilder sb = new SpannableStringBuilder(rewardText);
                        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")), 0, (String.format("%,d", activity.mADInfo.actionRewardValue).length() + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        activity.bonusPointText.setText(sb);
                    }
                    else if(activity.mADInfo.actionRewardType == 2) {
                        String rewardText = String.format("%,d", activity.mADInfo.actionRewardValue) + activity.getString(R.string.playlock_impression_box_text) + " + 보너스 " + String.format("%,d", activity.mADInfo.bonusValue) + activity.getString(R.string.playlock_point_initial);
                        SpannableStringBuilder sb = new SpannableStringBuilder(rewardText);
                        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")), 0, (String.format("%,d", activity.mADInfo.actionRewardValue).length() + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        activity.bonusPointText.setText(sb);
                    }
                    else if(activity.mADInfo.actionRewardType == 3) {
                        String rewardText = String.format("%,d", activity.mADInfo.actionRewardValue) + activity.getString(R.string.playlock_chargecpx_coupon_text) + " + 보너스 " + String.format("%,d", activity.mADInfo.bonusValue) + activity.getString(R.string.playlock_point_initial);
                        SpannableStringBuilder sb = new SpannableStringBuilder(rewardText);
                        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")), 0, (String.format("%,d", activity.mADInfo.actionRewardValue).length() + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        activity.bonusPointText.setText(sb);
                    }
                }
                else {
                    activity.bonusPointLayout.setVisibility(View.GONE);
                    activity.rewardPointText.setVisibility(View.VISIBLE);
                    activity.bonusBadge.setVisibility(View.GONE);

                    // The unit choice matches the bonus case; any other type leaves
                    // rewardPointText unchanged.
                    if(activity.mADInfo.actionRewardType == 1) {
                        activity.rewardPointText.setText("+" + String.format("%,d", activity.mADInfo.actionRewardValue) + activity.getString(R.string.playlock_point_initial));
                    }
                    else if(activity.mADInfo.actionRewardType == 2) {
                        activity.rewardPointText.setText("+" + String.format("%,d", activity.mADInfo.actionRewardValue) + activity.getString(R.string.playlock_impression_box_text));
                    }
                    else if(activity.mADInfo.actionRewardType == 3) {
                        activity.rewardPointText.setText("+" + String.format("%,d", activity.mADInfo.actionRewardValue) + activity.getString(R.string.playlock_chargecpx_coupon_text));
                    }
                }
            }
        }

        // The click listener gets 0 for the cancel button and 1 for the join button; afterInit
        // wires both on every call, even when mADInfo is null.
        activity.cancelBtn.setOnClickListener(new NXPChargeCPXDetailActivityClickListener(activity, 0));

        activity.joinBtn.setOnClickListener(new NXPChargeCPXDetailActivityClickListener(activity, 1));
    }
}
