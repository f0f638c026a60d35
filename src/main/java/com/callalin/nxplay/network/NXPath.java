/*
 * Holds the server routes that request classes take as their path argument, each a public static
 * final String; NXPAPIDuplicate passes five of them to NXRetrofitAPI.request or NXPAPI.request
 * together with a parameter map. The class has no methods and no mutable state, so nothing here
 * depends on call order. Every value begins with "/" and carries no host. Because each is a
 * compile-time constant, Java copies the literal into every class that reads it, so a changed
 * value reaches a caller only after that caller is recompiled.
 */
package com.callalin.nxplay.network;

/**
 * Msereve path constant
 * */

public class NXPath {

    /**
     * These two routes sit at different depths, the key-value one under /svc/ and the common-key
     * one directly under the root, so no shared prefix can be assumed for them.
     */
    public static final String MSERVER_KEYVALUE_PATH = "/svc/keyvalue.nx";
    public static final String MSERVER_COMMON_KEY_PATH = "/commonkey.nx";

    /**
     * The /friend/v1/ folder carries a version segment that the profile route
     * MSERVER_FRIEND_WATCH_MY_PROFILE_PATH also holds, so the two values would have to change
     * together if that segment moved.
     */
    public static final String MSERVER_FRIEND_MYINFO_PATH = "/friend/v1/myinfo.nx";

    /**
     * Sits directly under /friend/ with no version segment, unlike the info route above it.
     */
    public static final String MSERVER_FRIEND_PUSH_TOKEN_DELETE_ALL_ATL = "/friend/deletePushToken.nx";


    /**
     * MPlay Server Path
     */
    public static final String MSERVER_LOGIN_PATH = "/auth/login.nx";
    /**
     * Shares the /auth/ folder with the login route above it; every route from the next line down
     * to the PC login OTP route sits under /svc/ instead.
     */
    public static final String MSERVER_LOGOUT_PATH = "/auth/logout.nx";
    public static final String MSERVER_CHECK_NEXON_COM_ACCOUNT_PATH = "/svc/checkNexonComAccount.nx";
    public static final String MSERVER_STATS_PATH = "/svc/stats.nx";

    public static final String MSERVER_GET_SERIAL_CODE_PATH = "/svc/getSerialCode.nx";
    public static final String MSERVER_SEND_AUTH_CODE_REST_PATH = "/svc/sendAuthCodeRest.nx";
    public static final String MSERVER_SEND_GOOGLE_ADVERTISING_ID_PATH = "/svc/sendGoogleAdvertisingID.nx";
    public static final String MSERVER_SET_FLAG_ADVERTISE_PATH = "/svc/setFlagAdvertise.nx";
    public static final String MSERVER_GET_OTP_REASON_PATH = "/svc/getOtpReason.nx";

    public static final String MSERVER_GET_NEXON_COM_SECURE_STATUS_PATH = "/svc/getNexonComSecureStatus.nx";
    public static final String MSERVER_SEND_SECRET_CODE_PATH = "/svc/sendSecretCode.nx";
    /**
     * Named COMMAND rather than PATH, yet its value is a /svc/ route like its neighbours and is
     * passed to a request the same way.
     */
    public static final String MSERVER_SEND_MESSAGE_PROCESS_COMMAND = "/svc/sendMessageProcessCommand.nx";
    /**
     * Sending, resending, checking and confirming the secret code each have a route of their own,
     * so a caller picks the step by which of these constants it passes.
     */
    public static final String MSERVER_RESEND_SECRET_CODE_PATH = "/svc/resendSecretCode.nx";

    public static final String MSERVER_GET_SECRET_CODE_STATUS_PATH = "/svc/getSecretCodeStatus.nx";

    public static final String MSERVER_CONFIRM_SECRET_CODE_PATH = "/svc/confirmSecretCode.nx";

