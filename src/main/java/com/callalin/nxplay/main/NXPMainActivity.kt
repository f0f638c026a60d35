/*
 * Hosts the app's main five-page tab screen and routes landing, push and shortcut intents from it
 * to the app's other screens. onCreate runs in order: early exit on the update or close-all flags,
 * the access-token gate, the service-terms gate and the optimize-version gate. After those it
 * builds the pager and routes the launch intent through checkIntentExtra, then checks the in-app
 * account state and finally requests init data. onNewIntent repeats the same gates and routing for
 * intents delivered to the running instance. The inner MainReceiver turns in-app broadcasts into
 * tab moves, badge recounts, loader control and logouts, using the same preferences and fragment
 * references.
 */
package com.callalin.nxplay.main

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.database.Cursor
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.PendingIntentCompat
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.fsn.cauly.Y.a0
import com.fsn.cauly.Y.n
import com.fsn.cauly.Y.u1
import com.fsn.cauly.Y.w
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.nxplay.BlankActivity
import com.callalin.nxplay.NXPActivityDialogListener
import com.callalin.nxplay.NXPApplication
import com.callalin.nxplay.NXPBaseFragmentActivity
import com.callalin.nxplay.NXPBaseInterfaceActivity
import com.callalin.nxplay.NXPModel
import com.callalin.nxplay.NXPOptimizeActivity
import com.callalin.nxplay.NXPSettings
import com.callalin.nxplay.R
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.browser.NXBrowserManager
import com.callalin.nxplay.chat.NXPChatActivity
import com.callalin.nxplay.chat.NXPNoteActivity
import com.callalin.nxplay.coupon.NXPCouponActivity
import com.callalin.nxplay.custom.NXPAlertDialog
import com.callalin.nxplay.custom.NXPArMapCautionDialog
import com.callalin.nxplay.custom.NXPPushSettingAlertDialog
import com.callalin.nxplay.custom.NXPTextView
import com.callalin.nxplay.custom.NXPViewPager
import com.callalin.nxplay.custom.PagerSlidingTabStripBadge
import com.callalin.nxplay.entity.NXPAPIVoid
import com.callalin.nxplay.entity.NXPFriendMyInfoResult
import com.callalin.nxplay.entity.NXPGameInitDataV3Info
import com.callalin.nxplay.entity.NXPInitDataInfo
import com.callalin.nxplay.entity.NXPOfficialFriendListResult
import com.callalin.nxplay.entity.NXPOfficialFriendVersionListInfo
import com.callalin.nxplay.entity.NXPUserInfoResult
import com.callalin.nxplay.event.NXPEventActivity
import com.callalin.nxplay.feed.NXPFeedDetailActivity
import com.callalin.nxplay.inventory.NXPInventoryActivity
import com.callalin.nxplay.join.NXAccountActivity
import com.callalin.nxplay.join.NXAppAuthActivity
import com.callalin.nxplay.join.NXPNexonPlayServiceTermActivity
import com.callalin.nxplay.join.NXPTermsActivity
import com.callalin.nxplay.network.NXPAPIDuplicate
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.nexoncash.NXPNexonCashBarcodeMainActivity
import com.callalin.nxplay.nexoncash.NXPNexonCashMainActivity
import com.callalin.nxplay.nexoncash.kt.NXPNexonCashHistoryActivity
import com.callalin.nxplay.notice.NXPNoticeListActivity
import com.callalin.nxplay.officialfriend.NXPOfficialResearchActivity
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendListListener
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil
import com.callalin.nxplay.pointcharge.NXPChargeCPQActivity
import com.callalin.nxplay.pointcharge.NXPChargeCPXDetailActivity
import com.callalin.nxplay.pointhistory.NXPPlayPointHistoryActivity
import com.callalin.nxplay.pointshop.NXPPointShopProductInfoActivity
import com.callalin.nxplay.pointzone.NXPPointZoneTabFragment
import com.callalin.nxplay.prime.NXPPrimeCardActivity
import com.callalin.nxplay.prime.NXPPrimeInfoManager
import com.callalin.nxplay.prime.NXPPrimeShopProductListActivity
import com.callalin.nxplay.reserveproduct.NXPReserveProductInfoActivity
import com.callalin.nxplay.safetycenter.NXPBioAuthMainActivity
import com.callalin.nxplay.safetycenter.NXPCertificationMainActivity
import com.callalin.nxplay.safetycenter.NXPDisposableLoginActivity
import com.callalin.nxplay.safetycenter.NXPLoginAlarmActivity
import com.callalin.nxplay.safetycenter.NXPNexonOTPActivity
import com.callalin.nxplay.setting.NXPRecommendedFriendListActivity
import com.callalin.nxplay.social.NXPSocialTabFragment
import com.callalin.nxplay.supersonic.NXPEarnDailyActivity
import com.callalin.nxplay.util.AdvertisingIDLoader
import com.callalin.nxplay.util.NXPPopUpUtil
import com.callalin.nxplay.util.NXPPrefCtl
import com.callalin.nxplay.util.NXPRockUtil
import com.callalin.nxplay.util.NXPUtil
import com.callalin.nxplay.util.NXPUtilDialogListener
import kr.co.callalin.npaccount.NPAccount
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements NXPBaseInterfaceActivity by exposing itself through the activity property. The tab
 * fragments, loaders and pending requests reach it through the fields below.
 */
class NXPMainActivity : NXPBaseFragmentActivity(), NXPBaseInterfaceActivity {
    /**
     * The four tab-fragment references start null and are filled only by onAttachFragment. Every
     * use in this class checks for null first, because a fragment's view or binding may not exist
     * yet when init data arrives.
     */
    @JvmField
    var mSocialTabFragment: NXPSocialTabFragment? = null
    var mPointZoneTabFragment: NXPPointZoneTabFragment? = null
    var mGameTabFragment: NXPGameTabFragment? = null
    var mMenuTabFragment: NXPMenuTabFragment? = null
    /**
     * True during the window after a first back press. A second press while it is true finishes
     * the activity.
     */
    var mOnBackPressedFlag: Boolean = false
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity, which is the main thread.
     */
    val onBackPressedHandler: Handler = Handler()
    /**
     * Posted 3000 ms after the first back press and removed on the second. What it does when it
     * runs is defined by NXPMainActivityRunnable.
     */
    val onBackPressedRunnable: NXPMainActivityRunnable = NXPMainActivityRunnable(this, 0)
    /**
     * Stays null when onCreate returns before registration, for example on the token, terms or
     * optimize gates. onDestroy unregisters only a non-null receiver for that reason.
     */
    var mMainReceiver: MainReceiver? = null
    /**
     * Loaded in onCreate from the package manager. checkInitDataUpdateVersion dereferences it with
     * !!, so it must run only after onCreate has filled it.
     */
    var pInfo: PackageInfo? = null

    /**
     * Makes the first onResume call setTalkCount once. Nothing in this class sets it back to true,
     * so later counts come from the ACTION_TALKCOUNT_UPDATE broadcast.
     */
    var isSetTalkCount: Boolean = true
    /**
     * Set true by the main START_UNREADMESSAGE_LOADER broadcast and cleared on the next onResume.
     * No other code in this class reads it.
     */
    var isStartUnreadMessage: Boolean = true
    /**
     * When true, the next onRequestPermissionsResult shows nexonplayTeamToastText once and clears
     * it. Nothing in this class sets it to true.
     */
    var isShowNexonplayTeamToast: Boolean = false
    var nexonplayTeamToastText: String? = null
    /**
     * Assigned in onCreate after checkIntentExtra. The receiver is registered earlier, but it runs
     * on the main thread, so its handlers see this field only after onCreate has returned.
     */
    lateinit var mNpAccount: NPAccount
    /**
     * Started only on Android Q and above. onDestroy interrupts it if it is still alive.
     */
    var mDeleteChannelThread: Thread? = null

    /**
     * Copied from the launch intent only when that extra is present. It keeps its false default
     * otherwise.
     */
    var isGrantedDrawOverlay: Boolean = false

    /**
     * Page order is fixed by onCreate: 0 game, 1 point zone, 2 empty placeholder, 3 social, 4
     * menu. The hard-coded indices in moveToPointChargeTab, checkIntentExtra and the receiver
     * depend on this order.
     */
    @JvmField
    var mMainViewPager: NXPViewPager? = null
    /**
     * The tab layout and both bullet views are lateinit and set in onCreate after the gates. Code
     * that may run before that, like setVisibilityMenuTabBlickIcon, wraps its access in try.
     */
    lateinit var mMainTabLayout: com.google.android.material.tabs.TabLayout
    lateinit var mSocialBullet: ImageView
    lateinit var menuBullet: ImageView
    lateinit var btnNexonOTP: View
    /**
     * Holds the play-lock and unread-message loader references that the START and STOP loader
     * broadcasts swap in and out.
     */
    val sModel: NXPModel = NXPModel(0)

