package com.callalin.nxplay.network;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app API's older request class, beside NXRetrofitAPI (which sends every request here too).
 * Two forms: request(path, map, listener) parses the answer into the result class given to the
 * constructor; the named calls (getServiceInfo, addFriendByPlayID...) fill the flat
 * NXPAPIResultSet. A loading dialog given to the constructor shows while a request runs and is
 * dismissed before the listener hears the outcome.
 */
public class NXPAPI<T extends NXPAPIResult> {

    public enum CRYPTTYPE {
        NONE, COMMON, UDID
    }

    /**
     * Listener of both forms; each caller overrides the pair of its form. request(...) calls
     * onComplete(T) / onError(code, text, result, exception); the named calls call
     * onComplete(NXPAPIResultSet) / onError(code, text, httpStatus, resultSet, exception).
     */
    public interface NXPAPIListener<T extends NXPAPIResult> {
        default void onComplete(T result) {
        }

        default void onError(int errorCode, String errorText, T resultInstance, Exception exception) {
        }

        default void onComplete(NXPAPIResultSet resultSet) {
        }

        default void onError(int errorCode, String errorText, int httpStatus, NXPAPIResultSet resultSet, Exception exception) {
        }
    }

    /**
     * The answer of a named call: errorCode, errorText and errorMessage from the top level, the
     * "result" object read into an NXPAPIResultSet (an answer without one gives an empty set).
     */
    public static final class ResultSetResult extends NXPAPIResult {
        public NXPAPIResultSet resultSet;

        @Override
        public void parseResult(String result, String requestPath) throws Exception {
            JSONObject json = new JSONObject(result);
            this.errorCode = json.getInt("errorCode");
            this.errorText = json.optString("errorText");
            this.errorMessage = json.optString("errorMessage");
            this.requestPath = requestPath;
            JSONObject resultObject = json.optJSONObject("result");
            this.resultSet = resultObject != null
                    ? new Gson().fromJson(resultObject.toString(), NXPAPIResultSet.class)
                    : new NXPAPIResultSet();
            this.resultSet.requestPath = requestPath;
        }
    }

    private final Context mContext;
    private final Dialog mLoadingDialog;
    private final Class<T> mResultClass;
    private final CRYPTTYPE mCryptType;

    /** The named calls without a loading dialog. */
    public NXPAPI(Context context) {
        this(context, (Dialog) null);
    }

    public NXPAPI(Context context, Class<T> resultClass, CRYPTTYPE cryptType) {
        this(context, null, resultClass, cryptType);
    }

    public NXPAPI(Context context, Dialog loadingDialog, Class<T> resultClass, CRYPTTYPE cryptType) {
        mContext = context;
        mLoadingDialog = loadingDialog;
        mResultClass = resultClass;
        mCryptType = cryptType;
    }

    /** For the named calls, which send UDID-encrypted bodies and answer with an NXPAPIResultSet. */
    public NXPAPI(Context context, Dialog loadingDialog) {
        this(context, loadingDialog, null, CRYPTTYPE.UDID);
    }

    private static NXRetrofitAPI.CRYPTTYPE retrofitCryptType(CRYPTTYPE cryptType) {
        if (cryptType == CRYPTTYPE.COMMON) return NXRetrofitAPI.CRYPTTYPE.COMMON;
        if (cryptType == CRYPTTYPE.UDID) return NXRetrofitAPI.CRYPTTYPE.UDID;
        return NXRetrofitAPI.CRYPTTYPE.NONE;
    }

    private void showLoading() {
        try {
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissLoading() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sends the map as the JSON body of requestPath; the answer is parsed into the result class. */
    public void request(String requestPath, Map<String, ?> requestData, final NXPAPIListener<T> listener) {
        showLoading();
        new NXRetrofitAPI<T>(mContext, mResultClass, retrofitCryptType(mCryptType)).request(requestPath, requestData,
                new NXRetrofitAPI.NXAPIListener<T>() {
                    @Override
                    public void onComplete(T result) {
                        dismissLoading();
                        if (listener != null) listener.onComplete(result);
                    }

                    @Override
                    public void onError(int errorCode, String errorText, T resultInstance, Exception exception) {
                        dismissLoading();
                        if (listener != null) listener.onError(errorCode, errorText, resultInstance, exception);
                    }
                });
    }

    /** The named calls' engine: the answer's "result" becomes the listener's NXPAPIResultSet. */
    private void requestResultSet(String requestPath, Map<String, ?> requestData, final NXPAPIListener<?> listener) {
        showLoading();
        new NXRetrofitAPI<ResultSetResult>(mContext, ResultSetResult.class, retrofitCryptType(mCryptType)).request(requestPath, requestData,
                new NXRetrofitAPI.NXAPIListener<ResultSetResult>() {
                    @Override
                    public void onComplete(ResultSetResult result) {
                        dismissLoading();
                        if (listener != null) listener.onComplete(result.resultSet);
                    }

                    @Override
                    public void onError(int errorCode, String errorText, ResultSetResult resultInstance, Exception exception) {
                        dismissLoading();
                        if (listener != null) {
                            // A server error code comes with the parsed answer (HTTP 200); a network or
                            // parse error has none.
                            listener.onError(errorCode, errorText, resultInstance != null ? 200 : 0,
                                    resultInstance != null ? resultInstance.resultSet : null, exception);
                        }
                    }
                });
    }

    private static HashMap<String, Object> params(Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    // ---- friends ----

    public void addFriendByPlayID(ArrayList<String> playIDs, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_ADD_FRN_BY_PLAYID_PATH, params("playIDs", playIDs), listener);
    }

    public void blockFriend(String playID, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_BLK_FRN_PATH, params("blockPlayID", playID), listener);
    }

    public void unblockFriend(String playID, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_UNBLK_FRN_PATH, params("unblockPlayID", playID), listener);
    }