    public static final String MSERVER_SEND_NEXON_COM_NOTE_PATH = "/svc/sendNexonComNote.nx";
    public static final String MSERVER_GET_INITDATA_FOR_NEXON_COM_NOTE_PATH = "/svc/getInitDataForNexonComNote.nx";
    public static final String MSERVER_GET_INIT_DATA_FOR_NXP_FRIEND_CHAT_PATH = "/svc/getInitDataForNXPFriendChat.nx";
    public static final String MSERVER_GET_NEXON_COM_CHARACTER_ID_LIST_PATH = "/svc/getNexonComCharacterIDList.nx";
    public static final String MSERVER_GET_FRN_INFO_LIST_PATH = "/svc/getFriendInfoList.nx";
    public static final String MSERVER_GET_ALL_FRIEND_LIST_BY_GAME_PATH = "/svc/getAllFriendListByGame.nx";
    public static final String MSERVER_GET_UNREAD_MSG_LIST_PATH = "/svc/getUnreadMessageList.nx";
    public static final String MSERVER_REQ_PROCESS_READ_MESSAGE_PATH = "/svc/requestProcessReadMessage.nx";
    public static final String MSERVER_SEND_MSG_PATH = "/svc/sendMessage.nx";
    /**
     * Passed by both addFriendByPlayID overloads in NXPAPIDuplicate, each sending the friend list
     * under the playIDs key, one through NXRetrofitAPI and one through NXPAPI with a loading
     * dialog.
     */
    public static final String MSERVER_ADD_FRN_BY_PLAYID_PATH = "/svc/addFriendByPlayID.nx";
    public static final String MSERVER_ENTER_NXP_FRIEND_MULTI_EVENT_PATH = "/svc/enterNXPFriendMultiEvent.nx";
    public static final String MSERVER_GET_NXP_FRIEND_EVENT_DESC_PATH = "/svc/getNXPFriendEventDesc.nx";
    public static final String MSERVER_GET_NEXON_LOGIN_INFO_LIST_PATH = "/svc/getNexonLoginInfoList.nx";
    /**
     * Used by NXPAPIDuplicate.getAppAuthForInGame, which sends npSN, npToken, targetServiceId and
     * isToyTestEnv set to false, and reads the answer as NXPAppAuthInfo.
     */
    public static final String MSERVER_GET_APP_AUTH_TOKEN_PATH = "/svc/getAppAuthToken.nx";
    /**
     * Lacks the _PATH ending most names here have but is a route all the same;
     * NXPAPIDuplicate.getWebAuthToken sends it npSN, npToken and isToyTestEnv, and reads
     * NXInsignTokenResult.
     */
    public static final String MSERVER_GET_WEB_AUTH_TOKEN = "/svc/getWebAuthToken.nx";


    /**
     * blockFriend sends its target under blockPlayID and unblockFriend under unblockPlayID; both
     * parse the answer as NXPBlockUnblockResult, so the two calls differ in route and key name but
     * not in result type.
     */
    public static final String MSERVER_BLK_FRN_PATH = "/svc/blockFriend.nx";
    public static final String MSERVER_UNBLK_FRN_PATH = "/svc/unblockFriend.nx";
    public static final String MSERVER_BLOCK_NEXON_COM_USER_PATH = "/svc/blockNexonComUser.nx";
    public static final String MSERVER_UNBLOCK_NEXON_COM_USER_PATH = "/svc/unblockNexonComUser.nx";
    public static final String MSERVER_EDIT_PROF_INF_PATH = "/svc/editProfileInfo.nx";
    public static final String MSERVER_REGNXP_PATH = "/svc/registerNXP.nx";
    public static final String MSERVER_GET_NXPMANAGE_TERMS_POLICY_PATH = "/svc/getNXPManageTermsPolicy.nx";
    public static final String MSERVER_GET_NXP_TERMS_POLICY_PATH = "/svc/getNXPTermsPolicy.nx";
    public static final String MSERVER_GET_NXP_POLICIES_PATH = "/svc/getNXPPolicies.nx";
    public static final String MSERVER_SET_NXP_POLICY_AGREEMENT_PATH = "/svc/setNXPPolicyAgreement.nx";
    public static final String MSERVER_GET_FEED_LIST_PATH = "/svc/getFeedList.nx";
    public static final String MSERVER_GET_FEED_INFO_PATH = "/svc/getFeedInfo.nx";
    /**
     * The value reads feedNewCommentList, not the order of words in the constant's name; the
     * server receives the value, so match routes to the server by value rather than by name.
     */
    public static final String MSERVER_GET_FEED_COMMENT_NEW_LIST_PATH = "/svc/feedNewCommentList.nx";
    public static final String MSERVER_SET_FEED_COMMENT_PATH = "/svc/setFeedComment.nx";
    public static final String MSERVER_DELETE_FEED_COMMENT_PATH = "/svc/deleteFeedComment.nx";
    public static final String MSERVER_SIMPLE_AUTH_PATH = "/svc/simpleAuth.nx";
    public static final String MSERVER_GET_FAQ_LIST_FOR_NXP_BY_CATEGORYID_PATH = "/svc/getFAQListForNXPByCategoryID.nx";
    public static final String MSERVER_GET_FAQ_INFO_PATH = "/svc/getFAQInfo.nx";
    public static final String MSERVER_GET_NEW_NOTICE_LIST_PATH = "/svc/getNewNoticeList.nx";
    public static final String MSERVER_GET_NEW_NOTICE_INFO_PATH = "/svc/getNewNoticeInfo.nx";
    public static final String MSERVER_GET_EVT_LIST_PATH = "/svc/getNewEventList.nx";
    public static final String MSERVER_GET_EVT_INFO_PATH = "/svc/getNewEventInfo.nx";
    public static final String MSERVER_GET_TEMPLATE_FOR_PLAYLOCK_INVITATION_PATH = "/svc/getTemplateForPlayLockInvitation.nx";
    public static final String MSERVER_GET_TEMFOR_NXP_INV_PATH = "/svc/getTemplateForNXPInvitation.nx";
    public static final String MSERVER_GET_TEMFOR_SMS_INV_PATH = "/svc/getTemplateForSMSInvitation.nx";
    public static final String MSERVER_GET_TEMFOR_EMAIL_INV_PATH = "/svc/getTemplateForEmailInvitation.nx";
    public static final String MSERVER_REPORT_SMS_ERROR_PATH = "/svc/reportSMSError.nx";
    public static final String MSERVER_GET_SVC_INFO_PATH = "/svc/getServiceInfo.nx";
    public static final String MSERVER_CHECK_LOGIN_SESSION_FOR_PCBANG_PATH = "/svc/checkLoginSessionForPCbang.nx";
    public static final String MSERVER_TERMINATE_LOGIN_SESSION_FOR_PCBANG_PATH = "/svc/terminateLoginSessionForPCbang.nx";
    public static final String MSERVER_GET_OTP_FOR_PCBANG_LOING_PATH = "/svc/getOTPForPCBangLogin.nx";


