/*
 * Shows the detail screen for one charge ad and lets the user join it. The ad comes from a server
 * detail request when both the companyCode and contractNo arguments are positive. Otherwise it is
 * the selected ad of an NXPPointChargeMainFragment already in the activity. Either way the data
 * lands in adInfo, and updateRewardViews fills the header, description and reward text and then
 * installs the cancel and join listeners. Joining first obtains the advertising ID and sends a
 * join request. The returned remainType then decides whether the ad's action URI is opened and
 * completion and refresh-time records are stored, or a message dialog is shown.
 */
package com.callalin.nxplay.pointcharge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.custom.MessageDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.entity.NXPCPXRefreshTimeInfo;
import com.callalin.nxplay.entity.NXPNotifyCompleteInfo;
import com.callalin.nxplay.entity.NXPPointStationADInfo;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.util.AdvertisingIDLoader;
import com.callalin.nxplay.util.BroadcastUtil;
import com.callalin.nxplay.util.NXPRockUtil;

import java.util.HashMap;
import java.util.List;

public class NXPChargeCPXDetailFragment extends NXPFragment {
    /**
     * Selects the detail API in requestCpxDetail: 1 uses the play-lock endpoint, 2 uses the point
     * station endpoint keyed by advertising ID, and any other positive value shows a message and
     * closes. The default 0 means the ad is taken from the main fragment instead.
     */
    private int companyCode = 0;
    /**
     * Ad contract number from the arguments; it must be above 0, together with companyCode, for a
     * server request to be made.
     */
    private long contractNo = 0;
    /**
     * Ad being shown. It stays null until the main fragment lookup or a detail response fills it,
     * and every view update and click handler checks it first.
     */
    private NXPADInfo adInfo;
    /**
     * Scratch copy of the activity's fragment list, refilled on each lookup of
     * NXPPointChargeMainFragment.
     */
    private List<Fragment> fragments;
    private NXPCommonHeaderView headerView;
    private NXPTextView descText;
    private TextView rewardPointText;
    private Button cancelButton;
    private Button joinButton;

    private Activity activity;
    private View bonusPointLayout;
    private TextView bonusPointText;
    private ImageView bonusBadge;
    /**
     * Holds the advertising-ID opt-out confirmation dialog that requestJoin creates when the ID is
     * unavailable.
     */
    private NXPAdIDOptOutConfirmDialog loadingDialog = null;

    /**
     * Progress helper passed to every NXPAPI instance made here, created once in onCreate.
     */
    private LoadingDialog loadingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation after a saved state the fragment closes itself instead of rebuilding.
        // activity, loadingHelper and the argument fields then stay unset.
        if (savedInstanceState != null) {
            closeFragment(getFragmentManager());
            return;
        }

        activity = getActivity();
        loadingHelper = LoadingDialog.create(activity, false, 1);

