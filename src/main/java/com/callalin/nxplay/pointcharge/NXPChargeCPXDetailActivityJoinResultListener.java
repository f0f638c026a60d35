/*
 * Handles the server reply to a join request made through NXPChargeCPXDetailActivityJoinListener,
 * using that listener's activity and its mADInfo. remainType 1 means the join went through: the ad
 * is recorded for completion tracking when its category qualifies, its action URI is opened, and
 * any refresh time in the reply is stored and announced by broadcast. Types 2, 3 and 4 show
 * alerts, and type 7 checks Google Play services. Other types only dismiss the loading dialog.
 */
package com.callalin.nxplay.pointcharge;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.callalin.nxplay.R;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.entity.NXPCPXRefreshTimeInfo;
import com.callalin.nxplay.entity.NXPNotifyCompleteInfo;
import com.callalin.nxplay.entity.NXPPointStationADInfo;
import com.callalin.nxplay.entity.NXPRequestJoinResult;
import com.callalin.nxplay.main.NXPMainActivityConfirmListener;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

public final class NXPChargeCPXDetailActivityJoinResultListener implements NXRetrofitAPI.NXAPIListener<NXPRequestJoinResult> {
    public final NXPChargeCPXDetailActivityJoinListener listener;

    public NXPChargeCPXDetailActivityJoinResultListener(final NXPChargeCPXDetailActivityJoinListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onComplete(final NXPRequestJoinResult result) {
        final NXPChargeCPXDetailActivity activity = this.listener.activity;
        activity.dismissLoadingDialog();
        // Members on ATL version 1 are migrated to version 2 before the result is read, whatever
        // the remain type.
        if (activity.pref.getMemberATLVersion() == 1) {
            NXPUtil.migrateToAtl2(activity, null, null);
        }
        if (result.getRemainType() == 1) {
            final NXPADInfo adInfo = activity.mADInfo;
            // Qualifies when the top-level category is above 100, or the point-station category is
            // exactly 101. For example, an in-house ad with category 102 qualifies, as does a
            // point-station ad with 101 whose top-level category is 100 or lower.
            if (adInfo.adCategory > 100 || (adInfo.pointStationADInfo != null && adInfo.pointStationADInfo.adCategory == 101)) {
                final NXPPointStationADInfo pointStationADInfo = adInfo.pointStationADInfo;
                final NXPNotifyCompleteInfo notifyCompleteInfo = new NXPNotifyCompleteInfo();
                // Each field takes the point-station value when one exists and the top-level value
                // otherwise. Point-station entries get contractNo -1; in-house entries get an
                // empty agency code and their execNo as adKey.
                notifyCompleteInfo.appID = pointStationADInfo == null ? adInfo.appID : pointStationADInfo.appID;
                notifyCompleteInfo.execNo = adInfo.execNo;
                notifyCompleteInfo.contractNo = pointStationADInfo == null ? adInfo.contractNo : -1L;
                // Start time is the current time down to milliseconds, written as digits only by
                // the given pattern; isInstall starts at 0.
                notifyCompleteInfo.startTime = NXPRockUtil.getNowTime("yyyyMMddHHmmssSSS");
                notifyCompleteInfo.isInstall = 0;
                notifyCompleteInfo.agencyCode = pointStationADInfo == null ? "" : pointStationADInfo.agencyCode;
                notifyCompleteInfo.adKey = pointStationADInfo == null ? String.valueOf(adInfo.execNo) : pointStationADInfo.adKey;
                notifyCompleteInfo.adCategory = pointStationADInfo == null ? adInfo.adCategory : pointStationADInfo.adCategory;
                NXPRockUtil.insertNotifyComplete(activity.getApplicationContext(), notifyCompleteInfo);
            }
            // Exceptions while opening the URI, such as no app handling the intent, are swallowed
            // so the refresh-time step below still runs.
            try {
                // A point-station ad uses its own URI and browser type; otherwise both come from
                // the reply. Type 0 hands the URI to any app through ACTION_VIEW, and other values
                // open it through NXBrowserManager.
                if (activity.mADInfo.pointStationADInfo != null) {
                    if (activity.mADInfo.pointStationADInfo.actionBrowserType == 0) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.mADInfo.pointStationADInfo.actionURI)));
                    } else {
                        new NXBrowserManager().goURL(activity, activity.mADInfo.pointStationADInfo.actionURI);
                    }
                } else if (result.getActionBrowserType() == 0) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getActionURI())));
                } else {
                    new NXBrowserManager().goURL(activity, result.getActionURI());
                }
            } catch (Exception e) {
            }
            // The refresh time is stored, and the charge-complete broadcast sent, only when the
            // reply holds a non-empty refresh time.
            if (result.getRefreshTime() != null && !result.getRefreshTime().equals("")) {
                String appID = "";
                String agencyCode = "";
                long contractNo = 0L;
                // These defaults apply when mADInfo is null: empty appID and agency code,
                // contractNo 0 and execNo -1.
                int execNo = -1;
                if (activity.mADInfo != null) {
                    appID = activity.mADInfo.appID;
                    contractNo = activity.mADInfo.contractNo;
                    execNo = activity.mADInfo.execNo;
                    // For point-station ads the agency code and appID are replaced, while
                    // contractNo and execNo stay top-level, unlike the completion entry, where
                    // contractNo becomes -1.
                    if (activity.mADInfo.pointStationADInfo != null) {
                        agencyCode = activity.mADInfo.pointStationADInfo.agencyCode;
                        appID = activity.mADInfo.pointStationADInfo.appID;
                    }
                }
                final NXPCPXRefreshTimeInfo refreshTimeInfo = new NXPCPXRefreshTimeInfo();
                refreshTimeInfo.agencyCode = agencyCode;
                refreshTimeInfo.appID = appID;
                refreshTimeInfo.contractNo = (int) contractNo;
                refreshTimeInfo.execNo = execNo;
                // The reply's time string is converted by NXPUtil.DateStringToDateFormat2 before
                // storage.
                refreshTimeInfo.refreshTime = NXPUtil.DateStringToDateFormat2(result.getRefreshTime());
                NXPRockUtil.insertCPXRefreshTime(activity.getApplicationContext(), refreshTimeInfo);
                // Sent only after the refresh entry is inserted.
                NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.playlock.action.PLAYLOCK_CHARGE_COMPLETE");
            }
        } else if (result.getRemainType() == 2) {
            try {
                final NXPAlertDialog dialog = new NXPAlertDialog(activity);
                dialog.setMessage(R.string.playlock_cpx_already_join);
                // The already-joined, sold-out and type 4 alerts use
                // NXPMainActivityConfirmListener with codes 27, 28 and 29, and any failure to show
                // them is ignored.
                dialog.setConfirmButton(new NXPMainActivityConfirmListener(dialog, 27));
                dialog.show();
            } catch (Exception e) {
            }
        } else if (result.getRemainType() == 3) {
            try {
                final NXPAlertDialog dialog = new NXPAlertDialog(activity);
                dialog.setMessage(R.string.playlock_cpx_sold_out);
                dialog.setConfirmButton(new NXPMainActivityConfirmListener(dialog, 28));
                dialog.show();
            } catch (Exception e) {
            }
        } else if (result.getRemainType() == 4) {
            try {
                final NXPAlertDialog dialog = new NXPAlertDialog(activity);
                dialog.setMessage(R.string.playlock_cpq_join_request_result_4);
                dialog.setConfirmButton(new NXPMainActivityConfirmListener(dialog, 29));
                dialog.show();
            } catch (Exception e) {
            }
        } else if (result.getRemainType() == 7) {
            // A nonzero status means Play services are missing or unusable, so the library's own
            // error dialog is shown with request code 0; when services are available nothing is
            // shown.
            final int googlePlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
            if (googlePlayServicesAvailable != 0) {
                GooglePlayServicesUtil.getErrorDialog(googlePlayServicesAvailable, activity, 0).show();
            }
        }
    }

    @Override
    public final void onError(final int errorCode, final String errorMessage, final NXPRequestJoinResult result, final Exception exception) {
        this.listener.activity.dismissLoadingDialog();
        // Error -34 opens the ATL2 auth dialog with the token from the error result. All other
        // codes show the error alert with false as the last argument.
        if (errorCode == -34) {
            NXPUtil.showAtl2AuthDialog(this.listener.activity, result.getEncryptToken());
        } else {
            this.listener.activity.showErrorAlertMessage(errorCode, errorMessage, null, false);
        }
    }
}