    /**
     * Both wrap routes end in ActionCompletedListPlayLock, but the first one's value also holds
     * SetInfoMetaInfo, so they are distinct routes even though their names nearly match.
     */
    public static final String MSERVER_GET_WRAP_SETINFO_METAINFO_ADLIST_ACTIONCOMPLTEDLIST_PATH = "/svc/getWrapSetInfoMetaInfoADListActionCompletedListPlayLock.nx";
    public static final String MSERVER_GET_WRAP_ADLIST_ACTIONCOMPLTEDLIST_PATH = "/svc/getWrapADListActionCompletedListPlayLock.nx";
    public static final String MSERVER_GET_WRAP_INVENTORY_QUANTITY_SHOP_PATH = "/svc/getWrapInventoryQuantityShop.nx";


    /**
     * Play Lock Server Path
     */



    public static final String MSERVER_GET_NOTIFICATION_LIST_PATH = "/svc/getNotificationList.nx";
    /**
     * Pairs with the get route declared just above; the two values differ only in their get or set
     * prefix, so reading and writing the notification list go to separate routes.
     */
    public static final String MSERVER_SET_NOTIFICATION_LIST_PATH = "/svc/setNotificationList.nx";
    public static final String MSERVER_GET_ACTION_COMPLETED_LIST_PLAYLOCK_PATH = "/svc/getActionCompletedListPlayLock.nx";
    /**
     * Not the same route as MSERVER_GET_POINT_BALANCE_PATH, which is /playlock/pointBalance.nx;
     * the two names differ only by PLAYLOCK, so check the value before swapping one for the other.
     */
    public static final String MSERVER_GET_POINT_BALANCE_PLAYLOCK_PATH = "/svc/getPointBalancePlayLock.nx";
    public static final String MSERVER_GET_NEXTAD_PLAYLOCK_PATH = "/svc/getNextADPlayLock.nx";
    public static final String MSERVER_GET_META_INFO_PLAYLOCK_PATH = "/svc/getMetaInfoPlayLock.nx";
    public static final String MSERVER_GET_CPX_DETAIL_INFO_PLAYLOCK_PATH = "/svc/getCPXDetailInfoPlayLock.nx";
    public static final String MSERVER_GET_CPQ_DETAIL_INFO_PLAYLOCK_PATH = "/svc/getCPQDetailInfoPlayLock.nx";
    public static final String MSERVER_GET_CPX_DETAIL_INFO_FOR_POINTSTATION_PLAYLOCK_PATH = "/svc/getCPXDetailInfoForPointStationPlayLock.nx";
    public static final String MSERVER_GET_IMPRESSION_PLAYLOCK_PATH = "/svc/getImpressionPlayLock.nx";
    public static final String MSERVER_GET_IMPRESSION_AND_NEXTAD_PLAYLOCK_PATH = "/svc/getImpressionAndNextADPlayLock.nx";
    public static final String MSERVER_GET_QUEST_LIST_PATH = "/svc/getQuestListPlayLock.nx";
    /**
     * Although the name starts with GET, the value is joinQuestPlayLock, just as the reward route
     * below is rewardQuestPlayLock; go by the value when matching these to the server.
     */
    public static final String MSERVER_GET_JOIN_QUEST_PLAYLOCK_PATH = "/svc/joinQuestPlayLock.nx";
    public static final String MSERVER_GET_REWARD_QUEST_PLAYLOCK_PATH = "/svc/rewardQuestPlayLock.nx";
    public static final String MSERVER_GET_POINTSTATION_ADLIST_ADVANCE_RESERVATION_PATH = "/svc/getPointStationADListAdvanceReservationList.nx";
    /**
     * None of the three advance-reservation names ends in _PATH, yet each holds a /svc/ route
     * ending in PlayLock.nx and is passed to a request like any other constant here.
     */
    public static final String MSERVER_GET_ADVANCE_RESERVATION_VIEW_PLAYLOCK = "/svc/getAdvanceReservationViewPlayLock.nx";
    public static final String MSERVER_REGISTER_ADVANCE_RESERVATION_PLAYLOCK = "/svc/registerAdvanceReservationPlayLock.nx";
    public static final String MSERVER_ADVANCE_RESERVATION_LINKSCHEME_PLAYLOCK = "/svc/getAdvanceReservationLinkSchemePlayLock.nx";
    public static final String MSERVER_GET_ADLIST_PLAYLOCK_PATH = "/svc/getADListPlayLock.nx";
    /**
     * The name says STATUS while the value is setStatsPlayLock; the server receives the value, not
     * the name.
     */
    public static final String MSERVER_SET_STATUS_PLAYLOCK_PATH = "/svc/setStatsPlayLock.nx";
    public static final String MSERVER_IS_NOTIFY_COMPLETE_PLAYLOCK_PATH = "/svc/isNotifyCompletePlayLock.nx";
    public static final String MSERVER_GET_USER_INFO_PLAYLOCK_PATH = "/svc/getUserInfoPlayLock.nx";
    public static final String MSERVER_GET_TOKEN_INFO_PLAYLOCK_PATH = "/svc/getTokenInfoPlayLock.nx";
    public static final String MSERVER_SET_INFO_PLAYLOCK_PATH = "/svc/setInfoPlayLock.nx";
    /**
     * The value begins with get even though the name reads REQUEST_JOIN.
     */
    public static final String MSERVER_REQUEST_JOIN_PLAYLOCK_PATH = "/svc/getRequestJoinPlayLock.nx";
    /**
     * The shop routes from here to the coupon pin one all sit under /svc/ and end in Shop.nx,
     * while the product-all-list and lottery routes further down sit under /playlock/.
     */
    public static final String MSERVER_ORDER_PRODUCT_SHOP_PATH = "/svc/orderProductShop.nx";
    public static final String MSERVER_INVENTORY_INFO_SHOP_PATH = "/svc/inventoryInfoShop.nx";
    public static final String MSERVER_PRODUCT_INFO_SHOP_PATH = "/svc/productInfoShop.nx";
    public static final String MSERVER_GIVE_INVENTORY_ITEM_SHOP_PATH = "/svc/giveInventoryItemShop.nx";
    public static final String MSERVER_REMOVE_INVENTORY_ITEM_SHOP_PATH = "/svc/removeInventoryItemShop.nx";
    public static final String MSERVER_USE_INVENTORY_ITEM_SHOP_PATH = "/svc/useInventoryItemShop.nx";
    public static final String MSERVER_SET_USE_COUPON_PIN_SHOP_PATH = "/svc/setUseCouponPinShop.nx";
    public static final String MSERVER_REGISTER_RECOMMEND_PLAYLOCK_PATH = "/svc/registerRecommendPlayLock.nx";
    /**
     * From here to the attendance routes the values move from /svc/ to /playlock/ and drop the
     * PlayLock ending, so the folder rather than the file name groups them.
     */
    public static final String MSERVER_GET_RECOMMENDED_COUNT_PLAYLOCK_PATH = "/playlock/getRecommendedCount.nx";
    public static final String MSERVER_GET_AR_QUEST_INFO_PLAYLOCK_PATH = "/playlock/arQuestInfo.nx";
    public static final String MSERVER_NOTIFY_COMPLETE_AR_QUEST_PLAYLOCK_PATH = "/playlock/notifyCompleteForArQuest.nx";
    public static final String MSERVER_ATTENDANCE_INFO_PATH = "/playlock/getAttendanceInfo.nx";
    public static final String MSERVER_REQUEST_ATTENDANCE_PATH = "/playlock/requestAttendance.nx";
    public static final String MSERVER_COMPLETE_ATTENDANCE_PATH = "/playlock/completeAttendance.nx";
    public static final String MSERVER_NCS_GET_POST_LIST_PATH = "/svc/ncsGetPostList.nx";
    public static final String MSERVER_NCS_GET_POST_PATH = "/svc/ncsGetPost.nx";
    public static final String MSERVER_NCS_REGISTER_POST_PATH = "/svc/ncsRegisterPost.nx";
    public static final String MSERVER_GET_POINT_BALANCE_PATH = "/playlock/pointBalance.nx";