        // Without arguments both codes stay 0, which sends onCreateView down the main fragment
        // lookup path.
        Bundle bundle = getArguments();
        if(bundle != null){
            companyCode = bundle.getInt("companyCode");
            contractNo = bundle.getLong("contractNo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_charge_detail_layout, container, false);

        headerView = (NXPCommonHeaderView) view.findViewById(R.id.common_headerview);
        // The tag string matches the one used for analytics and the opt-out dialog, so the
        // header's back action can be tied to this fragment.
        headerView.setBackButtonTag("NXPChargeCPXDetailFragment");

        // Views must be bound before either data path runs, because the main fragment lookup calls
        // updateRewardViews synchronously and writes into these views.
        bindViews(view);

        // Both values must be positive to fetch from the server. For example, companyCode 2 with
        // contractNo 0 falls back to the main fragment lookup.
        if(contractNo > 0 && companyCode > 0){
            requestCpxDetail();
        }else{
            findAdInfoFromMainFragment();
        }

        return view;
    }

    private void bindViews(View view) {
        descText = (NXPTextView) view.findViewById(R.id.desc_text);
        rewardPointText = (TextView) view.findViewById(R.id.reward_point_text);
        cancelButton = (Button) view.findViewById(R.id.cancelBtn);
        joinButton = (Button) view.findViewById(R.id.joinBtn);

        bonusPointLayout = view.findViewById(R.id.bonus_point_layout);
        bonusPointText = (TextView) view.findViewById(R.id.bonus_point_text);
        bonusBadge = (ImageView) view.findViewById(R.id.bonus_badge);
    }

    /**
     * Copies the selected ad from the first NXPPointChargeMainFragment found in the activity's
     * fragment manager. If none is present, adInfo stays null, and updateRewardViews then only
     * attaches the button listeners.
     */
    private void findAdInfoFromMainFragment() {
        fragments = getActivity().getSupportFragmentManager().getFragments();
        Fragment mainFragment;
        // The loop stops at the first match, so any later instances of the main fragment are
        // ignored.
        for (int i = 0; i < fragments.size(); i++) {
            mainFragment = fragments.get(i);
            if (mainFragment instanceof NXPPointChargeMainFragment) {
                NXPPointChargeMainFragment pointChargeMainFragment = (NXPPointChargeMainFragment) mainFragment;
                if(pointChargeMainFragment != null){
                    adInfo = pointChargeMainFragment.getSelectedAdInfo();
                }
                break;
            }
        }
        // Runs even when no ad was found, so the buttons still get listeners and cancel can close
        // the screen.
        updateRewardViews();
    }

    /**
     * Loads the ad detail from the server according to companyCode and converts the response into
     * adInfo. The views are only refreshed once a usable response arrives. Until then the buttons
     * have no listeners from this class.
     */
    private void requestCpxDetail() {
        // The play-lock response is flat, so its fields are copied straight onto a new NXPADInfo.
        if(companyCode == 1){
            new NXPAPI(activity, loadingHelper).getCPXDetailInfoPlayLock(contractNo, new NXPAPI.NXPAPIListener() {
                @Override
                public void onError(int errorCode, String errorMessage, int requestCode, NXPAPIResultSet response, Exception exception) {
                    handleAPIError(errorCode, errorMessage, response, true);
                }

                @Override
                public void onComplete(NXPAPIResultSet response) {
                    // A null response produces no dialog and no view update, leaving the screen
                    // without data or button listeners.
                    if(response != null){
                        // returnValue 39000 shows the landing_cpx_product_not_found message in a
                        // non-cancelable dialog. Its confirm button is then the only way out, and
                        // it closes the fragment.
                        if(response.returnValue == 39000){
                            try{
                                final MessageDialog dialog = new MessageDialog(activity);
                                dialog.setMessage(R.string.landing_cpx_product_not_found);
                                dialog.setCancelable(false);
                                dialog.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog1, int id) {
                                        dialog.dismiss();
                                        closeFragment(getFragmentManager());
                                    }
                                });

                                dialog.show();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            // Every field updateRewardViews and the join path read for a regular
                            // ad is copied here, including the bonus fields that choose between
                            // the plain and bonus layouts.
                            adInfo = new NXPADInfo();
                            adInfo.setNo = response.setNo;
                            adInfo.execNo = response.execNo;
                            adInfo.contractNo = response.contractNo;
                            adInfo.adCategory = response.adCategory;
                            adInfo.title = response.title;
                            adInfo.resourceID = response.resourceID;
                            adInfo.commonFlag = response.commonFlag;
                            adInfo.actionURI = response.actionURI;
                            adInfo.appID = response.appID;
                            adInfo.completedLimit = response.completedLimit;
                            adInfo.message = response.message;
                            adInfo.actionRewardType = response.actionRewardType;
                            adInfo.actionRewardValue = response.actionRewardValue;
                            adInfo.unlockRewardType = response.unlockRewardType;
                            adInfo.unlockRewardValue = response.unlockRewardValue;
                            adInfo.startTime = response.startTime;
                            adInfo.endTime = response.endTime;
                            adInfo.cpxRate = response.cpxRate;
                            adInfo.offer = response.isOffer;
                            adInfo.viewPerHour = response.viewPerHour;
                            adInfo.ic1 = response.ic1;
                            adInfo.ic2 = response.ic2;
                            adInfo.displayOrder = response.displayOrder;
                            adInfo.bonusKey = response.bonusKey;
                            adInfo.bonusType = response.bonusType;
                            adInfo.bonusValue = response.bonusValue;

                            updateRewardViews();
                        }
                    }
                }
            });
        }else if(companyCode == 2){

            // The point station request needs the advertising ID, so it is only sent from the
            // asynchronous ID callback. The ID is passed along whether or not isAdIdAvailable is
            // true.
            AdvertisingIDLoader helper = new AdvertisingIDLoader();
            helper.getAdvertisingID(activity.getApplicationContext(), new AdvertisingIDLoader.AdvertisingIDLoadingListener() {
                @Override
                public void onAdIDComplete(String advertisingId, boolean providerExists, boolean isAdIdAvailable) {
                    new NXPAPI(activity, loadingHelper).getCPXDetailInfoForPointStationPlayLock(advertisingId,
                            contractNo, new NXPAPI.NXPAPIListener() {
                                @Override
                                public void onError(int errorCode, String errorMessage, int requestCode,
                                                    NXPAPIResultSet response, Exception exception) {
                                    handleAPIError(errorCode, errorMessage, response, true);
                                }

                                @Override
                                public void onComplete(NXPAPIResultSet response) {
                                    if(response != null){
                                        // Same not-found handling as the play-lock branch, closing
                                        // the fragment after confirmation.
                                        if(response.returnValue == 39000){
                                            try{
                                                final MessageDialog dialog = new MessageDialog(activity);
                                                dialog.setMessage(R.string.landing_cpx_product_not_found);
                                                dialog.setCancelable(false);
                                                dialog.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog1, int id) {
                                                        dialog.dismiss();
                                                        closeFragment(getFragmentManager());
                                                    }
                                                });

                                                dialog.show();
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }else{
                                            // Only pointStationADInfo is filled on the outer
                                            // NXPADInfo. Its own fields such as execNo keep their
                                            // defaults, and every later step therefore prefers the
                                            // nested point station values.
                                            adInfo = new NXPADInfo();
                                            NXPPointStationADInfo pointStationADInfo = new NXPPointStationADInfo();
                                            pointStationADInfo.agencyCode = response.agencyCode;
                                            pointStationADInfo.adKey = response.adKey;
                                            pointStationADInfo.title = response.title;
                                            pointStationADInfo.message = response.message;
                                            pointStationADInfo.adCategory = response.adCategory;
                                            pointStationADInfo.actionRewardValue = response.actionRewardValue;
                                            pointStationADInfo.actionURI = response.actionURI;
                                            pointStationADInfo.resourceURL = response.resourceURL;
                                            pointStationADInfo.appID = response.appID;
                                            pointStationADInfo.bonusKey = response.bonusKey;
                                            pointStationADInfo.bonusType = response.bonusType;
                                            pointStationADInfo.bonusValue = response.bonusValue;
                                            adInfo.pointStationADInfo = pointStationADInfo;

                                            updateRewardViews();
                                        }
                                    }
                                }
                            });
                }
            });
        }else{
            // Reached for a positive companyCode other than 1 or 2. This dialog is not set
            // non-cancelable, unlike the not-found dialogs, and confirming it closes the fragment.
            try{
                final MessageDialog dialog = new MessageDialog(activity);
                dialog.setMessage(R.string.playlock_cpx_reward_remain_empty_key);
                dialog.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int id) {
                        dialog.dismiss();
                        closeFragment(getFragmentManager());
                    }
                });

                dialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the layout from which nested info is present. A point station ad without cpqADInfo
     * and a regular ad with neither nested info each log a screen view and fill the title, message
     * and reward text. With cpqADInfo set, or with adInfo null, nothing is drawn.
     */
    @SuppressLint("SetTextI18n")
    private void updateRewardViews() {
        if (adInfo != null) {
            // Point station ads always show their reward in points; the reward-type switch below
            // applies only to regular ads.
            if (adInfo.pointStationADInfo != null && adInfo.cpqADInfo == null) {
                HashMap<String, String> attributes = new HashMap<>();
                // The analytics Value is the point station adKey here and the execNo for regular
                // ads, the same keys the join event uses.
                attributes.put("Value", "" + adInfo.pointStationADInfo.adKey);
                AnalyticsTracker analyticsTracker = new AnalyticsTracker(activity);
                analyticsTracker.logScreen("NXPChargeCPXDetailFragment", attributes);

                // The regex matches a literal backslash followed by n, two characters, not a
                // newline. For example, the text a\nb becomes a<br/>b before it is handed to the
                // link-aware text view.
                String messageHtml = adInfo.pointStationADInfo.message.replaceAll("\\\\n", "<br/>");
                headerView.setText(Html.fromHtml(adInfo.pointStationADInfo.title));

                descText.setTextWithInAppLink(messageHtml);
                // The bonus layout needs both a positive bonusKey and a positive bonusValue. A
                // bonusKey of 5 with bonusValue 0 still shows the plain reward line.
                if (adInfo.pointStationADInfo.bonusKey > 0 && adInfo.pointStationADInfo.bonusValue > 0) {
                    bonusPointLayout.setVisibility(View.VISIBLE);
                    rewardPointText.setVisibility(View.GONE);
                    bonusBadge.setVisibility(View.VISIBLE);
                    // The %,d format groups digits with the default locale's separator. For
                    // example, 1500 reward and 300 bonus become 1,500, the point suffix, " + 보너스
                    // ", 300 and the suffix again.
                    String totalPointStr = String.format("%,d", adInfo.pointStationADInfo.actionRewardValue)
                            + activity.getString(R.string.playlock_point_initial)
                            + " + 보너스 "
                            + String.format("%,d", adInfo.pointStationADInfo.bonusValue)
                            + activity.getString(R.string.playlock_point_initial);

                    SpannableStringBuilder str = new SpannableStringBuilder(totalPointStr);
                    // The grey span runs from index 0 to the formatted reward length plus one.
                    // With 1,500 that is 5 + 1 = 6, covering the digits and the first character of
                    // the suffix. Flag 33 is Android's SPAN_EXCLUSIVE_EXCLUSIVE.
                    str.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")), 0, String.format("%,d", adInfo.pointStationADInfo.actionRewardValue).length() + 1, 33);
                    bonusPointText.setText(str);
                } else {
                    bonusPointLayout.setVisibility(View.GONE);
                    rewardPointText.setVisibility(View.VISIBLE);
                    bonusBadge.setVisibility(View.GONE);
                    // Without a bonus, a single line is shown with a leading plus, for example
                    // +1,500 followed by the point suffix.
                    rewardPointText.setText("+" + String.format("%,d", adInfo.pointStationADInfo.actionRewardValue) + activity.getString(R.string.playlock_point_initial));
                }

            } else if (adInfo.pointStationADInfo == null && adInfo.cpqADInfo == null) {
                // Regular ads take all text and reward values from adInfo's own fields.
                HashMap<String, String> attributes = new HashMap<>();
                attributes.put("Value", "" + adInfo.execNo);
                AnalyticsTracker analyticsTracker = new AnalyticsTracker(activity);
                analyticsTracker.logScreen("NXPChargeCPXDetailFragment", attributes);

                String messageHtml = adInfo.message.replaceAll("\\\\n", "<br/>");
                headerView.setText(Html.fromHtml(adInfo.title));

                descText.setTextWithInAppLink(messageHtml);
                // The same bonus condition as the point station branch, applied to adInfo's own
                // bonusKey and bonusValue.
                if (adInfo.bonusKey > 0 && adInfo.bonusValue > 0) {
                    bonusPointLayout.setVisibility(View.VISIBLE);
                    rewardPointText.setVisibility(View.GONE);
                    bonusBadge.setVisibility(View.VISIBLE);

                    // actionRewardType picks the unit after the reward number: 1 uses the point
                    // suffix, 2 the impression box text and 3 the coupon text. The bonus part is
                    // always in points. Any other type leaves bonusPointText unchanged while the
                    // bonus layout is already visible.
                    if(adInfo.actionRewardType == 1){
                        String totalPointStr = String.format("%,d", adInfo.actionRewardValue)
                                + activity.getString(R.string.playlock_point_initial)
                                + " + 보너스 "
                                + String.format("%,d", adInfo.bonusValue)
                                + activity.getString(R.string.playlock_point_initial);
                        SpannableStringBuilder str = new SpannableStringBuilder(totalPointStr);

                        // Same span rule as the point station case: the grey color ends one
                        // character past the formatted reward number.
                        str.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")), 0, String.format("%,d", adInfo.actionRewardValue).length() + 1, 33);
                        bonusPointText.setText(str);
                    }else if(adInfo.actionRewardType == 2){
                        String totalRewardStr = String.format("%,d", adInfo.actionRewardValue)
                                + activity.getString(R.string.playlock_impression_box_text)
                                + " + 보너스 "
                                + String.format("%,d", adInfo.bonusValue)
                                + activity.getString(R.string.playlock_point_initial);
                        SpannableStringBuilder str = new SpannableStringBuilder(totalRewardStr);

                        str.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")), 0, String.format("%,d", adInfo.actionRewardValue).length() + 1, 33);
                        bonusPointText.setText(str);
                    }else if(adInfo.actionRewardType == 3){
                        String totalRewardStr = String.format("%,d", adInfo.actionRewardValue)
                                + activity.getString(R.string.playlock_chargecpx_coupon_text)
                                + " + 보너스 "
                                + String.format("%,d", adInfo.bonusValue)
                                + activity.getString(R.string.playlock_point_initial);
                        SpannableStringBuilder str = new SpannableStringBuilder(totalRewardStr);

                        str.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")), 0, String.format("%,d", adInfo.actionRewardValue).length() + 1, 33);
                        bonusPointText.setText(str);
                    }
                } else {
                    bonusPointLayout.setVisibility(View.GONE);
                    rewardPointText.setVisibility(View.VISIBLE);
                    bonusBadge.setVisibility(View.GONE);

                    // Without a bonus the plus-prefixed line uses the same three units. An unknown
                    // actionRewardType leaves rewardPointText showing whatever it held before.
                    if(adInfo.actionRewardType == 1){
                        rewardPointText.setText("+" + String.format("%,d", adInfo.actionRewardValue) + activity.getString(R.string.playlock_point_initial));
                    }else if(adInfo.actionRewardType == 2){
                        rewardPointText.setText("+" + String.format("%,d", adInfo.actionRewardValue) + activity.getString(R.string.playlock_impression_box_text));
                    }else if(adInfo.actionRewardType == 3){
                        rewardPointText.setText("+" + String.format("%,d", adInfo.actionRewardValue) + activity.getString(R.string.playlock_chargecpx_coupon_text));
                    }
                }
            }
        }

        // Listeners are attached at the end of every update. A second update replaces them rather
        // than adding more, because setOnClickListener keeps only one listener per view.
        setButtonListeners();
    }

    /**
     * Cancel closes the fragment whether or not an ad was loaded. Join does nothing without
     * adInfo; otherwise it logs an analytics event, flags the main fragment for refresh and hands
     * the ad to requestJoin.
     */
    private void setButtonListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adInfo != null) {
                    String adKey = String.valueOf(adInfo.execNo);
                    if(adInfo.pointStationADInfo != null){
                        adKey = adInfo.pointStationADInfo.adKey;
                    }
                }

                closeFragment(getFragmentManager());
            }
        });

        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adInfo != null) {
                    // The event Value follows the same key rule as the screen log: execNo as text
                    // for regular ads, adKey for point station ads.
                    String valueStr = String.valueOf(adInfo.execNo);
                    if (adInfo.pointStationADInfo != null) {
                        valueStr = adInfo.pointStationADInfo.adKey;
                    }

                    //* CPX Registered(Join)
                    HashMap<String, String> attributes = new HashMap<>();
                    attributes.put("Name", "Join");
                    attributes.put("Value", valueStr);

                    // Value2 is 1 when the ad carries a positive bonusKey and bonusValue, read
                    // from pointStationADInfo for point station ads, else 0.
                    boolean hasBonus = adInfo.pointStationADInfo != null
                            ? adInfo.pointStationADInfo.bonusKey > 0 && adInfo.pointStationADInfo.bonusValue > 0
                            : adInfo.bonusKey > 0 && adInfo.bonusValue > 0;
                    if (hasBonus){
                        attributes.put("Value2", "1");
                    } else {
                        attributes.put("Value2", "0");
                    }

                    // The join event is logged before the advertising ID is checked, so it is
                    // recorded even when the opt-out dialog later blocks the request.
                    AnalyticsTracker analyticsTracker = new AnalyticsTracker(activity);
                    analyticsTracker.logEvent("NXPChargeCPXDetailFragment", "NXP_OFFERWALL_CPX", attributes);
                }


                // The main fragment is flagged for refresh before the join request is sent, so it
                // refreshes whatever the server answers.
                if (adInfo != null) {
                    // Repeats the lookup from findAdInfoFromMainFragment, stopping at the first
                    // NXPPointChargeMainFragment found.
                    fragments = getActivity().getSupportFragmentManager().getFragments();
                    Fragment mainFragment;
                    for (int i = 0; i < fragments.size(); i++) {
                        mainFragment = fragments.get(i);
                        if (mainFragment instanceof NXPPointChargeMainFragment) {
                            NXPPointChargeMainFragment pointChargeMainFragment = (NXPPointChargeMainFragment) mainFragment;
                            if(pointChargeMainFragment != null){
                                pointChargeMainFragment.setNeedsRefresh(true);
                            }
                            break;
                        }
                    }

                    requestJoin(adInfo);
                }
            }
        });
    }

    /**
     * Sends the join request once the advertising ID is known. Success then depends on the
     * response's remainType: 1 opens the ad and records completion and refresh data, 2, 3 and 4
     * each show a message, and 7 checks Google Play services. Other values do nothing.
     */
    private void requestJoin(final NXPADInfo targetAdInfo){
        AdvertisingIDLoader helper = new AdvertisingIDLoader();
        helper.getAdvertisingID(activity.getApplicationContext(), new AdvertisingIDLoader.AdvertisingIDLoadingListener() {
            @Override
            public void onAdIDComplete(String advertisingId, boolean providerExists, boolean isAdIdAvailable) {
                // Without a usable advertising ID no join request is made. A non-cancelable
                // NXPAdIDOptOutConfirmDialog is shown instead.
                if (!isAdIdAvailable) {   // 광고 ID를 사용할 수 없는 경우
                    loadingDialog = new NXPAdIDOptOutConfirmDialog(activity);
                    loadingDialog.setCallerTag("NXPChargeCPXDetailFragment");
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                } else {
                    // Defaults describe a regular ad: an empty agency code, execNo as the key, and
                    // the ad's own category and bonusKey. A point station ad overrides all four
                    // below.
                    NXPAPI api = new NXPAPI(activity, loadingHelper);
                    String pointStationCode = "";
                    String adKey = targetAdInfo.execNo+"";
                    int adCategory = targetAdInfo.adCategory;
                    int bonusKey = targetAdInfo.bonusKey;

                    if(targetAdInfo.pointStationADInfo != null){
                        pointStationCode = targetAdInfo.pointStationADInfo.agencyCode;
                        adKey = targetAdInfo.pointStationADInfo.adKey;
                        adCategory = targetAdInfo.pointStationADInfo.adCategory;
                        bonusKey = targetAdInfo.pointStationADInfo.bonusKey;
                    }

                    // The bonusKey sent is the one from the same source as adKey, so a point
                    // station join uses the nested bonus key.
                    api.requestJoinPlayLock(adCategory,
                            advertisingId,
                            pointStationCode,
                            adKey,
                            bonusKey,
                            new NXPAPI.NXPAPIListener() {
                                @Override
                                public void onError(int errorCode, String errorMessage, int requestCode, NXPAPIResultSet response, Exception exception) {
                                    handleAPIError(errorCode, errorMessage, response, false);
                                }

                                @Override
                                public void onComplete(NXPAPIResultSet response) {
                                    // The callback reads the adInfo field rather than
                                    // targetAdInfo. The two are the same object unless adInfo was
                                    // replaced in between.
                                    if (response.remainType == 1) {
                                        // A completion record is stored only for regular ads with
                                        // adCategory above 100, or point station ads with category
                                        // exactly 101. For example, a regular ad of category 101
                                        // is recorded, while category 100 is not.
                                        if (adInfo.adCategory > 100 || (adInfo.pointStationADInfo != null && adInfo.pointStationADInfo.adCategory == 101)) {
                                            NXPNotifyCompleteInfo info = new NXPNotifyCompleteInfo();
                                            // Point station records take appID, agencyCode, adKey
                                            // and category from the nested info and use -1 for
                                            // contractNo. Regular ads use their own fields, an
                                            // empty agencyCode and execNo as the key.
                                            info.appID = adInfo.pointStationADInfo == null ? adInfo.appID : adInfo.pointStationADInfo.appID;
                                            info.execNo = adInfo.execNo;
                                            info.contractNo = adInfo.pointStationADInfo == null ? adInfo.contractNo : -1;
                                            // The start time is the current time as text with
                                            // millisecond precision, for example yyyyMMddHHmmssSSS
                                            // gives 17 digits.
                                            info.startTime = NXPRockUtil.getNowTime("yyyyMMddHHmmssSSS");
                                            info.isInstall = 0;
                                            info.agencyCode = adInfo.pointStationADInfo == null ? "" : adInfo.pointStationADInfo.agencyCode;
                                            info.adKey = adInfo.pointStationADInfo == null ? String.valueOf(adInfo.execNo) : adInfo.pointStationADInfo.adKey;
                                            info.adCategory = adInfo.pointStationADInfo == null ? adInfo.adCategory : adInfo.pointStationADInfo.adCategory;

                                            NXPRockUtil.insertNotifyComplete(activity.getApplicationContext(), info);
                                        }

                                        try {
                                            // Regular ads open the actionURI returned by the join
                                            // response, while point station ads open the URI
                                            // stored from the detail request. Any exception from
                                            // parsing or launching is ignored, so the refresh-time
                                            // step below still runs.
                                            Uri uri = Uri.parse(adInfo.pointStationADInfo == null ? response.actionURI : adInfo.pointStationADInfo.actionURI);

                                            Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                                            activity.startActivity(intent2);
                                        } catch (Exception e) {}

                                        // A refresh record and the charge-complete broadcast are
                                        // only produced when the response carries a non-empty
                                        // refreshTime. Without it, remainType 1 ends after opening
                                        // the URI.
                                        if (response.refreshTime != null && !response.refreshTime.equals("")) {
                                            String pointStationCode = "";
                                            String appID = "";
                                            int execNo = -1;
                                            long contractNo = 0;

                                            // Defaults of an empty agency code, an empty appID,
                                            // execNo -1 and contractNo 0 stay in the record only
                                            // if adInfo is null. Point station ads replace the
                                            // agency code and appID but keep the outer execNo and
                                            // contractNo.
                                            if (adInfo != null) {
                                                appID = adInfo.appID;
                                                contractNo = adInfo.contractNo;
                                                execNo = adInfo.execNo;

                                                if (adInfo.pointStationADInfo != null) {
                                                    pointStationCode = adInfo.pointStationADInfo.agencyCode;
                                                    appID = adInfo.pointStationADInfo.appID;
                                                }
                                            }

                                            NXPCPXRefreshTimeInfo info = new NXPCPXRefreshTimeInfo();
                                            info.agencyCode = pointStationCode;
                                            info.appID = appID;
                                            // The long contract number is narrowed to int to fit
                                            // the record's field.
                                            info.contractNo = (int) contractNo;
                                            info.execNo = execNo;
                                            // The server's refreshTime is parsed with the pattern
                                            // yyyyMMddHHmmss, i.e. 14 digits without milliseconds.
                                            info.refreshTime = BroadcastUtil.parseTime(response.refreshTime, "yyyyMMddHHmmss");
                                            NXPRockUtil.insertCPXRefreshTime(activity.getApplicationContext(), info);

                                            // The broadcast is sent only after the refresh record
                                            // is stored, so receivers of this action can already
                                            // see it.
                                            BroadcastUtil.sendBroadcast(activity, "com.callalin.nxplay.playlock.action.PLAYLOCK_CHARGE_COMPLETE");
                                        }
                                    } else if (response.remainType == 2) {
                                        try {
                                            // These dialogs only dismiss themselves and leave the
                                            // detail screen open. Any exception while showing them
                                            // is ignored.
                                            final MessageDialog dialog = new MessageDialog(activity);
                                            dialog.setMessage(R.string.playlock_cpx_already_join);
                                            dialog.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog1, int id) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            dialog.show();
                                        } catch (Exception e) {}
                                    } else if (response.remainType == 3) {
                                        try {
                                            final MessageDialog dialog = new MessageDialog(activity);
                                            dialog.setMessage(R.string.playlock_cpx_sold_out);
                                            dialog.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog1, int id) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            dialog.show();
                                        } catch (Exception e) {}
                                    } else if (response.remainType == 4) {
                                        try {
                                            final MessageDialog dialog = new MessageDialog(activity);
                                            dialog.setMessage(R.string.playlock_cpq_join_request_result_4);
                                            dialog.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog1, int id) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            dialog.show();
                                        } catch (Exception e) {}
                                    } else if (response.remainType == 7) {
                                        // A nonzero result means Google Play services is not
                                        // usable (0 is ConnectionResult.SUCCESS). The library's
                                        // own error dialog for that result is then shown with
                                        // request code 0.
                                        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) != 0) {
                                            GooglePlayServicesUtil.getErrorDialog(GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity), activity, 0).show();
                                        }
                                    }
                                }
                            });
                }
            }
        });
    }
}
