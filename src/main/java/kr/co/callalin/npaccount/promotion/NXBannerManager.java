/*
 * Fetches promotional banners for a group code through the request postman, drops banners the user
 * chose to hide by date or expiry time kept in common preferences, and shows the rest in a
 * full-screen dialog on the UI thread. Clicks on full banners and on ending banners first post a
 * click-count request, then route by land type to a web page, survey, notice, external URL intent
 * or community screen, or hand info to a listener. showBanner and showEndingBanner store their
 * listener, and showBanner also stores the group code, in fields of the shared instance, so later
 * click and dismiss calls report to whichever listener was registered last.
 */
package kr.co.callalin.npaccount.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXActivityUtil;
import com.callalin.core.util.NXDateUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.community.NUICommunity;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyBanner;
import kr.co.callalin.npaccount.auth.result.model.NXToyBanner.NXToyBannerLandType;
import kr.co.callalin.npaccount.board.NXBoardManager;
import kr.co.callalin.npaccount.community.NPCommunity;
import kr.co.callalin.npaccount.listener.NPBannerListener;
import kr.co.callalin.npaccount.listener.NPEndingBannerListener;
import kr.co.callalin.npaccount.promotion.request.NXToyGetBannerListRequest;
import kr.co.callalin.npaccount.promotion.request.NXToyIncrBannerClickCountRequest;
import kr.co.callalin.npaccount.promotion.result.NXToyBannerListResult;
import kr.co.callalin.toy.android.ui.banner.NPFullBannerDialog;
import kr.co.callalin.toy.android.ui.banner.NXPClosingBannerDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Single shared instance whose listener and group-code fields are overwritten on each show call,
 * so two banners shown at once share one set of callbacks.
 */
public class NXBannerManager {
    /**
     * Group code sent with every ending-banner click count, regardless of which group the ending
     * banner came from.
     */
    public static final int BANNER_GROUPCODE_ENDING_BANNER = 0;
    /**
     * Values of clickGb for clickClosingBanner; IMG and BTN equal REQ_BANNER_CLICK_IMG and
     * REQ_BANNER_CLICK_BTN, so the same number is sent to the server as btnImgGb for both banner
     * kinds.
     */
    public static final int REQ_ENDINGBANNER_CLICK_IMG = 0;
    public static final int REQ_ENDINGBANNER_CLICK_BTN = 1;
    public static final int REQ_ENDINGBANNER_CLICK_END = 2;
    public static final int REQ_ENDINGBANNER_DISMISS = 3;
    public static final int REQ_BANNER_CLICK_IMG = 0;
    public static final int REQ_BANNER_CLICK_BTN = 1;

    /**
     * Set by showEndingBanner and read by the ending-banner click paths; while null, exit, dismiss
     * and click events from the ending banner are dropped.
     */
    private NPEndingBannerListener endingBannerListener;
    /**
     * Set by showBanner and read by clickBanner and dismissBannerDialog; while null, those events
     * reach no one.
     */
    private NPBannerListener bannerListener;
    /**
     * Group code of the last showBanner call, used for full-banner click counts; it stays 0 until
     * showBanner has run.
     */
    private int bannerGroupCode;


    /**
     * The instance is built on first access of LazyHolder, and class initialization rules make
     * that creation happen once even across threads.
     */
    public static NXBannerManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Fire-and-forget: the null callback means the server's reply, including a failure, is
     * ignored.
     */
    private void incrBannerClickCount(int groupCode, int bannerSn, int btnImgGb) {
        NXToyIncrBannerClickCountRequest incrBannerClickCountRequest = new NXToyIncrBannerClickCountRequest(groupCode, bannerSn, btnImgGb);
        NXToyRequestPostman.getInstance().postRequest(incrBannerClickCountRequest, null);
    }