    public static final String MSERVER_FRIEND_WATCH_MY_PROFILE_PATH = "/friend/v1/myprofile.nx";
    public static final String MSERVER_USE_LOTTERY_MULTIPLE_SHOP_PATH = "/playlock/useLotteryMultiple";

    public static final String MSERVER_NCS_UPLOAD_IMAGE_PATH = "/svc/ncsUploadImage.nx";
    /**
     * The name says DOWNLOAD_FILE, but the value is ncsDownloadImage, the counterpart of the
     * upload-image route above it.
     */
    public static final String MSERVER_NCS_DOWNLOAD_FILE_PATH = "/svc/ncsDownloadImage.nx";
    public static final String MSERVER_NCS_GET_FORM = "/svc/ncsGetForm.nx";
    public static final String MSERVER_NCS_GET_BASE_INFO_LIST_PATH = "/svc/ncsGetBaseInfoList.nx";

    public static final String MSERVER_MAIN_INIT_DATA_PATH = "/main/initdata.nx";
    public static final String MSERVER_MAIN_USER_INFO_PATH = "/main/userinfo.nx";
    public static final String MSERVER_NGSX_VERIFY_PATH = "/validation/ngsx/check.nx";

    //PLAYTALK
    public static final String MSERVER_PLAYTALK_LIST_PATH = "/playtalk/list.nx";
    public static final String MSERVER_PLAYTALK_CREATE_PATH = "/playtalk/create.nx";
    public static final String MSERVER_PLAYTALK_DELETE_PATH = "/playtalk/delete.nx";
    public static final String MSERVER_PLAYTALK_REPORT_PATH = "/playtalk/report.nx";