    /**
     * 신버전 갱신 체크
     */
    fun checkInitDataUpdateVersion(
        forceYN: String, minVersion: String?, message: String?, normalYN: String?, mNewNoticeID: Int,
        mNewEventID: Int
    ) {
        // A notice or event counts as new only when its server ID is positive and greater than the
        // last ID stored in preferences. For example, server ID 42 against stored 40 is new, while
        // ID 0 never is. The stored IDs are only read here, not updated.
        var isNewNotice = false
        var isNewEvent = false
        var isNewSetting = false

        if (mNewNoticeID > 0 && mNewNoticeID > this.mPref.pref.getInt(
                "newNoticeID",
                0
            )
        ) isNewNotice = true
        if (mNewEventID > 0 && mNewEventID > mPref.pref.getInt(
                "newEventID",
                0
            )
        ) isNewEvent = true
        // The forced path needs forceYN to equal "Y" (any case) and compareToVerison to return a
        // negative value for the installed versionName against minVersion. It then shows alert
        // 1424 with the last argument true.
        if (forceYN.equals("Y", ignoreCase = true) && a0.compareToVerison(
                this.pInfo!!.versionName,
                minVersion
            ) < 0
        ) {
            this.showErrorAlertMessage(1424, "", message, true)
            isNewSetting = true
        } else if (a0.compareToVerison(this.pInfo!!.versionName, minVersion) < 0) {
            if (!TextUtils.isEmpty(normalYN) && normalYN.equals("Y", ignoreCase = true)) {
                this.showErrorAlertMessage(1430, "", message, false)
            }
            isNewSetting = true
        }

        // The inventory flag comes only from preferences, not from the server arguments, and it
        // also counts toward showing the menu bullet.
        val isNewInventory2 = mPref.pref.getBoolean("PlayLockIsNewInventory", false)
        val menuTabFragment = mMenuTabFragment
        // The fields receive the swapped flags, while the badges below follow the local isNewEvent
        // and isNewNotice directly.
        if (menuTabFragment != null) {
            // 공지와 이벤트 플래그는 서로 바뀌어 전달된다.
            menuTabFragment.mNewEventID = mNewEventID
            menuTabFragment.mNewNoticeID = mNewNoticeID
            menuTabFragment.mIsNewNotice = isNewEvent
            menuTabFragment.mIsNewEvent = isNewNotice
            menuTabFragment.mIsNewSetting = isNewSetting
            menuTabFragment.mIsNewInventory = isNewInventory2

            // binding is null while the fragment has no view. In that case only the fields are
            // set, and the fragment must apply them itself when its view is created.
            val binding = menuTabFragment.binding
            if (binding != null) {
                if (isNewEvent) {
                    binding.newEventBadge.visibility = View.VISIBLE
                } else {
                    binding.newEventBadge.visibility = View.GONE
                }

                if (isNewNotice) {
                    binding.newNoticeBadge.visibility = View.VISIBLE
                } else {
                    binding.newNoticeBadge.visibility = View.GONE
                }
                if (isNewInventory2) {
                    binding.newInventoryBadge.visibility = View.VISIBLE
                } else {
                    binding.newInventoryBadge.visibility = View.GONE
                }
            }
        }

        // The game tab gets the same swapped notice and event fields, and its single notice badge
        // follows the local isNewNotice.
        val gameTabFragment = mGameTabFragment
        if (gameTabFragment != null) {
            gameTabFragment.mNewNoticeID = mNewNoticeID
            gameTabFragment.mIsNewNotice = isNewEvent
            gameTabFragment.mIsNewEvent = isNewNotice
            gameTabFragment.mIsNewSetting = isNewSetting
            gameTabFragment.mIsNewInventory = isNewInventory2

            if (isNewNotice) {
                gameTabFragment.newNoticeBadge.visibility = View.VISIBLE
            } else {
                gameTabFragment.newNoticeBadge.visibility = View.GONE
            }
        }

        // 신규내용이 있을 경우에만 블릿을 표시한다.
        if (!isNewEvent && !isNewNotice && !isNewSetting && !isNewInventory2) {
            return
        }

        // This method only ever turns the menu bullet on. When nothing is new it returns early and
        // leaves whatever state the bullet already had.
        setVisibilityMenuTabBlickIcon(true)
    }

