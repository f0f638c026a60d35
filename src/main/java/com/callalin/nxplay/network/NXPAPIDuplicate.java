/*
 * Builds a parameter map for each of five server routes and hands it, with a result class, to a
 * new request object made per call; that object reports to the caller's listener. No method
 * returns a value or keeps state between calls. Five methods use NXRetrofitAPI with the UDID crypt
 * type, while the overload taking a Dialog uses NXPAPI so a loading dialog can be shown.
 */
package com.callalin.nxplay.network;

import android.app.Dialog;
import android.content.Context;

import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.entity.NXInsignTokenResult;
import com.callalin.nxplay.entity.NXPAddFriendsResult;
import com.callalin.nxplay.entity.NXPAppAuthInfo;
import com.callalin.nxplay.entity.NXPBlockUnblockResult;

import java.util.ArrayList;
import java.util.HashMap;

public class NXPAPIDuplicate {

    /**
     * Takes no Context and passes the static NXPApplication.mInstance to the request instead, so
     * it relies on that field being set before the call.
     */
    public static void getAppAuthForInGame(
            String npSN,
            String npToken,
            String targetServiceId,
            NXRetrofitAPI.NXAPIListener<? super NXPAppAuthInfo> listener ) {

        // Anything thrown while the map or request object is built is printed and swallowed; if
        // that happens before request runs, the listener is never handed over and never hears
        // back.
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("npSN", npSN);
            map.put("npToken", npToken);
            map.put("targetServiceId", targetServiceId);
            // Both token calls send isToyTestEnv hard-coded as false.
            map.put("isToyTestEnv", false);
            new NXRetrofitAPI<>( NXPApplication.mInstance, NXPAppAuthInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID ).request( NXPath.MSERVER_GET_APP_AUTH_TOKEN_PATH, map, listener );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Same keys as the app auth call minus targetServiceId, but with no try block, so exceptions
     * thrown here reach the caller.
     */
    public static void getWebAuthToken( Context context,
                                        String npSN, String npToken,
                                 NXRetrofitAPI.NXAPIListener<? super NXInsignTokenResult> listener ) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("npSN", npSN);
        map.put("npToken", npToken);
        map.put("isToyTestEnv", false);
        new NXRetrofitAPI<>( context, NXInsignTokenResult.class, NXRetrofitAPI.CRYPTTYPE.UDID ).request( NXPath.MSERVER_GET_WEB_AUTH_TOKEN, map, listener );
    }

    public static void blockFriend( Context context,
                                      String targetPlayID,
                                      NXRetrofitAPI.NXAPIListener<? super NXPBlockUnblockResult> listener ) {

        HashMap<String, Object> map = new HashMap<>();
        // The key differs per action: blockPlayID here and unblockPlayID in unblockFriend, both
        // answered as NXPBlockUnblockResult.
        map.put("blockPlayID", targetPlayID);
        new NXRetrofitAPI<>( context, NXPBlockUnblockResult.class, NXRetrofitAPI.CRYPTTYPE.UDID ).request( NXPath.MSERVER_BLK_FRN_PATH, map, listener );
    }

    public static void unblockFriend( Context context,
                                    String targetPlayID,
                                    NXRetrofitAPI.NXAPIListener<? super NXPBlockUnblockResult> listener ) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("unblockPlayID", targetPlayID);
        new NXRetrofitAPI<>( context, NXPBlockUnblockResult.class, NXRetrofitAPI.CRYPTTYPE.UDID ).request( NXPath.MSERVER_UNBLK_FRN_PATH, map, listener );
    }

    public static void addFriendByPlayID(Context context,
                                         ArrayList<String> friendList,
                                         NXRetrofitAPI.NXAPIListener<? super NXPAddFriendsResult> listener ) {
        HashMap<String, Object> params = new HashMap<>();
        // The ArrayList itself goes into the map under playIDs; nothing here checks for a null or
        // empty list.
        params.put("playIDs", friendList );

        new NXRetrofitAPI<>( context, NXPAddFriendsResult.class, NXRetrofitAPI.CRYPTTYPE.UDID ).request(NXPath.MSERVER_ADD_FRN_BY_PLAYID_PATH, params, listener );
    }

    /**
     * The NXPAPI form of addFriendByPlayID: the loading dialog (may be null) shows while it runs and
     * the listener hears the answer as an NXPAddFriendsResult (the form its caller reads).
     */
    @SuppressWarnings("unchecked")
    public static void addFriendByPlayID(Context context,
                                         Dialog loadingDialog,
                                         ArrayList<String> friendList,
                                         NXPAPI.NXPAPIListener<?> listener ) {
        // The listener is cast without a check to NXPAPIListener<NXPAddFriendsResult>; generics
        // are erased at runtime, so a listener typed for another result is not rejected at this
        // point.
        HashMap<String, Object> params = new HashMap<>();
        params.put("playIDs", friendList );
        new NXPAPI<>( context, loadingDialog, NXPAddFriendsResult.class, NXPAPI.CRYPTTYPE.UDID )
                .request( NXPath.MSERVER_ADD_FRN_BY_PLAYID_PATH, params, (NXPAPI.NXPAPIListener<NXPAddFriendsResult>) listener );
    }
}