    //NXPFRIEND
    public static final String MSERVER_NXPFRIEND_MESSAGECOUNT_PATH = "/nxpfriend/messagecount.nx";
    /**
     * Unlike the message-count route just above, which sits directly under /nxpfriend/, this and
     * the rest of the group sit under /svc/nxpfriend/, so the group has no single prefix.
     */
    public static final String MSERVER_NXPFRIEND_LIST_PATH = "/svc/nxpfriend/list.nx";
    public static final String MSERVER_NXPFRIEND_INFO_PATH = "/svc/nxpfriend/info.nx";
    public static final String MSERVER_NXPFRIEND_BOARD_PATH = "/svc/nxpfriend/board.nx";
    public static final String MSERVER_NXPFRIEND_VIEW_PATH = "/svc/nxpfriend/view.nx";
    public static final String MSERVER_NXPFRIEND_VIDEO_PATH = "/svc/nxpfriend/video.nx";
    public static final String MSERVER_NXPFRIEND_NONVERSION_PATH = "/svc/nxpfriend/nonversion.nx";

    public static final String MSERVER_GAME_FEED_LIST_PATH = "/game/feedlist.nx";
    public static final String MSERVER_GAME_LIST_PATH = "/game/list.nx";
    /**
     * The version for game init data is written into the file name as initdataV3, not into a
     * folder as with /friend/v1/.
     */
    public static final String MSERVER_GAME_INIT_DATA_V3_PATH = "/game/initdataV3.nx";