    /**
     * Asks Firebase Messaging for the current registration token asynchronously, and
     * PushTokenListener receives the completed task. The catch covers only exceptions thrown while
     * starting the request, not failures reported later through the task.
     */
    fun initPushToken() {
        // push key 재검색
        try {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(
                    PushTokenListener(this)
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chooses between a full official-friend download and a cheap local refresh by comparing
     * versions. For example, a stored version 5 against server version 7 triggers the download,
     * while server version 5 only rewrites the cached rows.
     */
    fun requestOfficialFriendInfoListForInitData(
        serverListVersion: Int,
        versionList: List<NXPOfficialFriendVersionListInfo>?
    ) {
        val lastNexonPlayFriendVersion =
            mPref.pref.getInt("NXPFRIEND_LIST_VERSION", 0)
        // On the download path, none of the broadcast, gameInitData or sync calls in the else
        // branch run here. The request hands serverListVersion to NXPOfficialFriendListListener.
        if (lastNexonPlayFriendVersion < serverListVersion) {
            val listener = OfficialFriendListInitListener(this)
            // Locks the NXPOfficialFriendUtil class object, so issuing this request shares a
            // monitor with any other code that synchronizes on that class.
            synchronized(NXPOfficialFriendUtil::class.java) {
                NXRetrofitAPI(
                    this,
                    NXPOfficialFriendListResult::class.java,
                    NXRetrofitAPI.CRYPTTYPE.UDID
                )
                    .request(
                        "/svc/nxpfriend/list.nx",
                        null,
                        NXPOfficialFriendListListener(listener, this, serverListVersion)
                    )
            }
        } else {
            // A null or empty versionList skips the row updates, but the INIT broadcast,
            // gameInitData and the sync check below still run.
            if (versionList != null && versionList.size > 0) {
                for (i in versionList.indices) {
                    try {
                        // Each entry updates only the cached row whose playID matches. An entry
                        // with no matching row changes nothing, and an exception on one entry is
                        // logged without stopping the rest.
                        val values = ContentValues()
                        values.put(
                            "versionFromServer",
                            versionList[i].nxpFriendVersion
                        )
                        values.put(
                            "bulletVersionFromServer",
                            versionList[i].bulletVersion
                        )
                        values.put("config", versionList[i].config)
                        contentResolver.update(
                            NXPSettings.OfficialFriendListForCache.CONTENT_URI, values,
                            "playID=?",
                            arrayOf(versionList[i].playID)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // 갱신이 필요없으면 바로 메인탭으로 전송한다.
            NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.official.friend.INIT")
            // Game init data is requested with isReInit false, so this counts as the first load
            // after init data arrives.
            gameInitData(false)
            checkNexonPlayTeamAndOfficialFriendSync()
        }
    }

    /**
     * Returns false after sending the user to the terms screen when n.isNull reports the stored
     * access token. onCreate and onNewIntent stop at once on false, because this activity has
     * already called finish.
     */
    fun checkAccessToken(): Boolean {
        if (n.isNull(mPref.accessToken)) {
            NXPUtil.actionFinishActivity(this, "")
            val intent = Intent()
            intent.setClass(this, NXPTermsActivity::class.java)
            // CLEAR_TOP together with NEW_TASK makes the terms screen the top of its task after
            // this activity finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
            return false
        }
        return true
    }

    /**
     * Routes one intent to a destination screen. The "ref" join check and the landing-bundle chain
     * are independent, so one intent can start the account screen and a bundle destination
     * together.
     */
    fun checkIntentExtra(intent: Intent?) {
        val defaultBioToken = ""
        var bundle: Bundle? = null
        if (intent != null) {
            // Only the landing bundle under this key drives the pushType chain. Extras placed
            // directly on the intent are ignored except for ref and email.
            bundle = intent.getBundleExtra("com.callalin.nxplay.app_landing_bundle_key")

            if (intent.hasExtra("ref") && "nexonComJoin" == intent.getStringExtra(
                    "ref"
                )
            ) {
                // email defaults to an empty string when the extra is absent.
                val accountIntent = Intent(this, NXAccountActivity::class.java)
                accountIntent.putExtra(
                    "email",
                    if (intent.hasExtra("email")) intent.getStringExtra("email") else ""
                )
                startActivity(accountIntent)
            }
        }
        // Tells any open lock-screen activity to finish before navigating, for every bundle
        // regardless of its pushType.
        if (bundle != null) {
            // 잠금화면 액티비티 종료 브로드캐스트
            NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.playlock.action.PLAYLOCK_LOCKSCREEN_ACITIVITY_FINISH")
            val chatRoomID = bundle.getString("chatRoomID")
            // A missing pushType defaults to 21, which matches no branch below. Without one of the
            // boolean flags, such a bundle opens nothing.
            val pushType = bundle.getInt("pushType", 21)
            val isPlayPass =
                bundle.getBoolean("playPass", false)
            val isNexonPCBangLogin =
                bundle.getBoolean("nexonPCBangLogin", false)
            val isNexonSessionTerminate =
                bundle.getBoolean("nexonSessionTerminate", false)
            val isNexonSessionAlarm =
                bundle.getBoolean("nexonSessionAlarm", false)
            val isNexonOfficialFriendHome =
                bundle.getBoolean("nexonOfficialFriendHome", false)
            val isBioAuthHome = bundle.getBoolean("bioAuthHome", false)
            val isQRScanner = bundle.getBoolean("qrScanner", false)
            val isNexonCashCharge =
                bundle.getBoolean("nexonCashCharge", false)
            // Each numeric extra is parsed only when n.isNotNull accepts its string, otherwise it
            // is 0 or 0L. Only the branches that use a given number read it, for example execNo
            // and nxsn for pushType 2004.
            val execNo = if (n.isNotNull(bundle.getString("execNo"))) Integer.parseInt(
                bundle.getString("execNo")
            ) else 0
            val nxsn = if (n.isNotNull(bundle.getString("nxsn"))) java.lang.Long.parseLong(
                bundle.getString("nxsn")
            ) else 0L
            val maincategory =
                if (n.isNotNull(bundle.getString("maincategory"))) Integer.parseInt(
                    bundle.getString("maincategory")
                ) else 0
            val productno = if (n.isNotNull(bundle.getString("productno"))) Integer.parseInt(
                bundle.getString("productno")
            ) else 0
            val contractNo =
                if (n.isNotNull(bundle.getString("contractNo"))) java.lang.Long.parseLong(
                    bundle.getString("contractNo")
                ) else 0L
            val companyCode =
                if (n.isNotNull(bundle.getString("companyCode"))) Integer.parseInt(
                    bundle.getString("companyCode")
                ) else 0

            // Branch order decides priority. A chatRoomID beats every pushType, and a boolean flag
            // such as playPass acts only when no earlier pushType branch matched. For example,
            // pushType 15 with nexonCashCharge true opens the cash main screen, not the barcode
            // screen.
            if (n.isNotNull(chatRoomID)) {
                val pushIntent = Intent()
                pushIntent.putExtra("chatRoomID", chatRoomID)

                // pushType 72 opens the note screen. Any other type with a chat room opens the
                // chat screen and first sends a friend-push click log tagged with the message
                // group ID and account serial.
                if (pushType == 72) {
                    pushIntent.setClass(
                        this,
                        NXPNoteActivity::class.java
                    )
                } else {
                    val extraMap = HashMap<String, String?>()
                    extraMap["MessageGroupID"] = bundle.getString("messageGroupId")
                    extraMap["NXSN"] = mPref.nexonSN
                    PlayLog(this).SendA2SClickLog("", "NxpFriendPush", extraMap)
                    pushIntent.setClass(
                        this,
                        NXPChatActivity::class.java
                    )
                }
                pushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Request code 7 is the only result request made from this chain besides 99, and
                // onActivityResult here handles only 100, so both results go to the superclass.
                startActivityForResult(pushIntent, 7)
            } else if (pushType == 81) {
                if (TextUtils.isEmpty(mPref.nexonComID) || TextUtils.isEmpty(mPref.nexonSN)) {
                    val nIntent = Intent(this, NXPNexonOTPActivity::class.java)
                    nIntent.setClass(this, NXAccountActivity::class.java)
                    nIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    nIntent.putExtra("hasBackButton", false)
                    // Reads the activity's own intent, not the parameter. After onNewIntent this
                    // is still the launch intent, because setIntent is never called. The bundle is
                    // changed in place to add showsimpleauth false only when that key is absent.
                    if (getIntent().hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
                        val bundleForToy =
                            getIntent().getBundleExtra("com.callalin.nxplay.app_landing_bundle_key")
                        if (bundleForToy != null && !bundleForToy.containsKey("showsimpleauth")) {
                            bundleForToy.putBoolean("showsimpleauth", false)
                        }
                        nIntent.putExtra("com.callalin.nxplay.app_landing_bundle_key", bundleForToy)
                    }
                    startActivity(nIntent)
                } else {
                    // With an account present, the OTP screen receives both the pushType and the
                    // whole landing bundle.
                    val nIntent = Intent(this, NXPNexonOTPActivity::class.java)
                    nIntent.putExtra("pushType", pushType)
                    nIntent.putExtra("com.callalin.nxplay.app_landing_bundle_key", bundle)
                    nIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(nIntent)
                }
            } else if (pushType == 83) {
                NXBrowserManager().goExternalURL(
                    this,
                    "https://support.example/mobile/history?gamecode=191&opt=1"
                )
            } else if (pushType == 11) {   // 공지
                // pushType 11 opens the notice list. Type 22 opens the same screen and adds postSN
                // parsed from its string extra.
                val nIntent = Intent(this, NXPNoticeListActivity::class.java)
                nIntent.putExtra("pushType", pushType)
                nIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(nIntent)
            } else if (pushType == 22) {   // 공지 페이지로
                val nIntent = Intent(this, NXPNoticeListActivity::class.java)
                nIntent.putExtra("pushType", pushType)
                nIntent.putExtra(
                    "postSN",
                    Integer.parseInt(bundle.getString("postSN"))
                )
                nIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(nIntent)
            } else if (pushType == 12) { // 이벤트
                val intent = Intent(this, NXPEventActivity::class.java)
                intent.putExtra("pushType", pushType)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            } else if (pushType == 71) { // 아이디 로그아웃
                val nxpLogout = Intent(this, NXPLoginAlarmActivity::class.java)
                nxpLogout.putExtra("pageInnerPopupName", "NXPLogoutActivity")
                nxpLogout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(nxpLogout)
            } else if (pushType == 73) {  // 캐시 업데이트
                // An empty extraData opens nothing. Otherwise isSuccessYN "Y" (any case) opens
                // cash history and any other value opens cash main. A malformed JSON or a missing
                // key raises JSONException, which is logged, and nothing opens.
                val extraData = bundle.getString("extraData")

                if (!TextUtils.isEmpty(extraData)) {
                    try {
                        val jsonObject = JSONObject(extraData)

                        if (jsonObject.getString("isSuccessYN")
                                .equals("Y", ignoreCase = true)
                        ) {
                            val nexonCashIntent = Intent(
                                this,
                                NXPNexonCashHistoryActivity::class.java
                            )
                            nexonCashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(nexonCashIntent)
                        } else {
                            val nexonCashIntent = Intent(
                                this,
                                NXPNexonCashMainActivity::class.java
                            )
                            nexonCashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(nexonCashIntent)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            } else if (pushType == 74) {  // 인벤토리 푸쉬
                // linkType starts as "0" and stays "0" if extraData is absent or fails to parse.
                // "" + value turns both the number 1 and the string "1" into "1".
                var linkType: String? = "0"
                val extraData = bundle.getString("extraData")
                if (n.isNotNull(extraData)) {
                    val jsonObject: JSONObject
                    try {
                        jsonObject = JSONObject(extraData)
                        linkType = "" + jsonObject["linkType"]
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // "1" opens inventory page 0, "2" opens play-point history and "3" opens cash
                // history. "0" or any other value opens nothing.
                if (!linkType.equals("0", ignoreCase = true)) {
                    if (linkType.equals("1", ignoreCase = true)) {
                        NXPPopUpUtil.playLockMessageNum = 0
                        NXPInventoryActivity.startActivity(
                            this,
                            0
                        )
                    } else if (linkType.equals("2", ignoreCase = true)) {
                        NXPPopUpUtil.playLockMessageNum = 0
                        val historyIntent = Intent()
                        historyIntent.setClass(
                            this,
                            NXPPlayPointHistoryActivity::class.java
                        )
                        historyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(historyIntent)
                    } else if (linkType.equals("3", ignoreCase = true)) {
                        val nexonCashIntent = Intent(
                            this,
                            NXPNexonCashHistoryActivity::class.java
                        )
                        nexonCashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(nexonCashIntent)
                    }
                }
            } else if (pushType == 20000 || pushType == 14 || pushType == 93) {
                // These three types only reset the play-lock message counter and open no screen.
                NXPPopUpUtil.playLockMessageNum = 0
            } else if (pushType == 62) {  // 아이템 획득 푸쉬(바로 인벤토리로)
                NXPPopUpUtil.playLockMessageNum = 0
                NXPInventoryActivity.startActivity(
                    this,
                    0
                )
            } else if (pushType == 64 || pushType == 65 || pushType == 61) { // 잔액 정보 업데이트 (플레이 포인트) 푸쉬
                NXPPopUpUtil.playLockMessageNum = 0
                val historyIntent = Intent()
                historyIntent.setClass(
                    this,
                    NXPPlayPointHistoryActivity::class.java
                )
                historyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(historyIntent)
            } else if (pushType == 10000) {
                // Opens the account screen without a back button, so the user cannot return from
                // it by that button.
                val accountIntent = Intent(this, NXAccountActivity::class.java)
                accountIntent.putExtra("hasBackButton", false)
                accountIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(accountIntent)
            } else if (pushType == 10001) {
                // The 10001 to 10005 branches all show an error alert with errorCode defaulting to
                // 0. They differ in how they close other screens: 10001 broadcasts finish_activity
                // and passes true as the last alert argument, 10004, 10002 and 10005 call
                // actionFinishActivity, and 10003 closes nothing.
                NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.action.finish_activity")
                showErrorAlertMessage(
                    bundle.getInt("errorCode", 0),
                    bundle.getString("errmsg"),
                    bundle.getString("versionMessage"),
                    true
                )
            } else if (pushType == 10004) {
                NXPUtil.actionFinishActivity(this, "")
                showErrorAlertMessage(
                    bundle.getInt("errorCode", 0),
                    bundle.getString("errmsg"),
                    bundle.getString("versionMessage"),
                    false
                )
            } else if (pushType == 10002) {
                NXPUtil.actionFinishActivity(this, "")
                showErrorAlertMessage(bundle.getInt("errorCode", 0), null, null, false)
            } else if (pushType == 10005) {
                NXPUtil.actionFinishActivity(this, "")
                showErrorAlertMessage(bundle.getInt("errorCode", 0), bundle.getString("errmsg"), null, false)
            } else if (pushType == 10003) {
                showErrorAlertMessage(bundle.getInt("errorCode", 0), bundle.getString("errmsg"), null, false)
            } else if (pushType == 63) { // 친구 추천 리스트
                NXPPopUpUtil.playLockMessageNum = 0
                val friendIntent = Intent()
                friendIntent.setClass(
                    this,
                    NXPRecommendedFriendListActivity::class.java
                )
                friendIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(friendIntent)
            } else if (pushType == 20001 || pushType == 1003) {  // 언락을 하려면 포인트가 부족함
                // The finish_activity broadcast runs before the tab switch, so the point-charge
                // tab ends up on top of this activity.
                NXPPopUpUtil.playLockMessageNum = 0
                NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.action.finish_activity")
                moveToPointChargeTab()
            } else if (isNexonOfficialFriendHome || pushType == 16) { // 공식친구 홈으로 이동
                // Runs for pushType 16 or whenever the official-friend-home flag is set, as long
                // as no earlier pushType branch matched.
                NXPOfficialFriendUtil.goOfficialFriendHome(
                    this,
                    bundle.getString("playID")
                )
            } else if (pushType == 15) { // 캐시 메인으로 이동
                val nexonCashIntent = Intent(
                    this,
                    NXPNexonCashMainActivity::class.java
                )
                nexonCashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(nexonCashIntent)
            } else if (isNexonCashCharge) { // 캐시 바코드 화면으로 이동
                val nexonCashIntent = Intent(
                    this,
                    NXPNexonCashBarcodeMainActivity::class.java
                )
                nexonCashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(nexonCashIntent)
            } else if (pushType == 1005) { // 안심센터 인증서 메인으로 이동
                // If starting with CLEAR_TOP throws, the retry uses setFlags, which replaces
                // CLEAR_TOP with NEW_TASK alone.
                val certIntent = Intent(this, NXPCertificationMainActivity::class.java)
                certIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                try {
                    startActivity(certIntent)
                } catch (e: RuntimeException) {
                    certIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(certIntent)
                }
            } else if (pushType == 1011) {
                // Inventory page 0 is used for 1011 and for 62 above. Page 1 is used for 66 and
                // 1012.
                NXPInventoryActivity.startActivity(
                    this,
                    0
                )
            } else if (pushType == 66 || pushType == 1012) { // 아이템 획득 푸쉬(바로 서브 인벤토리로)
                NXPInventoryActivity.startActivity(
                    this,
                    1
                )
            } else if (pushType == 301) {
                val feedIntent = Intent(this, NXPFeedDetailActivity::class.java)
                feedIntent.putExtra("objectid", bundle.getString("objectid"))
                feedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(feedIntent)
            } else if (isPlayPass) {
                // The playPass, PC-login and session flags come from the pinned shortcuts' extras.
                // They act only when the bundle's pushType matched none of the earlier branches.
                val otpIntent = Intent(this, NXPNexonOTPActivity::class.java)
                otpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(otpIntent)
            } else if (isNexonPCBangLogin || pushType == 1029) { // 일회성 로그인 화면으로 이동
                val nxpLogin = Intent(this, NXPDisposableLoginActivity::class.java)
                nxpLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(nxpLogin)
            } else if (isNexonSessionAlarm || isNexonSessionTerminate) {
                // The session alarm and terminate flags close other screens and open the login
                // alarm screen with request code 99.
                NXPUtil.actionFinishActivity(this, "")
                val nxpLogout = Intent(this, NXPLoginAlarmActivity::class.java)
                nxpLogout.putExtra("pageInnerPopupName", "NXPLogoutActivity")
                nxpLogout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivityForResult(nxpLogout, 99)
            } else if (pushType == 3) { // 채팅 상세로 이동
                // Types 3 and 17 take the chat room ID from the bundle's playID, not from
                // chatRoomID. Type 17 also passes eventCode.
                val nIntent = Intent()
                nIntent.setClass(this, NXPChatActivity::class.java)
                nIntent.putExtra("chatRoomID", bundle.getString("playID"))
                nIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(nIntent)
            } else if (pushType == 17) {
                val nIntent = Intent()
                nIntent.setClass(this, NXPChatActivity::class.java)
                nIntent.putExtra("chatRoomID", bundle.getString("playID"))
                nIntent.putExtra("eventCode", bundle.getString("eventCode"))
                nIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(nIntent)
            } else if (pushType == 1018) {
                val friendIntent = Intent()
                friendIntent.setClass(
                    this,
                    NXPRecommendedFriendListActivity::class.java
                )
                friendIntent.putExtra(
                    "showActivityType",
                    2
                )
                friendIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(friendIntent)
            } else if (pushType == 2004) {   // 미출시 상품 푸쉬
                // nxsn and execNo are the values parsed above, so they are 0 and 0L when their
                // extras are absent.
                val intent = Intent()
                intent.putExtra("nxsn", nxsn)
                intent.putExtra("execNo", execNo)
                intent.setClass(this, NXPReserveProductInfoActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            } else if (pushType == 2005) {
                val nexonCashIntent = Intent(
                    this,
                    NXPNexonCashHistoryActivity::class.java
                )
                nexonCashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(nexonCashIntent)
            } else if (pushType == 1019) {  // 포인트 샵 탭으로 이동
                // Closes other screens first, then selects point-zone inner page 1.
                NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.action.finish_activity")
                moveToPointShopTab()
            } else if (pushType == 1020) {  // 포인트 상세정보 단품
                val nIntent = Intent(this, NXPPointShopProductInfoActivity::class.java)
                nIntent.putExtra("productno", productno)
                nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(nIntent)
            } else if (pushType == 2006) {   // 내 쿠폰으로 이동
                val couponIntent = Intent(this, NXPCouponActivity::class.java)
                couponIntent.putExtra("pushType", pushType)
                couponIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(couponIntent)
            } else if (pushType == 1022) {   // 충전형 상품, 결제 연동
                val nIntent = Intent()
                nIntent.setClass(this, NXPChargeCPQActivity::class.java)
                nIntent.putExtra("contractNo", contractNo)
                nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(nIntent)
            } else if (pushType == 102 || pushType == 103) {
                // Types 102, 103 and 201 hand the landing URL to any app that handles ACTION_VIEW,
                // while 202 opens it through NXBrowserManager. A URL rejected by n.isNotNull opens
                // nothing.
                val extraData = bundle.getString("landingURLForPush")
                if (n.isNotNull(extraData)) {
                    val uri = Uri.parse(extraData)
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            } else if (pushType == 1021) {   // CPX 결제 푸쉬
                val nIntent = Intent()
                nIntent.setClass(this, NXPChargeCPXDetailActivity::class.java)
                nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                nIntent.putExtra("companyCode", companyCode)
                nIntent.putExtra("contractNo", contractNo)
                startActivity(nIntent)
            } else if (pushType == 201) {
                val landingUrl = bundle.getString("landingURLForPush")
                if (n.isNotNull(landingUrl)) {
                    val uri = Uri.parse(landingUrl)
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            } else if (pushType == 202) {
                val landingUrl = bundle.getString("landingURLForPush")
                if (n.isNotNull(landingUrl)) {
                    NXBrowserManager().goURL(this, landingUrl)
                }
            } else if (pushType == 1025) {
                // The research number is appended as text to a fixed base URL and passed to the
                // research screen as linkurl.
                val linkUrl = "http://research.example/auth/" + bundle.getString("researchNo")
                val researchIntent = Intent()
                researchIntent.setClass(this, NXPOfficialResearchActivity::class.java)
                researchIntent.putExtra("linkurl", linkUrl)
                researchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(researchIntent)
            } else if (pushType == 1026) {
                val earnIntent = Intent(this, NXPEarnDailyActivity::class.java)
                earnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(earnIntent)
            } else if (pushType == 1027) { // 개인톡 사용 안함 팝업
                try {
                    // Only shows an information dialog whose confirm button just dismisses it. Any
                    // exception while building or showing it is logged.
                    val dialog = NXPAlertDialog(this)
                    dialog.setMessage(resources.getString(R.string.playtalk_end_msg))
                    dialog.setPositiveButton(
                        this.resources.getString(R.string.confirm_btn),
                        View.OnClickListener { dialog.dismiss() })
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (isBioAuthHome || pushType == 303) { // 바이오 인증 화면으로 이동
                // With a "link" key, its value goes to the bio-auth screen as bioAuthToken and
                // isAccessFromQRCode is true. Without it, the screen opens with no extras.
                if (bundle.containsKey("link")) { // 링크가 전달된 경우
                    val link =
                        bundle.getString("link")
                    val bioAuthServiceIntent = Intent(this, NXPBioAuthMainActivity::class.java)
                    bioAuthServiceIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    bioAuthServiceIntent.putExtra(
                        "isAccessFromQRCode",
                        true
                    )
                    bioAuthServiceIntent.putExtra(
                        "bioAuthToken",
                        link
                    )
                    startActivity(bioAuthServiceIntent)
                } else {
                    val bioAuthServiceIntent = Intent(this, NXPBioAuthMainActivity::class.java)
                    bioAuthServiceIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(bioAuthServiceIntent)
                }
            } else if (isQRScanner) { // QR Scanner 화면으로 이동
                val qrCodeScannerIntent = Intent(
                    this,
                    NXPQRCodeScannerActivity::class.java
                )
                qrCodeScannerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(qrCodeScannerIntent)
            } else if (pushType == 1028) {
                // Uses the bundle's bioAuthToken when n.isNotNull accepts it, otherwise the empty
                // default. isAccessFromQRCode is always true here.
                val bioToken = if (n.isNotNull(bundle.getString("bioAuthToken"))
                ) bundle.getString("bioAuthToken") else defaultBioToken
                val bioAuthServiceIntent = Intent(this, NXPBioAuthMainActivity::class.java)
                bioAuthServiceIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                bioAuthServiceIntent.putExtra(
                    "isAccessFromQRCode",
                    true
                )
                bioAuthServiceIntent.putExtra(
                    "bioAuthToken",
                    bioToken
                )
                startActivity(bioAuthServiceIntent)
            } else if (pushType == 1030) {
                val loginIntent = Intent(this, NXPLoginAlarmActivity::class.java)
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(loginIntent)
            } else if (pushType == 1500 || pushType == 400 || pushType == 401 || pushType == 1036) {
                // These four types only show a toast.
                Toast.makeText(this, R.string.nexontalk_end_msg, Toast.LENGTH_SHORT).show()
            } else if (pushType == 1031) {
                // Types 1031, 1032 and 1034 each need their preference menu flag and a
                // memberATLVersion of 0 or 2. Otherwise they silently do nothing. 1031 and 1032
                // open the same product list with maincategory or productno respectively.
                if (mPref.pref.getBoolean("menuPrimeShop", false)) {
                    if (mPref.memberATLVersion == 2 || mPref.memberATLVersion == 0) {
                        val nIntent = Intent(this, NXPPrimeShopProductListActivity::class.java)
                        nIntent.putExtra("maincategory", maincategory)
                        nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(nIntent)
                    }
                }
            } else if (pushType == 1032) {
                if (mPref.pref.getBoolean("menuPrimeShop", false)) {
                    if (mPref.memberATLVersion == 2 || mPref.memberATLVersion == 0) {
                        val nIntent = Intent(this, NXPPrimeShopProductListActivity::class.java)
                        nIntent.putExtra("productno", productno)
                        nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(nIntent)
                    }
                }
            } else if (pushType == 1034) {
                if (mPref.pref.getBoolean("menuPrimeBanner", false)) {
                    if (mPref.memberATLVersion == 2 || mPref.memberATLVersion == 0) {
                        val nIntent = Intent(this, NXPPrimeCardActivity::class.java)
                        nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(nIntent)
                    }
                }
            } else if (pushType == 1033) {
                // Requests prime info with isLoadingBlock false. What happens next is decided in
                // PrimeInitListener.
                sendRequestPrimeInit(false)
            } else if (pushType == 500) {   // QR 코드 로그인용
                val qrCodeScannerIntent = Intent(
                    this,
                    NXPQRCodeScannerActivity::class.java
                )
                qrCodeScannerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(qrCodeScannerIntent)
            } else if (pushType == 1038) {
                // Page 4 is the menu tab in the pager order built by onCreate.
                NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.action.finish_activity")

                val menuTabViewPager = mMainViewPager
                if (menuTabViewPager != null) {
                    menuTabViewPager.currentItem = 4
                }
            } else if (pushType == 1039) {
                // CLEAR_TOP with SINGLE_TOP brings this activity back through onNewIntent. There,
                // moveToHome selects page 0 and skips routing and initData.
                val intent = Intent(this, NXPMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("moveToHome", true)
                startActivity(intent)
            } else if (pushType == 1100) { // 외부 앱 계정 인증
                NXPUtil.actionFinishActivity(this, "")
                // Each account-auth extra defaults to an empty string when absent. Other screens
                // are closed before the auth screen starts.
                val atlAuthIntent = NXAppAuthActivity.createIntent(
                    this,
                    bundle.getString(
                        "platformuserid",
                        ""
                    ),
                    bundle.getString(
                        "callbackscheme",
                        ""
                    ),
                    bundle.getString(
                        "appname", ""
                    ),
                    bundle.getString(
                        "appiconurl",
                        ""
                    ),
                    bundle.getString("gid", "")
                )
                atlAuthIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(atlAuthIntent)
            }
        }
    }

    /**
     * 서비스 약관 동의 여부를 확인하고, 동의하지 않은 경우 약관 화면을 표시한다.
     */
    fun checkNexonPlayServiceTerm(): Boolean {
        // An absent preference counts as not agreed. This activity finishes after starting the
        // terms screen, and the false result makes onCreate and onNewIntent return.
        if (!mPref.pref.getBoolean("nexonPlayServiceTermAgree", false)) {
            val nexonPlayTermAgree = Intent(this, NXPNexonPlayServiceTermActivity::class.java)
            startActivity(nexonPlayTermAgree)
            finish()
            return false
        }
        return true
    }

    /**
     * 시스템 친구로 등록된 공식친구가 설정값 0 을 가지지 않으면 친구 추가를 요청하고,
     * 이미 가지고 있으면 추가 필요 플래그를 해제한다.
     */
    fun checkNexonPlayTeamAndOfficialFriendSync() {
        // Runs only while the preference flag is set. If the local DB has no row for the fixed
        // playID, nothing happens and the flag stays set for the next call.
        if (mPref.pref.getBoolean("needToAddNexonPlayTeam", false)) {
            val officialFriendInfo =
                NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(
                    this,
                    "9da46914ab1df9bc0c8e2d6dbe895228"
                )
            if (officialFriendInfo != null) {
                // checkConfigValue is asked about config value 0 on the cached row. A true answer
                // means the team account is already present, so the flag is cleared with a
                // synchronous commit.
                if (NXPOfficialFriendUtil.checkConfigValue(
                        officialFriendInfo.config,
                        0
                    )
                ) {
                    mPref.editor.putBoolean(
                        "needToAddNexonPlayTeam",
                        false
                    ).commit()
                } else {
                    val playIDList = ArrayList<String>()
                    playIDList.add("9da46914ab1df9bc0c8e2d6dbe895228")

                    val playIDsUrlParam =
                        HashMap<String, ArrayList<String>>()
                    playIDsUrlParam["playIDs"] = playIDList

                    // Only playIDList reaches the request. The listener also gets the cached row,
                    // so it can act on it when the add completes.
                    NXPAPIDuplicate.addFriendByPlayID(
                        this,
                        playIDList,
                        NXPMainActivityOfficialFriendListener(this, officialFriendInfo)
                    )
                }
            }
        }
    }

    fun gameInitData(isReInit: Boolean) {
        // The feed refresh runs only when the game fragment is attached, but the init-data request
        // below is sent either way.
        val gameTabFragment = mGameTabFragment
        if (gameTabFragment != null) {
            gameTabFragment.mIsNeedFeedUpdate = true
            gameTabFragment.requestFriendFeedListData()
        }

        // 게임탭에 적용할 정보를 가져온다.
        NXRetrofitAPI(
            this,
            NXPGameInitDataV3Info::class.java,
            NXRetrofitAPI.CRYPTTYPE.UDID
        )
            .request(
                "/game/initdataV3.nx", null, NXPMainActivityGameInitListener(this, isReInit)
            )
    }

    /**
     * A second press within 3000 ms of the first cancels the pending runnable and finishes. For
     * example, presses at 0 s and 2 s exit. Without a second press the runnable fires at 3 s, and
     * this method clears the flag only on the second press.
     */
    override fun handleBackPress() {
        if (!mOnBackPressedFlag) {
            mOnBackPressedFlag = true
            onBackPressedHandler.postDelayed(onBackPressedRunnable, 3000)
            Toast.makeText(
                this@NXPMainActivity,
                R.string.application_finish_toast_message,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            mOnBackPressedFlag = false
            onBackPressedHandler.removeCallbacks(onBackPressedRunnable)
            finish()
        }
    }

    fun initData() {
        // An exception while reading the dialog state counts as not showing, so the loading dialog
        // is shown rather than skipped.
        var isLoadingShowing = false
        try {
            val mLoadingDialog = this.mDialogManager.mLoadingDialog
            if (mLoadingDialog != null) {
                isLoadingShowing = mLoadingDialog.isShowing
            }
        } catch (e: Exception) {
        }
        if (!isLoadingShowing) {
            this.showLoadingDialog()
        }

        val pushToken = mPref.pref.getString("PushToken", "")
        val initDataInputParam = HashMap<String, Any>()
        // pushKey is sent only when n.isNotNull accepts the stored token. lastPushId defaults to
        // 0.
        if (n.isNotNull(pushToken)) {
            initDataInputParam["pushKey"] = pushToken!!
        }
        initDataInputParam["lastPushId"] =
            mPref.pref.getLong("notificationCenterLastPushID", 0)
        // These carry the OS version, not the app version. For example, Android 14 sends
        // versionName "14" and versionCode 34.
        initDataInputParam["versionName"] = Build.VERSION.RELEASE
        initDataInputParam["versionCode"] = Build.VERSION.SDK_INT

        NXRetrofitAPI(
            this,
            NXPInitDataInfo::class.java,
            NXRetrofitAPI.CRYPTTYPE.UDID
        )

            .request(
                "/main/initdata.nx", initDataInputParam, NXPMainActivityInitDataListener(this)
            )
    }

    /**
     * errorCode is passed to ToyLogoutListener unchanged. onCreate calls this with 5001 after
     * clearing the stored GUID.
     */
    override fun logoutForToyError(errorCode: Int) {
        // 로그아웃만 처리 한다.
        NXRetrofitAPI(
            this,
            NXPAPIVoid::class.java,
            NXRetrofitAPI.CRYPTTYPE.UDID
        )
            .request(
                "/auth/logout.nx",
                null,
                ToyLogoutListener(this, errorCode)
            )
    }

    /**
     * Does nothing when the pager is missing. The inner page is set only when the point-zone
     * fragment and its inner pager both exist. The charge tab is inner page 0, and
     * moveToPointShopTab uses inner page 1.
     */
    fun moveToPointChargeTab() {
        val mainViewPager = mMainViewPager
        if (mainViewPager != null) {
            mainViewPager.currentItem = 1
            if (mPointZoneTabFragment != null && mPointZoneTabFragment!!.mPagerPointZone != null) {
                mPointZoneTabFragment!!.mPagerPointZone!!.currentItem = 0
            }
        }
    }

    fun moveToPointShopTab() {
        val mainViewPager = mMainViewPager
        if (mainViewPager != null) {
            mainViewPager.currentItem = 1
            if (mPointZoneTabFragment != null && mPointZoneTabFragment!!.mPagerPointZone != null) {
                mPointZoneTabFragment!!.mPagerPointZone!!.currentItem = 1
            }
        }
    }

    /**
     * Request code 100 is the overlay-permission round trip. If permission is still missing, play
     * lock is stopped and turned off, and the OFF_COMPLETE broadcast also reaches this activity's
     * receiver, which shows its own toast next to this one.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100) {
            if (!Settings.canDrawOverlays(this)) {
                NXPRockUtil.stopPlayLockService(
                    applicationContext
                )
                mPref.playLockOn = false
                NXPUtil.sendNXPBroadCast(
                    this,
                    "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE"
                )
                Toast.makeText(
                    this,
                    R.string.draw_overlay_not_set_toast_msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * References follow whichever fragment instances the fragment manager actually attaches,
     * including ones restored after recreation. The plain Fragment placeholder on page 2 matches
     * no type and is not stored.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is NXPMenuTabFragment) mMenuTabFragment = fragment
        else if (fragment is NXPGameTabFragment) mGameTabFragment = fragment
        else if (fragment is NXPSocialTabFragment) mSocialTabFragment = fragment
        else if (fragment is NXPPointZoneTabFragment) mPointZoneTabFragment = fragment

        super.onAttachFragment(fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset before any gate, so the application flag starts false even when this activity
        // finishes early.
        NXPApplication.isMainCompleteGetUserInfo = false

        val currentIntent = getIntent()
        if (currentIntent != null) {
            val isUpdate = currentIntent.getBooleanExtra("update", false)
            val isAllClose = currentIntent.getBooleanExtra("allclose", false)

            // Finishing before setContentView means the pager, receiver and loaders are never
            // created for such intents.
            if (isUpdate || isAllClose) {
                // 업데이트, 전체 종료 플래그가 제대로 오면 조용히 액티비티 죽임
                finish()
                return
            }
        }
        if (!this.checkAccessToken()) {
            return
        }
        if (!this.checkNexonPlayServiceTerm()) {
            return
        }

        if (currentIntent != null && currentIntent.hasExtra("isGrantedDrawOverlay")) {
            isGrantedDrawOverlay =
                currentIntent.getBooleanExtra("isGrantedDrawOverlay", false)
        }

        // A stored optimize version below 1, including the default 0, forwards every extra of the
        // launch intent to the optimize screen and finishes here. The layout is never loaded in
        // that case.
        if (mPref.pref.getInt("OPTIMIZE_VERSION", 0) < 1) {
            val optimizeIntent = Intent(this, NXPOptimizeActivity::class.java)
            if (this.getIntent() != null) {
                optimizeIntent.putExtras(this.getIntent())
            }
            optimizeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(optimizeIntent)
            finish()
            return
        }

        super.setContentView(R.layout.activity_new_main)

        if (currentIntent != null) {
            if (currentIntent.hasExtra("isFinishActivity") && currentIntent.getBooleanExtra(
                    "isFinishActivity",
                    false
                )
            ) {
                NXPUtil.actionFinishActivity(this, "");
            }
        }

        // Registered as not exported, so only broadcasts from this app reach it. Each action
        // string must match a case in MainReceiver exactly, including any spaces.
        mMainReceiver = MainReceiver()
        val filter = IntentFilter()
        filter.addAction("com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE")
        filter.addAction("com.callalin.nxplay.chatting.action.ACTION_SENDBIRD_UNREAD_MSG_COUNT_UPDATE")
        filter.addAction("com.callalin.nxplay.gamecenter.action.GAME_FRIEND_ADDED ")
        filter.addAction("com.callalin.nxplay.maintab.START_CONTACT_LOADER")
        filter.addAction("com.callalin.nxplay.maintab.STOP_CONTACT_LOADER")
        filter.addAction("com.callalin.nxplay.main.START_UNREADMESSAGE_LOADER")
        filter.addAction("com.callalin.nxplay.maintab.START_UNREADMESSAGE_LOADER")
        filter.addAction("com.callalin.nxplay.maintab.STOP_UNREADMESSAGE_LOADER")
        filter.addAction("com.callalin.nxplay.maintab.START_PLAYLOCK_LOADER")
        filter.addAction("com.callalin.nxplay.maintab.STOP_PLAYLOCK_LOADER")
        filter.addAction("com.callalin.nxplay.action.DISSMISS_DIALOG")
        filter.addAction("com.callalin.nxplay.action.APP_LANDING")
        filter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_ON_COMPLETE")
        filter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE")
        filter.addAction("com.callalin.nxplay.official.friend.home.FEED_UPDATE")
        filter.addAction("com.callalin.nxplay.action.request_balance_update")
        filter.addAction("com.callalin.nxplay.nexonaccount.action.UNLINK")
        filter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_CHARGE_COMPLETE")
        filter.addAction("com.callalin.nxplay.official.friend.home.FEED_COMMENT_UPDATE")
        filter.addAction("com.callalin.nxplay.toy.LOGOUT_TOY")
        filter.addAction("com.callalin.nxplay.ACTION_FINISH_MAIN_ACTIVITY")
        filter.addAction("com.callalin.nxplay.ACTION_PRIME_BADGE_CLICK")
        filter.addAction("com.callalin.nxplay.ACTION_OFFICIAL_FRIEND_HOME_TAB")
        filter.addAction("com.callalin.nxplay.point.charge.tab")
        ContextCompat.registerReceiver(this, mMainReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        (this.applicationContext as NXPApplication).isRunning = true
        // The display size is read here only to build the resolution entry of the device log sent
        // later in onCreate.
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        try {
            pInfo = packageManager.getPackageInfo(this.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        mMainTabLayout = findViewById(R.id.mainTab)
        mMainViewPager = findViewById<NXPViewPager>(R.id.mainViewPager)

        val adapter = NXPMainViewPagerAdapter(supportFragmentManager)
        val mFragmentList = adapter.mFragmentList

        // 게임탭
        val playTabFragment = NXPGameTabFragment()
        // The order of these five adds defines the page indices that the rest of the class
        // hard-codes.
        mFragmentList.add(playTabFragment)

        // 충전탭
        mFragmentList.add(com.callalin.nxplay.pointzone.NXPPointZoneTabFragment())

        // OTP 더미 페이지
        mFragmentList.add(Fragment())

        // 채팅 탭
        val addIntent = Bundle()
        addIntent.putInt("extra_default_tab", 0)
        val newFragment = NXPSocialTabFragment()
        newFragment.arguments = addIntent
        mFragmentList.add(newFragment)

        // 더보기 탭
        mFragmentList.add(NXPMenuTabFragment())

        // With paging disabled, pages change only through tab taps or code. An offscreen limit of
        // 4 keeps all five pages alive.
        mMainViewPager!!.setPagingEnabled(false)
        mMainViewPager!!.setAdapter(adapter)
        mMainViewPager!!.setOffscreenPageLimit(4)

        PlayLog(this).SendA2SViewLog(
            "MainGame",
            null,
            null
        )

        // Tab 2 gets no custom view. The OTP button below is a separate view with its own u1 click
        // handler.
        mMainTabLayout.setupWithViewPager(mMainViewPager)
        mMainTabLayout.getTabAt(0)!!
            .setCustomView(R.layout.home_tab_title_layout)
        mMainTabLayout.getTabAt(1)!!
            .setCustomView(R.layout.pointzone_tab_title_layout)

        mMainTabLayout.getTabAt(3)!!
            .setCustomView(R.layout.chatlist_tab_title_layout)
        mMainTabLayout.getTabAt(4)!!
            .setCustomView(R.layout.menu_tab_title_layout)

        // The bullets live inside the custom tab views, so they can only be looked up after
        // setCustomView on tabs 3 and 4.
        mSocialBullet = mMainTabLayout.getTabAt(3)!!.getCustomView()!!
            .findViewById<View>(R.id.ivBullet) as ImageView
        menuBullet = mMainTabLayout.getTabAt(4)!!.getCustomView()!!
            .findViewById<View>(R.id.menutab_blit_icon) as ImageView

        btnNexonOTP = findViewById(R.id.btnNexonOTP)

        mMainViewPager!!.addOnPageChangeListener(PageChangeListener(this))
        mMainTabLayout.addOnTabSelectedListener(TabSelectedListener(this))

        btnNexonOTP.setOnClickListener(
            u1(
                this,
                17
            )
        )

        mMainViewPager!!.setCurrentItem(0)

        // 게임탭 초기화 이후에 작업
        this.checkIntentExtra(this.getIntent())

        // 토이 로그인 데이터 검사
        mNpAccount = NPAccount.getInstance(this@NXPMainActivity)
        // With saved in-app accounts and a false login-complete flag (default true), the user is
        // cleared and logged out with 5001. The return skips initData and everything after it.
        if (mNpAccount.inAppAccountInfoList.size > 0) {
            if (!mPref.pref.getBoolean("nxpLoginComplete", true)) {
                mNpAccount.clearCurrentUser()
                mPref.setGUID("")
                logoutForToyError(5001)
                return
            }
        }
        // A guest login is always signed out and logged out with 5001, and onCreate stops there.
        if (mNpAccount.loginType == NXToyLoginType.LoginTypeGuest.value) {
            mNpAccount.signOut(this, null)
            mPref.setGUID("")
            logoutForToyError(5001)
            Toast.makeText(
                this,
                R.string.main_enter_guest_logout_info_message,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // initData
        initData()

        // The play-lock state is reported as "on" or "off" while the sent flag is false. Setting
        // that flag is left to the request's listener.
        if (!mPref.pref.getBoolean("PlayLockEnabledIsSendServer", false)) {
            if (mPref.playLockOn) {
                setStatsPlayLock(this@NXPMainActivity, "on")
            } else {
                setStatsPlayLock(this@NXPMainActivity, "off")
            }
        }

        // Restarts the play-lock service on each creation while the preference says it is on.
        if (mPref.playLockOn) {
            NXPRockUtil.startPlayLockService(
                this.applicationContext, false
            )
        }

        // 구글 광고 아이디 전송
        if (!mPref.pref.getBoolean("IsSuccessSendGoogleID", false)) {
            // Sent while the success flag is false. isClearInterestADCheck is "Y" when mPref
            // reports limited ad tracking and "N" otherwise.
            val googleIdInputParam = HashMap<String, Any>()
            googleIdInputParam["googleAdID"] = mPref.getAdID()
            if (mPref.getIsLAT()) {
                googleIdInputParam["isClearInterestADCheck"] = "Y"
            } else {
                googleIdInputParam["isClearInterestADCheck"] = "N"
            }

            NXRetrofitAPI(
                this,
                NXPAPIVoid::class.java,
                NXRetrofitAPI.CRYPTTYPE.UDID
            )
                .request(
                    "/svc/sendGoogleAdvertisingID.nx",
                    googleIdInputParam,
                    NXPMainActivityGoogleIdListener(this)
                )
        }

        // 디바이스 정보 전송, 전송시 폰정보 + 화면 해상도
        val deivceExtraData = HashMap<String, String>()
        deivceExtraData["Device"] = Build.MODEL
        deivceExtraData["OSVersion"] = Build.VERSION.RELEASE
        // Joined as width*height in pixels, for example "1080*2400".
        deivceExtraData["Resolution"] = size.x.toString() + "*" + size.y

        PlayLog(this).SendA2SClickLog(
            "",
            "User_Info",
            deivceExtraData
        )


        val notifyCompleteList = NXPRockUtil.queryNotifyCompleteList(applicationContext)
        // The advertising ID is fetched only when there are pending notify-complete records, and
        // the listener receives that list.
        if (notifyCompleteList != null && notifyCompleteList.size > 0) {
            AdvertisingIDLoader().getAdvertisingID(
                getApplicationContext(), NXPMainActivityAdIdListener(
                    this, notifyCompleteList
                )
            )
        }

        // [PUSH 푸쉬 알림 권한 처리] 안드로이드 33 이상에서만 권한 획득을 시도한다.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // permission 을 보유하지 않았을 경우
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.POST_NOTIFICATIONS"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // When the platform asks for a rationale, the reject flag is reset and the caution
                // dialog is shown with listener code 19 instead of requesting the permission here.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        "android.permission.POST_NOTIFICATIONS"
                    )
                ) {
                    mPref.editor.putBoolean("rejectPushPermission", false).commit()

                    val pushPermissionDialog = NXPArMapCautionDialog(
                        this,
                        1
                    )
                    val positiveListener = NXPActivityDialogListener(this, pushPermissionDialog, 19)
                    pushPermissionDialog.positiveButton.setText(R.string.push_dlg_continue)
                    pushPermissionDialog.positiveListener = positiveListener
                    pushPermissionDialog.show()
                } else {  // permission 요청
                    // Request code 2 is the one onRequestPermissionsResult checks. After a
                    // permanent denial the platform returns denied without showing a prompt.
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf("android.permission.POST_NOTIFICATIONS"),
                        2
                    )
                }
            }
        }

        // 알림 채널 삭제 스레드
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The delete-channel runnable runs on its own thread so it does not block onCreate.
            // onDestroy interrupts it.
            mDeleteChannelThread = Thread(DeleteChannelRunnable(this))
            mDeleteChannelThread!!.start()
        }

        // 다이나믹 쇼트컷
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                val shortcuts: MutableList<ShortcutInfoCompat> = ArrayList()

                // The four dynamic shortcuts are deep links into the app's own URI scheme. Each
                // landingUrl value selects a destination outside this class.
                val otpIntent = Intent(Intent.ACTION_VIEW, Uri.parse("nexonplay://home?landingUrl=nexonOTP"))

                val otp = ShortcutInfoCompat.Builder(this, getString(R.string.shortcut_nexon_otp_id))
                    .setShortLabel(getString(R.string.shortcut_nexon_otp_short_label)) // 필수요소
                    .setLongLabel(getString(R.string.shortcut_nexon_otp_long_label))
                    .setIcon(IconCompat.createWithResource(this, R.drawable.ico_nxotp))
                    .setIntent(otpIntent)
                    .build() // 필수요소

                val certIntent = Intent(Intent.ACTION_VIEW, Uri.parse("nexonplay://home?landingUrl=securityCenter"))

                val cert = ShortcutInfoCompat.Builder(this, getString(R.string.shortcut_certification_main_id))
                    .setShortLabel(getString(R.string.shortcut_certification_main_short_label)) // 필수요소
                    .setLongLabel(getString(R.string.shortcut_certification_main_long_label))
                    .setIcon(IconCompat.createWithResource(this, R.drawable.ico_certify))
                    .setIntent(certIntent)
                    .build() // 필수요소

                val barcodeIntent = Intent(Intent.ACTION_VIEW, Uri.parse("nexonplay://home?landingUrl=barcodeMain"))

                val barcode = ShortcutInfoCompat.Builder(this, getString(R.string.shortcut_nexon_cash_main_id))
                    .setShortLabel(getString(R.string.shortcut_nexon_cash_main_short_label)) // 필수요소
                    .setLongLabel(getString(R.string.shortcut_nexon_cash_main_long_label))
                    .setIcon(IconCompat.createWithResource(this, R.drawable.ico_cash))
                    .setIntent(barcodeIntent)
                    .build() // 필수요소

                val qrScannerIntent = Intent(Intent.ACTION_VIEW, Uri.parse("nexonplay://home?landingUrl=qrscanner"))

                val qrScanner = ShortcutInfoCompat.Builder(this, getString(R.string.shortcut_qr_scanner_id))
                    .setShortLabel(getString(R.string.shortcut_qr_scanner_short_label)) // 필수요소
                    .setLongLabel(getString(R.string.shortcut_qr_scanner_long_label))
                    .setIcon(IconCompat.createWithResource(this, R.drawable.ico_qr))
                    .setIntent(qrScannerIntent)
                    .build() // 필수요소

                shortcuts.add(otp)
                shortcuts.add(cert)
                shortcuts.add(barcode)
                shortcuts.add(qrScanner)

                // A failure here, for example from the launcher's shortcut limits, is logged and
                // leaves earlier shortcuts as they were.
                ShortcutManagerCompat.addDynamicShortcuts(this, shortcuts)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 고정된 쇼트컷이 있으면 정보를 갱신한다.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val shortcutManager = getSystemService(ShortcutManager::class.java)
                // Runs only when at least one shortcut is pinned. updateShortcuts changes only
                // shortcuts whose IDs already exist, so entries built here without a matching
                // pinned ID have no effect.
                if (shortcutManager != null && shortcutManager.getPinnedShortcuts() != null
                    && shortcutManager.getPinnedShortcuts().size > 0
                ) {
                    // Each pinned-shortcut intent uses CLEAR_TOP with SINGLE_TOP and a boolean
                    // extra named like a flag that checkIntentExtra reads from the landing bundle.
                    val qrScanner = Intent("com.callalin.nxplay.intent.action.QR_SCANNER")
                    qrScanner.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    qrScanner.putExtra("qrScanner", true)
                    val si: ShortcutInfo = ShortcutInfo.Builder(
                        this,
                        getString(R.string.shortcut_title_qr_scanner)
                    )
                        .setIcon(Icon.createWithResource(this, R.drawable.ico_qr))
                        .setShortLabel(getString(R.string.shortcut_title_qr_scanner))
                        .setIntent(qrScanner).build()

                    val nexonCashCharge =
                        Intent("com.callalin.nxplay.intent.action.ENTER_NEXON_CASH_CHARGE")
                    nexonCashCharge.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    nexonCashCharge.putExtra("nexonCashCharge", true)
                    val si2: ShortcutInfo = ShortcutInfo.Builder(
                        this,
                        getString(R.string.shortcut_title_nexon_cash_charge)
                    )
                        .setIcon(Icon.createWithResource(this, R.drawable.ico_barcode))
                        .setShortLabel(getString(R.string.shortcut_title_nexon_cash_charge))
                        .setIntent(
                            nexonCashCharge
                        ).build()

                    val bioAuthHome =
                        Intent("com.callalin.nxplay.intent.action.ENTER_BIOAUTH_HOME")
                    bioAuthHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    bioAuthHome.putExtra("bioAuthHome", true)
                    val si3: ShortcutInfo = ShortcutInfo.Builder(
                        this,
                        getString(R.string.shortcut_title_bioauth)
                    )
                        .setIcon(Icon.createWithResource(this, R.drawable.ico_bio))
                        .setShortLabel(getString(R.string.shortcut_title_bioauth))
                        .setIntent(
                            bioAuthHome
                        ).build()

                    val nexonPCBangLogin =
                        Intent("com.callalin.nxplay.intent.action.ENTER_NEXON_PCBANG_LOGIN")
                    nexonPCBangLogin.putExtra("nexonPCBangLogin", true)
                    nexonPCBangLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    val si4: ShortcutInfo = ShortcutInfo.Builder(
                        this,
                        getString(R.string.shortcut_title_nexon_pcbang_login)
                    )
                        .setIcon(Icon.createWithResource(this, R.drawable.ico_disposable))
                        .setShortLabel(getString(R.string.shortcut_title_nexon_pcbang_login))
                        .setIntent(
                            nexonPCBangLogin
                        ).build()

                    val nexonSessionAlarm =
                        Intent("com.callalin.nxplay.intent.action.ENTER_NEXON_SESSION_ALARM")
                    nexonSessionAlarm.putExtra("nexonSessionAlarm", true)
                    nexonSessionAlarm.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    val si5: ShortcutInfo = ShortcutInfo.Builder(
                        this,
                        getString(R.string.shortcut_title_nexon_login_alarm)
                    )
                        .setIcon(Icon.createWithResource(this, R.drawable.ico_login))
                        .setShortLabel(getString(R.string.shortcut_title_nexon_login_alarm))
                        .setIntent(
                            nexonSessionAlarm
                        ).build()

                    val playPass =
                        Intent("com.callalin.nxplay.intent.action.ENTER_PLAY_PASS")
                    playPass.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    playPass.putExtra("playPass", true)
                    val si6: ShortcutInfo = ShortcutInfo.Builder(
                        this,
                        getString(R.string.shortcut_title_nexon_playpass)
                    )
                        .setIcon(Icon.createWithResource(this, R.drawable.ico_nxotp))
                        .setShortLabel(getString(R.string.shortcut_title_nexon_playpass))
                        .setIntent(
                            playPass
                        ).build()

                    val shortcuts: MutableList<ShortcutInfo> = ArrayList()
                    shortcuts.add(si)
                    shortcuts.add(si2)
                    shortcuts.add(si3)
                    shortcuts.add(si4)
                    shortcuts.add(si5)
                    shortcuts.add(si6)

                    shortcutManager.updateShortcuts(shortcuts)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        try {
            // 채널 삭제 스레드 중단
            if (mDeleteChannelThread != null && mDeleteChannelThread!!.isAlive) {
                mDeleteChannelThread!!.interrupt()
            }

            // The whole cleanup sits in one try, so a failed unregister is logged and the
            // application flags below are then skipped.
            if (mMainReceiver != null) {
                unregisterReceiver(mMainReceiver)
            }
            (this.applicationContext as NXPApplication).isRunning = false
            (this@NXPMainActivity.applicationContext as NXPApplication).isIgnoreUnreadCount = false
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // super.onDestroy runs even when the cleanup above threw.
        super.onDestroy()
    }

    /**
     * Repeats onCreate's gates for an intent delivered to the running instance. setIntent is not
     * called, so getIntent still returns the original launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null) {
            val isUpdate = intent.getBooleanExtra("update", false)
            val isAllClose = intent.getBooleanExtra("allclose", false)

            if (isUpdate || isAllClose) {
                // 업데이트, 전체 종료 플래그가 제대로 오면 조용히 액티비티 죽임
                finish()
                return
            }
        }
        if (!this.checkAccessToken()) {
            return
        }
        if (!this.checkNexonPlayServiceTerm()) {
            return
        }

        // moveToHome only selects page 0 and returns, so no routing or init-data request follows.
        if (intent != null && intent.getBooleanExtra("moveToHome", false)) {
            val menuTabViewPager =
                mMainViewPager
            if (menuTabViewPager != null) {
                menuTabViewPager.currentItem = 0
            }
            return
        }

        this.checkIntentExtra(intent)

        // Every routed new intent reloads init data and shows the loading dialog again unless it
        // is already showing.
        this.initData()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant clears the reject flag. A denial with a rationale also clears it, so the
        // settings dialog can appear again after a later permanent denial.
        if (requestCode == 2) {
            // 권한이 부여된 경우 '안내' 팝업 표시 정보 초기화
            if ((grantResults.isNotEmpty()) &&
                (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            ) {
                mPref.editor.putBoolean("rejectPushPermission", false).commit()
            } else {  // 권한이 부여되지 않은 경우 (거부 상태)
                // No rationale after a denial means the user chose not to be asked again. The
                // settings dialog with listener codes 18 and 3 is shown only the first time,
                // because the flag is committed to true before showing it.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this, "android.permission.POST_NOTIFICATIONS"
                    )
                ) {
                    // 안내 팝업은 1회만 표시한다.
                    if (!mPref.pref.getBoolean("rejectPushPermission", false)) {
                        mPref.editor.putBoolean("rejectPushPermission", true).commit()

                        // '안내' 팝업 표시
                        val pushPermissionDialog =
                            NXPPushSettingAlertDialog(this)
                        val positiveListener = NXPActivityDialogListener(this, pushPermissionDialog, 18)
                        pushPermissionDialog.positiveButton.setText(R.string.permission_setting)
                        pushPermissionDialog.positiveListener = positiveListener
                        val negativeListener = NXPUtilDialogListener(pushPermissionDialog, 3)
                        pushPermissionDialog.negativeButton.setText(R.string.permission_setting_next)
                        pushPermissionDialog.negativeListener = negativeListener

                        pushPermissionDialog.show()
                    }
                } else {
                    mPref.editor.putBoolean("rejectPushPermission", false).commit()
                }
            }
        }
        // This toast check runs after any permission result, whatever the request code.
        if (this@NXPMainActivity.isShowNexonplayTeamToast) {
            Toast.makeText(
                this@NXPMainActivity, nexonplayTeamToastText,
                Toast.LENGTH_SHORT
            ).show()
            this@NXPMainActivity.isShowNexonplayTeamToast = false
        }
    }

    /**
     * Satisfies NXPBaseInterfaceActivity by returning this instance.
     */
    override val activity: Activity
        get() = this


    override fun onResume() {
        super.onResume()

        // Clearing isStartUnreadMessage has no other effect in this class.
        if (this.isStartUnreadMessage) {
            isStartUnreadMessage = false
        }

        // Only the first resume recounts. Later counts depend on the talk-count broadcast.
        if (isSetTalkCount) {
            setTalkCount()
            isSetTalkCount = false
        }
    }

    /**
     * 계정의 유저정보를 서버에 요청한다.
     */
    fun requestUserInfo() {
        // No request is sent without a stored account ID. The balance-update broadcast reaches the
        // server through this check.
        if (mPref.nexonComID.isEmpty()) {
            return
        }

        NXRetrofitAPI(
            this,
            NXPUserInfoResult::class.java,
            NXRetrofitAPI.CRYPTTYPE.UDID
        )
            .request(
                "/main/userinfo.nx", null,
                NXPMainActivityUserInfoListener(this)
            )
    }

    /**
     * 플레이멤버스(프라임) 유저정보를 서버에 요청한다.
     */
    fun sendRequestPrimeInit(isLoadingBlock: Boolean) {
        // The loading dialog and true are passed through to the prime manager. isLoadingBlock
        // reaches only PrimeInitListener.
        NXPPrimeInfoManager.getInstance().getPrimeInfo(
            this,
            this.mDialogManager.getLoadingDialog(this),
            true,
            PrimeInitListener(this, isLoadingBlock)
        )
    }

    /**
     * value is sent as given, "on" or "off" from onCreate. The activity argument is only the
     * request context, while the listener is always built with this instance.
     */
    fun setStatsPlayLock(activity: NXPMainActivity, value: String) {
        val inputParam = HashMap<String, Any>()
        inputParam["statType"] = "LOCKSCREEN"
        inputParam["value"] = value

        NXRetrofitAPI(
            activity,
            NXPAPIVoid::class.java,
            NXRetrofitAPI.CRYPTTYPE.UDID
        )
            .request(
                "/svc/setStatsPlayLock.nx", inputParam,
                NXPMainActivityLockSendListener(this)
            )
    }

    fun setTalkCount() {
        var talkCount = 0
        // Counts unread local chat rows of type 0 by stepping through the cursor, so talkCount
        // equals the row count. A null cursor counts as 0.
        val cursor3: Cursor? = this@NXPMainActivity.contentResolver
            .query(
                NXPSettings.ReceiveConfirmChatData.CONTENT_URI, null,
                "type = 0 and isRead != 1", null, null
            )
        if (cursor3 != null && cursor3.moveToFirst()) {
            do {
                talkCount++
            } while (cursor3.moveToNext())
        }

        if (cursor3 != null) {
            cursor3.close()
        }

        var serverCount = talkCount

        // 서버에서 받은 카운트 정보를 합친다.
        serverCount += mPref.pref.getInt("UNREADMESSAGE_COUNT_FROM_SERVER", 0)

        if (serverCount > 0) {
            this@NXPMainActivity.mSocialBullet.visibility = View.VISIBLE
        } else {
            this@NXPMainActivity.mSocialBullet.visibility = View.GONE
        }

        // 새로운 배지 데이터를 갱신한다.
        if (this@NXPMainActivity.mSocialTabFragment != null && this@NXPMainActivity.mSocialTabFragment!!.mBinding != null) {
            // The badge is the second child of the first tab in the social fragment's tab strip.
            // It is updated only when the fragment, its binding and the strip all exist.
            val psTab =
                this@NXPMainActivity.mSocialTabFragment!!.mBinding!!.mmSharedPreferencesEditor as PagerSlidingTabStripBadge?
            if (psTab != null) {
                val maxDisplayValue = psTab.mMaxDisplayValue
                val view =
                    (psTab.tabsContainer.getChildAt(0) as RelativeLayout)
                        .getChildAt(1)
                if (view is NXPTextView) {
                    val tv = view
                    // Counts up to mMaxDisplayValue are shown with locale grouping and larger
                    // counts are capped with "+". With a maximum of 99, 42 shows "42" and 150
                    // shows "99+". A count of 0 hides the badge.
                    if (serverCount > 0 && serverCount <= maxDisplayValue) {
                        tv.visibility = View.VISIBLE
                        tv.text = String.format("%,d", serverCount)
                    } else if (serverCount > maxDisplayValue) {
                        tv.visibility = View.VISIBLE
                        tv.text = String.format("%,d+", maxDisplayValue)
                    } else {
                        tv.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * 메뉴탭 버튼 위에 블릿 아이콘을 컨트롤 한다.
     */
    fun setVisibilityMenuTabBlickIcon(isVisibility: Boolean) {
        // The try also covers the case where menuBullet is still uninitialized, before onCreate
        // reaches its lookup. That access is logged instead of crashing.
        try {
            if (isVisibility) {
                menuBullet.visibility = View.VISIBLE
            } else {
                menuBullet.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 화면 전체에 생일 축하 애니메이션을 표시한다.
     */
    fun showBirthDayPopup() {
        try {
            // The animation view is added straight to the window's decor view, so it covers the
            // whole screen including the tabs.
            val decorView = window.decorView as ViewGroup
            val animationView = LottieAnimationView(this)
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // #B3000000 is black at alpha 0xB3, about 70% opaque, drawn behind the animation.
            animationView.setBackgroundColor(Color.parseColor("#B3000000"))
            animationView.layoutParams = params
            animationView.adjustViewBounds = true
            animationView.scaleType = ImageView.ScaleType.FIT_CENTER
            animationView.setAnimation(R.raw.nexonplay_birthday_cake_003)
            // Being clickable stops touches from reaching the views underneath while the overlay
            // is shown.
            animationView.isClickable = true
            decorView.addView(animationView)
            // The listener gets both the decor view and the animation view, so it can act on the
            // overlay when animation events arrive.
            val animatorListener = NXPMainActivityAnimatorListener(decorView, animationView)
            animationView.addAnimatorListener(animatorListener)
            animationView.playAnimation()
        } catch (e: Exception) {
        }
    }

    /**
     * An inner class, so every case reads and changes this activity's fields directly. Each
     * handled action returns at once, and unknown actions are ignored.
     */
    inner class MainReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action
            if (action != null) {
                when (action) {
                    "com.callalin.nxplay.ACTION_FINISH_MAIN_ACTIVITY" -> {
                        // Any in-app sender can close the main screen this way.
                        finish()
                        return
                    }

                    "com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE" -> {
                        this@NXPMainActivity.setTalkCount()
                        return
                    }

                    "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE" -> {
                        // Only shows a toast. The preference is turned off by whoever sends the
                        // broadcast, as onActivityResult does before sending it.
                        Toast.makeText(
                            this@NXPMainActivity,
                            R.string.playlock_off_complete, Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    "com.callalin.nxplay.action.DISSMISS_DIALOG" -> {
                        // Dismisses the loading dialog only when it is showing. An exception while
                        // checking counts as not showing.
                        var isLoadingShowing = false
                        try {
                            val mLoadingDialog = mDialogManager.mLoadingDialog
                            if (mLoadingDialog != null) {
                                isLoadingShowing = mLoadingDialog.isShowing
                            }
                        } catch (e: Exception) {
                        }
                        if (isLoadingShowing) {
                            dismissLoadingDialog()
                        }
                        return
                    }

                    "com.callalin.nxplay.action.request_balance_update" -> {
                        this@NXPMainActivity.requestUserInfo()
                        return
                    }

                    "com.callalin.nxplay.playlock.action.PLAYLOCK_ON_COMPLETE" -> {
                        // Unlike the OFF case, this one turns the play-lock preference on itself
                        // before the toast.
                        mPref.playLockOn = true
                        Toast.makeText(
                            this@NXPMainActivity,
                            R.string.playlock_on_complete, Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    "com.callalin.nxplay.main.START_UNREADMESSAGE_LOADER" -> {
                        // The main-prefixed action only sets a flag, while the maintab-prefixed
                        // action below actually starts the loader.
                        isStartUnreadMessage = true
                        return
                    }

                    "com.callalin.nxplay.maintab.START_UNREADMESSAGE_LOADER" -> {
                        sModel.startUnReadMessageLoader(
                            this@NXPMainActivity.applicationContext
                        )
                        return
                    }

                    "com.callalin.nxplay.ACTION_PRIME_BADGE_CLICK" -> {
                        this@NXPMainActivity.sendRequestPrimeInit(false)
                        return
                    }

                    "com.callalin.nxplay.point.charge.tab" -> {
                        this@NXPMainActivity.moveToPointChargeTab()
                        return
                    }

                    "com.callalin.nxplay.maintab.STOP_PLAYLOCK_LOADER" -> {
                        // Only drops the reference held in sModel. This handler does not signal
                        // the loader's thread.
                        val runnable = sModel.mPlayLockInitLoader
                        sModel.mPlayLockInitLoader = null
                        return
                    }

                    "com.callalin.nxplay.maintab.STOP_UNREADMESSAGE_LOADER" -> {
                        // A running loader is marked mStopped, so it can notice and end. The
                        // reference is cleared in both cases, so a later START can install a new
                        // loader.
                        val runnable =
                            sModel.mUnReadMessageLoader as NXPModel.UnReadMessageLoader?

                        if (runnable != null && runnable.mRunning) {
                            runnable.mStopped = true
                            sModel.mUnReadMessageLoader = null
                        } else {
                            sModel.mUnReadMessageLoader = null
                        }
                        return
                    }

                    "com.callalin.nxplay.toy.LOGOUT_TOY" -> {
                        try {
                            // The in-app account check is done by w.hasToyAccountList with the
                            // stored GUID and the account list from mNpAccount. Its result chooses
                            // between clearCurrentUser and logout, and any exception is dropped.
                            val npAccount = NPAccount.getInstance(this@NXPMainActivity)
                            val currentLoginData = mNpAccount.inAppAccountInfoList

                            if (w.hasToyAccountList(mPref.getGUID(), currentLoginData)) {
                                npAccount.clearCurrentUser()
                            } else {
                                npAccount.logout(null)
                            }
                        } catch (e: Exception) {
                            e.message
                        }
                        return
                    }

                    "com.callalin.nxplay.ACTION_OFFICIAL_FRIEND_HOME_TAB" -> {
                        val mainViewPager = mMainViewPager

                        if (mainViewPager != null) {
                            // Selects the social page first, then page 1 of the social fragment's
                            // inner pager, which it reaches through the mSharedPreferences binding
                            // field.
                            mainViewPager.currentItem = 3
                            if (mSocialTabFragment != null &&
                                mSocialTabFragment!!.mBinding != null
                            ) {
                                (mSocialTabFragment!!.mBinding!!.mSharedPreferences as ViewPager).currentItem = 1
                            }
                        }
                        return
                    }

                    "com.callalin.nxplay.nexonaccount.action.UNLINK" -> {
                        // Resets stored account auth before the in-app account logout. The account
                        // screen opens without a back button.
                        mPref.setInitNexonComAuth()

                        // 토이가 로그인 되어 있으면 로그아웃 처리한다.
                        val currentLoginData = mNpAccount.inAppAccountInfoList

                        if (w.hasToyAccountList(mPref.getGUID(), currentLoginData)) {
                            NPAccount.getInstance(this@NXPMainActivity).clearCurrentUser()
                        } else {
                            NPAccount.getInstance(this@NXPMainActivity).logout(null)
                        }

                        // 계정 페이지로 이동
                        val accountIntent = Intent()
                        accountIntent.setClass(this@NXPMainActivity, NXAccountActivity::class.java)
                        accountIntent.putExtra("hasBackButton", false)
                        accountIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(accountIntent)
                        return
                    }

                    "com.callalin.nxplay.action.APP_LANDING" -> {
                        val bundle =
                            intent.getBundleExtra("com.callalin.nxplay.app_landing_bundle_key")

                        // A bundle with pushType 1100 is routed directly, without the
                        // pending-intent step. A missing bundle counts as type 21.
                        if ((if (bundle != null) bundle.getInt(
                                "pushType",
                                21
                            ) else 21) == 1100
                        ) {
                            this@NXPMainActivity.checkIntentExtra(intent)
                            return
                        }

                        // Changes the received intent itself, so the pending intents below and the
                        // later routing all use BlankActivity as the component.
                        intent.setClass(this@NXPMainActivity, BlankActivity::class.java)

                        try {
                            // 현재 pending intent 를 cancel 하고 blank 로 향하는 pending intent 로 교체한다.
                            val clickIntent = PendingIntentCompat.getActivity(
                                this@NXPMainActivity,
                                0, intent, PendingIntent.FLAG_CANCEL_CURRENT, false
                            )

                            if (clickIntent != null) {
                                clickIntent.cancel()

                                val clickIntent2 = PendingIntentCompat.getActivity(
                                    this@NXPMainActivity,
                                    0, intent, PendingIntent.FLAG_CANCEL_CURRENT, false
                                )

                                if (clickIntent2 != null) {
                                    clickIntent2.send()
                                }
                            }

                            // Routing uses the same intent after the send. Any exception from the
                            // pending intents or from routing is dropped without a log.
                            checkIntentExtra(intent)
                        } catch (e: Exception) {
                        }

                        return
                    }

                    "com.callalin.nxplay.maintab.START_PLAYLOCK_LOADER" -> {
                        val applicationContext = this@NXPMainActivity.applicationContext
                        // The loader is reset to zero and empty versions and given the application
                        // context and preferences. The lock-screen size is set before the thread
                        // named "PlayLockLoader" starts.
                        val loader = NXPModel.PlayLockInitLoader()
                        loader.requestKey = 0
                        loader.setVersion = 0
                        loader.metaVersion = 0
                        loader.adVersion = ""
                        loader.pref = null
                        loader.mContext = applicationContext
                        loader.pref = NXPPrefCtl.getInstance(applicationContext)
                        NXPRockUtil.setLockScreenSize(applicationContext)
                        sModel.mPlayLockInitLoader = loader
                        Thread(sModel.mPlayLockInitLoader as NXPModel.PlayLockInitLoader, "PlayLockLoader")
                            .start()
                        return
                    }

                    "com.callalin.nxplay.chatting.action.ACTION_SENDBIRD_UNREAD_MSG_COUNT_UPDATE" -> {
                        // The unread-count update is handled only for memberATLVersion 0 or 2. It
                        // fetches the user's friend info, and TalkCountUpdateListener handles the
                        // reply.
                        if (mPref.memberATLVersion != 0 &&
                            mPref.memberATLVersion != 2
                        ) {
                            return
                        }

                        NXRetrofitAPI(
                            this@NXPMainActivity,
                            NXPFriendMyInfoResult::class.java,
                            NXRetrofitAPI.CRYPTTYPE.UDID
                        )
                            .request(
                                "/friend/v1/myinfo.nx",
                                null,
                                TalkCountUpdateListener(this@NXPMainActivity)
                            )

                        return
                    }
                }
            }
        }
    }

}