    /**
     * 버튼이미지 클릭이벤트 처리
     *
     * @param activity
     * @param fullBannerDialog
     * @param banner           :클릭된 배너정보
     * @param btnImgGb         :BTN,IMG갈래
     */
    public void clickBanner(Activity activity, NPFullBannerDialog fullBannerDialog,
                            NXToyBanner banner, int btnImgGb) {
        // The click is counted before routing, so it is recorded even when the activity has
        // stopped or the URL fails to open.
        incrBannerClickCount(bannerGroupCode, banner.sn, btnImgGb);

        // Converts the stored int into the enum; land types without a case below, such as NONE,
        // fall out of the switch and only the count is sent.
        NXToyBannerLandType landType = NXToyBannerLandType.valueOf(banner.landType);

        switch (landType) {
            case WEB_VIEW: {
                // Opens an in-app web page without a title bar; NOTICE builds the same info but
                // passes an extra true to showWeb.
                NXPWebInfo nxpWebInfo = new NXPWebInfo(banner.landURL);
                nxpWebInfo.setTitleBar(false);
                nxpWebInfo.setEventWeb(true);

                NXBoardManager.getInstance().showWeb(activity, nxpWebInfo, null);
                return;
            }
            case COMMUNITY: {
                // If the activity is no longer running, no community screen opens and the dialog
                // stays as it is.
                if (NXActivityUtil.isNotRunningActivity(activity)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();

                // Without community info the params map stays empty, so the community opens with
                // no threadId.
                NXToyBanner.NXToyBannerCommunity community = banner.community;
                if (community != null) {
                    //게시글식별자
                    params.put("threadId", String.valueOf(community.threadId));
                }
                // Three callbacks: info from the community closes the full banner and is forwarded
                // to the listener followed by a dismiss notice; the close result goes to an empty
                // handler; an error result picks a popup in onClickBannerCommunityResult.
                NPCommunity.Companion.showCommunity(activity, params,
                        info -> {
                            fullBannerDialog.closeBanner();
                            if (bannerListener != null) {
                                bannerListener.onBannerClick(activity, info);
                                bannerListener.onDismissBanner();
                            }
                        }, closeResult -> onClickBannerClosed(closeResult),
                        result -> onClickBannerCommunityResult(activity, result));
                return;
            }
            case OPEN_URL: {
                try {
                    // An empty landURL makes parseUriFromUrlString return null; any exception
                    // while building or starting the intent, for instance when no app can handle
                    // the URI, is only logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW, parseUriFromUrlString(banner.landURL));
                    // NEW_TASK lets the viewer start in its own task, outside this activity's back
                    // stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    ToyLog.d("FullBanner uri moving failed. exception:" + e);
                }
                return;
            }
            case SURVEY: {
                NXPWebInfo nxpWebInfo = new NXPWebInfo(banner.landURL);

                // Surveys get no title-bar or event-web settings, unlike WEB_VIEW and NOTICE.
                NXBoardManager.getInstance().showSurvey(activity, nxpWebInfo, null);
                return;
            }
            case NOTICE: {
                NXPWebInfo nxpWebInfo = new NXPWebInfo(banner.landURL);
                nxpWebInfo.setTitleBar(false);
                nxpWebInfo.setEventWeb(true);

                NXBoardManager.getInstance().showWeb(activity, nxpWebInfo, true, null);
                return;
            }
            case META: {
                // Unlike the community path, META closes the banner and forwards landInfo without
                // calling onDismissBanner.
                fullBannerDialog.closeBanner();
                if (bannerListener != null) {
                    bannerListener.onBannerClick(activity, banner.landInfo);
                }
                return;
            }
        }
    }

    /**
     * Null or empty input gives null; anything else is trimmed before parsing, so "  abc  " parses
     * as "abc".
     */
    public Uri parseUriFromUrlString(String url) {
        if (NXStringUtil.isNullOrEmpty(url)) {
            ToyLog.d("In parseUriFromUrlString, url is empty string:[" + url + "]");
            return null;
        }
        return Uri.parse(url.trim());
    }

    /**
     * 종료배너이미지/버튼 클릭이벤트처리
     *
     * @param activity
     * @param endingBannerDialog
     * @param banner
     * @param clickGb
     */
    public void clickClosingBanner(Activity activity, NXPClosingBannerDialog endingBannerDialog, NXToyBanner banner, int clickGb) {
        // Values other than the four REQ_ENDINGBANNER codes are ignored without counting a click.
        switch (clickGb) {
            case REQ_ENDINGBANNER_CLICK_IMG:
            case REQ_ENDINGBANNER_CLICK_BTN: {
                //버틍, 이미지클릭체계가 동일함.
                incrBannerClickCount(BANNER_GROUPCODE_ENDING_BANNER, banner.sn, clickGb);

                // Counted under group 0 with clickGb as btnImgGb, then routed by the fields that
                // belong to the clicked part.
                handleClosingBannerClick(activity, endingBannerDialog, banner, clickGb);
            }
            break;
            // Exit and dismiss are not counted as clicks; they only notify the listener.
            case REQ_ENDINGBANNER_CLICK_END: {
                if (endingBannerListener != null) {
                    endingBannerListener.onExit(activity);
                }
            }
            break;
            case REQ_ENDINGBANNER_DISMISS: {
                if (endingBannerListener != null) {
                    endingBannerListener.onDismissBanner();
                }
            }
            break;
        }
    }

    /**
     * An image click (clickGb 0) reads the img-prefixed land type, URL, info and community; any
     * other value, such as button 1, reads the plain fields.
     */
    private void handleClosingBannerClick(Activity activity, NXPClosingBannerDialog endingBannerDialog, NXToyBanner banner, int clickGb) {
        int landType;
        String url;
        String info;
        NXToyBanner.NXToyBannerCommunity community;
        String errInfo;

        if (clickGb == REQ_ENDINGBANNER_CLICK_IMG) {
            landType = banner.imgLandType;
            url = banner.imgLandURL;
            info = banner.imgLandInfo;
            community = banner.imgCommunity;
            errInfo = "endingBanner image uri moving failed. exception:";
        } else {
            landType = banner.landType;
            url = banner.landURL;
            info = banner.landInfo;
            community = banner.community;
            errInfo = "endingBanner button uri moving failed. exception:";
        }

        // NONE does nothing, and the closing dialog stays open.
        NXToyBannerLandType enumLandType = NXToyBannerLandType.valueOf(landType);
        switch (enumLandType) {
            case NONE: {
                return;
            }
            case OPEN_URL: {
                try {
                    // The intent is started only for a non-null url, and the dialog stays open in
                    // every OPEN_URL case, so the user can still exit afterwards.
                    if (NXStringUtil.isNotNull(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, parseUriFromUrlString(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToyLog.d(errInfo + e.toString());
                }
            }
            return;
            // Although default comes before COMMUNITY in the source, Java matches case labels
            // first, so only land types other than NONE, OPEN_URL and COMMUNITY dismiss the dialog
            // and pass info to the listener.
            default: {
                endingBannerDialog.dismiss();

                if (endingBannerListener != null) {
                    endingBannerListener.onBannerClick(activity, info);
                }
            }
            return;
            case COMMUNITY: {
                handleEndingBannerToCommunity(activity, endingBannerDialog, community);
            }
            return;
        }
    }

    /**
     * Works like the full-banner community path, but closes the ending dialog and reports to
     * endingBannerListener.
     */
    private void handleEndingBannerToCommunity(Activity activity, NXPClosingBannerDialog endingBannerDialog, NXToyBanner.NXToyBannerCommunity community) {
        if (NXActivityUtil.isNotRunningActivity(activity)) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        if (community != null) {
            //게시글식별자
            params.put("threadId", String.valueOf(community.threadId));
        }

        NPCommunity.Companion.showCommunity(activity, params,
                info -> {
                    endingBannerDialog.dismiss();
                    if (endingBannerListener != null) {
                        endingBannerListener.onBannerClick(activity, info);
                        endingBannerListener.onDismissBanner();
                    }
                }, closeResult -> onEndingBannerCommunityClosed(closeResult),
                result -> onEndingBannerCommunityResult(activity, result));
    }

    /**
     * Maps the community error code to UI: restricted country shows nothing, invalid parameter
     * shows the coming-soon popup, and every other code shows the unavailable popup; nothing is
     * shown once the activity has stopped.
     */
    private static void onEndingBannerCommunityResult(Activity activity, NXToyResult result) {
        if (NXActivityUtil.isNotRunningActivity(activity)) {
            return;
        }
        if (result.errorCode == NXToyErrorCode.COMMUNITY_RESTRICT_COUNTRY.getCode()) {
        } else if (result.errorCode == NXToyErrorCode.COMMUNITY_INVALID_PARAMETER.getCode()) {
            NUICommunity.Companion.showComingSoonPopup(activity, null);
        } else {
            NUICommunity.Companion.showUnavailablePopup(activity, null);
        }
    }

    /**
     * The community close result is received and ignored.
     */
    private static void onEndingBannerCommunityClosed(NXToyCloseResult nxToyResult) {

    }

    /**
     * Dismisses the dialog first, then notifies the full-banner listener, if one is set.
     */
    public void dismissBannerDialog(Dialog dialog) {
        dialog.dismiss();

        if (bannerListener != null) {
            bannerListener.onDismissBanner();
        }
    }

    /**
     * Same error-to-popup mapping as the ending-banner version.
     */
    private static void onClickBannerCommunityResult(Activity activity, NXToyResult result) {
        if (NXActivityUtil.isNotRunningActivity(activity)) {
            return;
        }
        if (result.errorCode == NXToyErrorCode.COMMUNITY_RESTRICT_COUNTRY.getCode()) {
        } else if (result.errorCode == NXToyErrorCode.COMMUNITY_INVALID_PARAMETER.getCode()) {
            NUICommunity.Companion.showComingSoonPopup(activity, null);
        } else {
            NUICommunity.Companion.showUnavailablePopup(activity, null);
        }
    }

    /**
     * The close result from a full-banner community screen is ignored.
     */
    private static void onClickBannerClosed(NXToyCloseResult nxToyCloseResult) {
    }


    /**
     * 종료 배너호출
     *
     * @param endingBannerListener
     */
    public void showEndingBanner(Activity activity, NPEndingBannerListener endingBannerListener) {
        // Stored before the dialog is shown so its clicks reach this listener; it replaces any
        // earlier one.
        this.endingBannerListener = endingBannerListener;
        NXToyCommonPreferenceController commonPreferenceController = NXToyCommonPreferenceController.getInstance();
        // The ending banner's content is read from preferences, so this path makes no network
        // request.
        NXPClosingBannerDialog endingBanner = NXPClosingBannerDialog.newInstance(activity, commonPreferenceController.getEndingBanner());
        endingBanner.showDialog(activity, "NXPClosingBannerDialog");
    }


    /**
     * Returns the raw list result, unfiltered by hide settings and without any UI; it does not
     * change the stored listener or group code.
     */
    public void getBanners(int groupCode, NPListener listener) {
        NXToyGetBannerListRequest nxGetBannerListRequest = new NXToyGetBannerListRequest(groupCode);
        NXToyRequestPostman.getInstance().postRequest(nxGetBannerListRequest,
                result -> onGetBannersResult(listener, result));
    }

    /**
     * With a null listener the result is dropped.
     */
    private static void onGetBannersResult(NPListener listener, NXToyResult result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * 배너목록 호출.
     *
     * @param activity
     * @param groupCode
     * @param bannerListener
     */
    public void showBanner(Activity activity, int groupCode, NPBannerListener bannerListener) {
        // Both fields are set before the request is sent, so even a failed or empty fetch leaves
        // them pointing at this call.
        this.bannerListener = bannerListener;
        bannerGroupCode = groupCode;
        NXToyGetBannerListRequest nxGetBannerListRequest = new NXToyGetBannerListRequest(groupCode);
        NXToyRequestPostman.getInstance().postRequest(nxGetBannerListRequest,
                result -> onShowBannerResult(bannerListener, activity, groupCode, result));
    }

    /**
     * Runs in the request callback; order of checks: server error, empty list, then hide
     * filtering, and each failure ends in onFailed instead of showing a dialog.
     */
    private static void onShowBannerResult(NPBannerListener listener, Activity activity, int groupCode, NXToyResult result) {
        if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
            listener.onFailed(result);
            return;
        }

        NXToyBannerListResult nxToyBannerListResult = (NXToyBannerListResult) result;
        // Working on a copy leaves the result's own list untouched until the filtered list
        // replaces it below.
        ArrayList<NXToyBanner> bannerList = new ArrayList<NXToyBanner>(nxToyBannerListResult.result.bannerList);
        if (bannerList.isEmpty()) {
            //속해있는 배너들이 없을때
            NXToyBannerListResult unknownResult = new NXToyBannerListResult(NXToyErrorCode.NOT_REGISTERED_BANNER.getCode(),
                    NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_banner_not_registered));
            // Tagging the made-up failure as GetBannerList lets the listener treat it like a real
            // reply to the list request.
            unknownResult.requestTag = NXToyRequestTag.GetBannerList.getValue();

            listener.onFailed(unknownResult);
            return;
        }

        ArrayList<NXToyBanner> showList = new ArrayList<NXToyBanner>();
        for (NXToyBanner bannerInfo : bannerList) {
            NXToyCommonPreferenceController preferenceController = NXToyCommonPreferenceController.getInstance();

            long notShowExpireTime = preferenceController.getNotShowExpireTimeForBanner(bannerInfo.sn);
            String notShowDate = preferenceController.getNotShowDateForBanner(bannerInfo.sn);
            String currentTime = NXDateUtil.getCurrentTimeFormat("yyyyMMdd");

            // A banner is hidden while its expiry time is now or later, or while its stored date
            // equals today's yyyyMMdd string; for example an expiry 5000 ms ahead hides it, and
            // one 5000 ms past does not.
            if (notShowExpireTime >= System.currentTimeMillis() || notShowDate.equalsIgnoreCase(currentTime)) {
            } else {
                showList.add(bannerInfo);
            }
        }

        // Every banner was hidden, so a HAVENT_SHOW_BANNER failure is reported, reusing the
        // not-registered message text.
        if (showList.isEmpty()) {
            //테이터가 없을때
            NXToyBannerListResult unknownResult = new NXToyBannerListResult(NXToyErrorCode.HAVENT_SHOW_BANNER.getCode(),
                    NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_banner_not_registered));
            unknownResult.requestTag = NXToyRequestTag.GetBannerList.getValue();
            listener.onFailed(unknownResult);
            return;
        }

        // Replacing the list means the dialog receives only the banners that passed the filter.
        nxToyBannerListResult.result.bannerList = showList;
        // The callback thread is not guaranteed to be the UI thread, so the dialog is built
        // through runOnUiThread, which runs at once on the UI thread and posts otherwise.
        activity.runOnUiThread(
                () -> showFullBannerDialog(activity, nxToyBannerListResult.result, groupCode)
        );
    }

    /**
     * Group code is handed to the dialog alongside the filtered list.
     */
    private static void showFullBannerDialog(Activity activity, NXToyBannerListResult.ResultSet resultSet, int groupCode) {
        NPFullBannerDialog fullBannerDialog = NPFullBannerDialog.newInstance(activity);
        fullBannerDialog.setBannerInfoList(resultSet.bannerList);
        fullBannerDialog.setGroupCode(groupCode);
        fullBannerDialog.showDialog(activity, "NPFullBannerDialog");
    }

    /**
     * The string is stored unchanged; onShowBannerResult hides the banner only on the day this
     * string equals today's yyyyMMdd value, ignoring case.
     */
    public void setNotShowDateForBanner(int bannerSn, String str) {
        NXToyCommonPreferenceController preferenceController = NXToyCommonPreferenceController.getInstance();
        preferenceController.setNotShowDateForBanner(bannerSn, str);
    }

    /**
     * The value is compared with System.currentTimeMillis() on later shows, so passing the current
     * time hides the banner only until that millisecond has passed; a later timestamp hides it
     * longer.
     */
    public void setNotShowExpireTimeForBanner(int bannerSn, long currentTimeMillis) {
        NXToyCommonPreferenceController preferenceController = NXToyCommonPreferenceController.getInstance();
        preferenceController.setNotShowExpireTimeForBanner(bannerSn, currentTimeMillis);
    }

    /**
     * Holds the single instance, created when this class is first initialized.
     */
    public static class LazyHolder {
        private static final NXBannerManager INSTANCE = new NXBannerManager();

        private LazyHolder() {
        }
    }

    /**
     * Private so getInstance is the only way to obtain the manager.
     */
    private NXBannerManager() {
    }
}