    public static final String MSERVER_PRIME_INIT_DATA_PATH = "/prime/initdata.nx";


    /**
     * The coupon inventory, lottery and point history routes from here to the point-use one all
     * sit under /playlock/, each list or history with a route of its own.
     */
    public static final String MSERVER_INVENTORY_COUPON_AVAILABLE_LIST_PATH = "/playlock/inventoryAvailableList.nx";
    public static final String MSERVER_INVENTORY_COUPON_EXPIRE_LIST_PATH = "/playlock/inventoryExpireList.nx";
    public static final String MSERVER_LOTTERY_AVAILABLE_LIST_PATH = "/playlock/lotteryAvailableList.nx";
    public static final String MSERVER_LOTTERY_USE_HISTORY_PATH = "/playlock/lotteryUseHistory.nx";
    public static final String MSERVER_LOTTERY_EXPIRE_HISTORY_PATH = "/playlock/lotteryExpireHistory.nx";
    public static final String MSERVER_POINT_ALL_HISTORY_PLAYLOCK_PATH = "/playlock/pointAllHistory.nx";
    public static final String MSERVER_POINT_CHARGE_HISTORY_PLAYLOCK_PATH = "/playlock/pointChargeHistory.nx";
    public static final String MSERVER_POINT_USE_HISTORY_PLAYLOCK_PATH = "/playlock/pointUseHistory.nx";

    public static final String MSERVER_PRODUCT_ALL_LIST_SHOP_PATH = "/playlock/productalllist.nx";

    public static final String MSERVER_ALARM_LIST_PATH = "/alert/list.nx";

    // Biometric easy-auth / QR code login
    public static final String MSERVER_BIOAUTH_EASYAUTH_APPROVE_PATH = "/easyauth/approve.nx";
    public static final String MSERVER_BIOAUTH_EASYAUTH_HISTORY_PATH = "/easyauth/history.nx";
    public static final String MSERVER_BIOAUTH_EASYAUTH_ISREQUEST_PATH = "/easyauth/isrequest.nx";
    /**
     * The QR-code routes mirror the approve and isrequest pair under /easyauth/; among the two,
     * only easy-auth has a history route.
     */
    public static final String MSERVER_BIOAUTH_QRCODE_APPROVE_PATH = "/qrcode/approve.nx";
    public static final String MSERVER_BIOAUTH_QRCODE_ISREQEUST_PATH = "/qrcode/isrequest.nx";



    /**
     * The first three cash routes sit under /svc/ while the barcode event one sits under /cash/,
     * so these four do not share a folder.
     */
    public static final String MSERVER_GET_NEXON_CASH_CHARGE_BARCODE_PATH = "/svc/getBarcode.nx";
    public static final String MSERVER_GET_NEXON_CASH_CHARGE_HISTORY_PATH = "/svc/getNexonCashChargeHistory.nx";
    public static final String MSERVER_GET_NEXON_CASH_USAGE_HISTORY_PATH = "/svc/getNexonCashUsageHistory.nx";
    public static final String MSERVER_GET_NEXON_CASH_BARCODE_EVENT_PATH = "/cash/barcodeEvent.nx";

    /**
     * The routes from here to the mpay one sit under /chargecash/, while the agreement save route
     * that follows sits under /agreement/.
     */
    public static final String MSERVER_GET_PAY_CATEGORY_LIST_PATH = "/chargecash/payTypeCategoryList.nx";
    public static final String MSERVER_GET_NEXON_CASH_BANNER_INFO_PATH = "/chargecash/bannerinfo.nx";
    public static final String MSERVER_GET_CASH_CHARGE_INITDATA_PATH = "/chargecash/initdata.nx";
    public static final String MSERVER_MPAY_URL_PATH = "/chargecash/mpayurl.nx";
    public static final String MSERVER_SET_CASH_CHARGE_AGREEMENT_PATH = "/agreement/save.nx";


    /**
     * Sits under /svc/ even though the cash charge routes just above it use /chargecash/.
     */
    public static final String MSERVER_GET_CASHCHARGE_METHOD_IMAGE_PATH = "/svc/getCashChargeMethodImage.nx";
}