    // ---- advance reservations and coupon books ----

    public void getAdvanceReservationViewPlayLock(int execNo, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_GET_ADVANCE_RESERVATION_VIEW_PLAYLOCK, params("execNo", execNo), listener);
    }

    public void registerAdvanceReservationPlayLock(int execNo, long productSn, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_REGISTER_ADVANCE_RESERVATION_PLAYLOCK, params("execNo", execNo, "productSn", productSn), listener);
    }

    public void getAdvanceReservationLinkSchemePlayLock(int execNo, long productSn, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_ADVANCE_RESERVATION_LINKSCHEME_PLAYLOCK, params("execNo", execNo, "productSn", productSn), listener);
    }

    public void getCouponBookLinkSchemePlayLock(int execNo, long playLockId, NXPAPIListener<?> listener) {
        requestResultSet("/svc/getCouponBookLinkSchemePlayLock.nx", params("execNo", execNo, "playLockID", playLockId), listener);
    }

    public void getPointStationADListAdvanceReservationPlayLock(String adID, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_GET_POINTSTATION_ADLIST_ADVANCE_RESERVATION_PATH, params("adID", adID), listener);
    }

    // ---- point charge (CPX, CPQ) ----

    public void getCPXDetailInfoPlayLock(long contractNo, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_GET_CPX_DETAIL_INFO_PLAYLOCK_PATH, params("contractNo", contractNo), listener);
    }

    public void getCPXDetailInfoForPointStationPlayLock(String adID, long contractNo, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_GET_CPX_DETAIL_INFO_FOR_POINTSTATION_PLAYLOCK_PATH, params("adID", adID, "contractNo", contractNo), listener);
    }

    public void requestJoinPlayLock(int adCategory, String adID, String pointStationCode, String adKey, int bonusKey, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_REQUEST_JOIN_PLAYLOCK_PATH,
                params("adCategory", adCategory, "adID", adID, "pointStationCode", pointStationCode, "adKey", adKey, "bonusKey", bonusKey), listener);
    }

    public void getCPQDetailInfoPlayLock(int execNo, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_GET_CPQ_DETAIL_INFO_PLAYLOCK_PATH, params("execNo", execNo), listener);
    }

    public void getQuestListPlayLock(long contractNo, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_GET_QUEST_LIST_PATH, params("contractNo", contractNo), listener);
    }

    public void joinQuestPlayLock(int adCategory, String adID, String contractNo, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_GET_JOIN_QUEST_PLAYLOCK_PATH, params("adCategory", adCategory, "adID", adID, "adKey", contractNo), listener);
    }

    // ---- points and recommendations ----

    public void getPointBalancePlayLock(NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_GET_POINT_BALANCE_PLAYLOCK_PATH, null, listener);
    }

    public void getPointHistoryPlayLock(int pageNo, int pageSize, NXPAPIListener<?> listener) {
        requestResultSet("/svc/getPointHistoryPlayLock.nx", params("pageNo", pageNo, "pageSize", pageSize), listener);
    }

    public void getPointByRecommendPlayLock(NXPAPIListener<?> listener) {
        requestResultSet("/svc/getPointByRecommendPlayLock.nx", null, listener);
    }

    public void getRecommenderListPlayLock(int pageNo, int pageSize, NXPAPIListener<?> listener) {
        requestResultSet("/svc/getRecommenderListPlayLock.nx", params("pageNo", pageNo, "pageSize", pageSize), listener);
    }

    public void getTemplateForPlayLockInvitation(NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_GET_TEMPLATE_FOR_PLAYLOCK_INVITATION_PATH, null, listener);
    }

    // ---- inventory and boxes ----

    public void inventoryListShop(int pageNo, int pageSize, NXPAPIListener<?> listener) {
        requestResultSet("/svc/inventoryListShop.nx", params("pageNo", pageNo, "pageSize", pageSize), listener);
    }

    public void inventoryInfoShop(long inventoryNo, int receiveImageWidth, boolean receiveImageByte, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_INVENTORY_INFO_SHOP_PATH,
                params("inventoryNo", inventoryNo, "receiveImageWidth", receiveImageWidth, "receiveImageByte", receiveImageByte), listener);
    }

    public void removeInventoryItemShop(long inventoryNo, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_REMOVE_INVENTORY_ITEM_SHOP_PATH, params("inventoryNo", inventoryNo), listener);
    }

    public void useInventoryItemShop(long inventoryNo, String userKey, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_USE_INVENTORY_ITEM_SHOP_PATH, params("inventoryNo", inventoryNo, "userKey", userKey), listener);
    }

    public void lotteryListShop(NXPAPIListener<?> listener) {
        requestResultSet("/svc/lotteryListShop.nx", null, listener);
    }

    public void lotteryHistoryShop(int pageNo, int pageSize, NXPAPIListener<?> listener) {
        requestResultSet("/svc/lotteryHistoryShop.nx", params("pageNo", pageNo, "pageSize", pageSize), listener);
    }

    // ---- services, notices, policies ----

    public void getServiceInfo(String serviceID, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_GET_SVC_INFO_PATH, params("serviceID", serviceID), listener);
    }

    public void setUserServiceAgreement(String serviceID, NXPAPIListener<?> listener) {
        requestResultSet("/svc/setUserServiceAgreement.nx", params("serviceID", serviceID), listener);
    }

    public void getNoticeList(int pageNo, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_GET_NEW_NOTICE_LIST_PATH, params("pageNo", pageNo), listener);
    }

    public void getServiceAndAuthinfoPolicies(NXPAPIListener<?> listener) {
        requestResultSet("/svc/getServiceAndAuthinfoPolicies.nx", null, listener);
    }

    public void getAuthTokenForNexonStar(String code, NXPAPIListener<?> listener) {
        requestResultSet("/svc/getAuthTokenForNexonStar.nx", params("code", code), listener);
    }

    // ---- notes ----

    public void getInitDataForNexonComNote(String gameCode, String nexonSN, String characterSN, String targetNexonSN,
                                           String targetCharacterSN, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_GET_INITDATA_FOR_NEXON_COM_NOTE_PATH, params("gameCode", gameCode, "nexonSN", nexonSN,
                "characterSN", characterSN, "targetNexonSN", targetNexonSN, "targetCharacterSN", targetCharacterSN), listener);
    }

    public void getAllFriendListByGame(String gameCode, String characterSN, NXPAPIListener<?> listener) {
        requestResultSet(NXPath.MSERVER_GET_ALL_FRIEND_LIST_BY_GAME_PATH, params("gameCode", gameCode, "characterSN", characterSN), listener);
    }

    // ---- the site account: join, nickname, withdrawal ----

    public void registerNexonCom(String password, String nickname, String birthday, String email, String deviceID,
                                 boolean receiveInfoAgreed, NXPAPIListener<?> listener) {
        requestResultSet("/svc/registerNexonCom.nx", params("password", password, "nickname", nickname, "birthday", birthday,
                "email", email, "deviceID", deviceID, "receiveInfoAgreed", receiveInfoAgreed), listener);
    }

    public void registerNexonComViaGPlusSignIn(String password, String nickname, String birthday, String email, String deviceID,
                                               boolean receiveInfoAgreed, NXPAPIListener<?> listener) {
        requestResultSet("/svc/registerNexonComViaGPlusSignIn.nx", params("password", password, "nickname", nickname, "birthday", birthday,
                "email", email, "deviceID", deviceID, "receiveInfoAgreed", receiveInfoAgreed), listener);
    }

    public void verifyNexonNickname(String nickname, NXPAPIListener<?> listener) {
        requestResultSet("/svc/verifyNexonNickname.nx", params("nickname", nickname), listener);
    }

    public void resendNexonComRegisterMail(long joinRequestSN, NXPAPIListener<?> listener) {
        requestResultSet("/svc/resendNexonComRegisterMail.nx", params("joinRequestSN", joinRequestSN), listener);
    }

    public void deleteProfileImage(NXPAPIListener<?> listener) {
        requestResultSet("/svc/deleteProfileImage.nx", null, listener);
    }

    public void unregisterNXP(NXPAPIListener<?> listener) {
        requestResultSet("/svc/unregisterNXP.nx", null, listener);
    }
}
