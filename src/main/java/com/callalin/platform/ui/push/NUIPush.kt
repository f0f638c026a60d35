/*
 * Routes push notification work through one shared instance. Creating it registers an
 * activity-lifecycle callback. When the launcher or game activity starts, that callback feeds the
 * activity's intent into onNewIntent. onNewIntent sends launch logs for local pushes, clicked
 * notification messages and deep links, then removes or blanks the push extras. Any push click
 * bundle goes to a service from the push factory. Token registration, policy reads and writes, and
 * the settings dialog each build fresh factory products per call. The last non-empty token passed
 * to registerPush is kept and reused by the session observer and by setPolicy.
 */
package com.callalin.platform.ui.push

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.callalin.core.android.NXPActivityLifecycleCallbackAdapter
import com.callalin.core.android.NXPActivityLifecycleCallbackManager
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.session.NXPToySessionObserver
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.util.NXActivityUtil
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.core.extensions.isDigitsOnly
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.stat.NXPNXLog
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.push.interfaces.NUIPushFactory
import com.callalin.platform.ui.push.interfaces.NUIPushSetting
import com.callalin.platform.ui.push.model.NUIActivityDetectionLogInfo
import com.callalin.platform.ui.push.model.NUINotificationMessage

class NUIPush private constructor() {
    /**
     * Created at most once by addSessionObserver; the null check there stops repeated calls from
     * adding a second observer.
     */
    private var sessionObserver: NXPToySessionObserver? = null
    /**
     * Last token accepted by registerPush. It stays empty until then, so observer-triggered
     * registrations before that end at the empty-token branch.
     */
    private var pushToken: String = ""

    /**
     * Runs on every activity start, but only the launcher activity or the game activity named
     * below passes its intent on. Other screens started later never trigger click handling.
     */
    private var lifecycleCallback: Application.ActivityLifecycleCallbacks = object : NXPActivityLifecycleCallbackAdapter() {
        override fun onActivityStarted(activity: Activity) {
            ToyLog.d(Push.PUSH, "onActivityStarted activity:$activity")

            val launcherActivityNameString =
                NXActivityUtil.getLauncherActivityName(activity.applicationContext)
            val activityNameString = activity.javaClass.name
            // the Unreal Engine 4 game activity is handled like the launcher activity
            if (activityNameString == launcherActivityNameString
                || activityNameString == "com.epicgames.ue4.GameActivity"
            ) {
                // onNewIntent changes this intent's extras, so a later start of the same activity
                // sees the push extras removed or replaced with an empty bundle.
                val intent = activity.intent
                onNewIntent(activity.applicationContext, intent)
            } else {
                ToyLog.d(
                    Push.PUSH,
                    "activity Name:$activityNameString  launcherActivityName:$launcherActivityNameString"
                )
            }
        }
    }

    companion object {
        /**
         * Volatile plus the second null check inside synchronized is double-checked locking. The
         * unlocked read returns quickly once the instance is set. The locked re-check stops two
         * threads from each building an instance, which would register the lifecycle callback
         * twice.
         */
        @Volatile
        private var instance: NUIPush? = null

        fun getInstance(): NUIPush {
            return instance ?: synchronized(this) {
                instance ?: NUIPush().also { instance = it }
            }
        }
    }

    /**
     * Runs once per instance, so with the private constructor and getInstance the callback is
     * added once.
     */
    init {
        //lifecycle callback for catching activity starting and intent setting up. this event will be used push click event.
        NXPActivityLifecycleCallbackManager.getInstance().addActivityLifecycleCallbacks(lifecycleCallback)
    }

    /**
     * Each call builds a new factory; no factory, service or setting object is kept between calls.
     */
    private fun createPushFactory(): NUIPushFactory {
        return NUIPushFactoryV2()
    }

    /**
     * Send app launch log by deeplink.
     * @param parsedUri parsed uri object
     */
    private fun sendAppLaunchByDeepLinkLog(parsedUri: Uri) {
        // Always logs type 2 with the service id and the full URI. The push fields are added only
        // when the query holds a non-empty pushId: pushId=77 adds pushid 77, source toy and local
        // flag 0.
        val logInfo: MutableMap<String, Any> = HashMap()

        logInfo["pushlogtype"] = "2"
        logInfo["toyserviceid"] = NXPApplicationConfigManager.getInstance().serviceId
        logInfo["url"] = parsedUri.toString()

        var pushId: String?

        try {
            // Android's Uri throws UnsupportedOperationException here for non-hierarchical URIs.
            // Catching it still sends the log with only the base fields.
            pushId = parsedUri.getQueryParameter("pushId")
            if (!pushId.isNullOrEmpty()) {
                logInfo["pushid"] = pushId
                logInfo["pushsourcetype"] = "toy"
                logInfo["localpushflag"] = "0"
            }
        } catch (e: UnsupportedOperationException) {
            e.printStackTrace()
        }

        // A null serialization result is sent as an empty JSON object instead of skipping the log.
        val jsonStringLog = NXPJsonUtil.toJsonString(logInfo) ?: "{}"
        NXPNXLog.sendNXLog("TOY_PushLog", jsonStringLog)
    }

    /**
     * local push launch log
     * @param extra
     */
    private fun sendAppLaunchByNxpatcherPushLog(extra: Bundle) {
        // extra to map
        val logData: MutableMap<String, Any?> = HashMap<String, Any?>()
        // Every extra is copied first, so the three fixed keys written after the loop override any
        // same-named keys from the bundle.
        for (key in extra.keySet()) {
            logData[key] = extra[key]
        }

        logData["pushlogtype"] = "2"
        logData["toyserviceid"] = NXPApplicationConfigManager.getInstance().serviceId
        logData["localpushflag"] = "1" // local push

        NXPNXLog.sendNXLog(
            "TOY_PushLog",
            NXPJsonUtil.toJsonString(logData) ?: "{}"
        )
    }

    /**
     * Send app launch log by push.
     * @param notificationMessage notification message object
     */
    private fun sendAppLaunchByPushLog(notificationMessage: NUINotificationMessage) {
        // Only present fields are logged; null or empty strings are left out rather than written
        // as blanks.
        val logInfo: MutableMap<String, Any> = HashMap()
        logInfo["pushlogtype"] = "2"
        logInfo["toyserviceid"] = NXPApplicationConfigManager.getInstance().serviceId

        if (!notificationMessage.pushId.isNullOrEmpty()) {
            logInfo["pushid"] = notificationMessage.pushId!!
        }

        if (!notificationMessage.metaString.isNullOrEmpty()) {
            logInfo["meta"] = notificationMessage.metaString!!
        }

        if (!notificationMessage.isLocalPush) {
            // For remote pushes contenttype is always written. If the style info or its type is
            // missing, Kotlin's toString on null writes the text null.
            logInfo["contenttype"] = notificationMessage.styleInfo?.styleType?.type.toString()
        }

        if (!notificationMessage.body.isNullOrEmpty()) {
            logInfo["body"] = notificationMessage.body!!
        }

        if (!notificationMessage.subject.isNullOrEmpty()) {
            logInfo["subject"] = notificationMessage.subject!!
        }

        if (!notificationMessage.bigContentText.isNullOrEmpty()) {
            logInfo["bigcontenttext"] = notificationMessage.bigContentText!!
        }

        if (!notificationMessage.bigContentTitle.isNullOrEmpty()) {
            logInfo["bigcontenttitle"] = notificationMessage.bigContentTitle!!
        }

        if (!notificationMessage.url.isNullOrEmpty()) {
            logInfo["contenturl"] = notificationMessage.url!!
        }

        if (!notificationMessage.sound.isNullOrEmpty()) {
            logInfo["push_sound"] = notificationMessage.sound!!
        }

        if (!notificationMessage.iconUrl.isNullOrEmpty()) {
            logInfo["iconurl"] = notificationMessage.iconUrl!!
        }

        if (!notificationMessage.console.isNullOrEmpty()) {
            logInfo["console"] = notificationMessage.console!!
        }

        val thumbnailImageInfo = notificationMessage.bigPictureImageInfo
        if (thumbnailImageInfo?.imgUrl?.isNotEmpty() == true) {
            logInfo["thumbnail"] = thumbnailImageInfo.imgUrl
        }

        // Written as an Int only when the text is all digits: "3" becomes 3, while "A" is left
        // out.
        if (notificationMessage.abGroup?.isDigitsOnly() == true) {
            logInfo["abgroup"] = notificationMessage.abGroup!!.toInt()
        }

        if (!notificationMessage.pushSourceType.isNullOrEmpty()) {
            logInfo["pushsourcetype"] = notificationMessage.pushSourceType!!
        }

        // The flag is written for every message, remote or local.
        logInfo["localpushflag"] = if (notificationMessage.isLocalPush) "1" else "0"
        val jsonStringLog = NXPJsonUtil.toJsonString(logInfo) ?: "{}"
        NXPNXLog.sendNXLog("TOY_PushLog", jsonStringLog)
    }

    /**
     * The context captured here is used for every registration the observer triggers later. Each
     * login change or update re-registers the stored token, which registerPush may skip when its
     * cache check matches.
     */
    fun addSessionObserver(context: Context) {
        if (sessionObserver == null) {
            sessionObserver = object : NXPToySessionObserver() {
                override fun onChange(session: NXToySession?) {
                    // Null and logged-out sessions are skipped; any other login type triggers
                    // registration.
                    if (session != null && session.type != NXToyLoginType.LoginTypeNotLogined.value) {
                        // 로그인 상태일 때 push register
                        registerPush(
                            context,
                            pushToken,
                            null
                        )
                    }
                }

                // Unlike onChange, updates register without checking the login type.
                override fun onUpdate(session: NXToySession) {
                    registerPush(
                        context,
                        pushToken,
                        null
                    )
                }
            }

            NXToySessionManager.getInstance().addToySessionObserver(sessionObserver!!)
        }
    }

    fun getPolicy(context: Context, listener: ((NUIError?, NUIPushPolicies?) -> Unit)?) {
        val pushSettings = createPushFactory().createSetting()
        pushSettings.getPolicy(context, listener)
    }

    /**
     * Sends the app launch logs for the given intent and handles a pending push click event.
     * @param intent Activity Intent
     * @param context Context
     */
    fun onNewIntent(context: Context, intent: Intent?) {
        ToyLog.d(Push.PUSH, "NUIPush.onNewIntent")

        // A null intent returns before any log is sent or extra is touched.
        if (intent == null) {
            ToyLog.d(Push.PUSH, "intent extra is null")
            return
        }

        val localPushExtra = intent.getBundleExtra("nxpatcher_local_push_click_event_extra")
        if (localPushExtra != null) {
            sendAppLaunchByNxpatcherPushLog(localPushExtra)
        }
        // Removed after logging so a later start with the same intent does not send the local
        // launch log twice.
        intent.removeExtra("nxpatcher_local_push_click_event_extra")


        // Sends the app launch log for a clicked notification.
        if (intent.hasExtra("toy_notification_bundle_extra")) {
            try {
                // The bundle holds a custom Parcelable. Its class loader must be set before the
                // bundle is unparceled, or reading the message can fail with a class-not-found
                // error.
                intent.setExtrasClassLoader(NUINotificationMessage::class.java.classLoader)
                val bundle = intent.getBundleExtra("toy_notification_bundle_extra")
                // API 33 and up use the typed getParcelable; older versions only have the untyped
                // form.
                val message =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle?.getParcelable(
                            "NOTIFICATION_MESSAGE",
                            NUINotificationMessage::class.java
                        )
                    } else {
                        bundle?.getParcelable<NUINotificationMessage>("NOTIFICATION_MESSAGE")
                    }
                if (message != null) {
                    sendAppLaunchByPushLog(message)
                }
            } catch (e: Exception) {
                // A failed read only logs an error. The extra is still removed below, and deep
                // link and click handling continue.
                ToyLog.e(
                    Push.PUSH,
                    "Catch exception when getting parcelable extra. message is : ${e.message}"
                )
            }
            intent.removeExtra("toy_notification_bundle_extra")
        }

        // 딥링크 로그
        val parsedUri = intent.data
        // Any intent with a data URI is logged as a deep link launch, independent of the push
        // extras above.
        if (parsedUri != null) {
            this.sendAppLaunchByDeepLinkLog(parsedUri)
        }

        val pushBundleExtra = intent.getBundleExtra("toy_push_click_event_extra")
        // The click bundle is replaced with an empty Bundle rather than removed. On a repeated
        // start, the isEmpty check below then treats the click as already handled and skips it.
        intent.putExtra("toy_push_click_event_extra", Bundle())

        if (pushBundleExtra != null && !pushBundleExtra.isEmpty) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Group notifications the notification manager judges invalid are cancelled before the
            // click reaches the service.
            NUINotificationManager.cancelInvalidGroupNotification(
                context,
                notificationManager
            )

            val pushService = createPushFactory().createService()
            ToyLog.d(Push.PUSH, "push click event handled")
            pushService.handlePushClickEvent(context, pushBundleExtra)
        } else {
            ToyLog.d(Push.PUSH, "skipped the onActivityStarted event.")
        }
    }

    /**
     * Handles a received push message.
     * @param context
     * @param notificationMessage received push message
     * @param activityDetectionInfo activity detection info for the push receive log
     */
    fun onPushReceive(
        context: Context,
        notificationMessage: NUINotificationMessage?,
        activityDetectionInfo: NUIActivityDetectionLogInfo = NUIActivityDetectionLogInfo()
    ) {
        // Each received message goes to a freshly created service. Callers that pass no detection
        // info get a default-constructed one.
        val pushService = createPushFactory().createService()
        pushService.handlePushReceiveEvent(context, notificationMessage!!, activityDetectionInfo)
    }

    /**
     * FCM 등을 통해 받은 push token(device token) 을 서버로 등록합니다. 등록 완료 후 callback으로 결과가 전달됩니다.
     * @param context
     * @param pushToken RegisterPush 를 이용해 서버로 등록할 token
     * @param npListener onResult callback 을 위한 리스너
     *
     */
    fun registerPush(
        context: Context,
        pushToken: String?,
        npListener: ((NUIError) -> Unit)?
    ) {
        // A null or empty token ends here. The listener gets code 0 with an empty message, and
        // nothing is stored or sent.
        if (pushToken.isNullOrEmpty()) {
            ToyLog.e(Push.PUSH, "RegisterPush was failed. token is empty")
            npListener?.invoke(NUIError(0, ""))
            return
        }

        // The current session's nptoken goes into both the duplicate check and the registration
        // request.
        val nptoken = NXToySessionManager.getInstance().session.nptoken
        // Stored before the duplicate check, so even a skipped request updates the token used by
        // the session observer and setPolicy.
        instance?.pushToken = pushToken

        val pushService = createPushFactory().createService()

        // push register 중복 요청 체크
        if (pushService.hasCache(context, pushToken, nptoken)) {
            // A cache hit gives the listener the same code 0, empty-message result as the
            // empty-token case, without calling the service's registerPush.
            npListener?.invoke(NUIError(0, ""))
            return
        }

        // The service's error is forwarded unchanged; a null listener drops the result.
        pushService.registerPush(context, pushToken, nptoken, { error ->
            npListener?.invoke(error)
        })
    }

    /**
     * Applies the push policies with the current push token.
     * @param context
     * @param policies push policies to apply
     * @param listener
     */
    fun setPolicy(context: Context, policies: NUIPushPolicies, listener: ((error: NUIError?) -> Unit)?) {
        // Sends the stored token, which stays empty until registerPush has accepted one.
        val pushApi = createPushFactory().createSetting()

        pushApi.setPolicy(context, policies, pushToken, listener)
    }

    /**
     * @param activity
     * @param policyDelegate 약관 모듈의 정보를 PUSH 동의 화면에서 사용하기 위해 PolicyManagerDelegate 콜백 객체를 전달
     * @param termsManagerDelegate 약관 모듈의 정보를 PUSH 동의 화면에서 사용하기 위해 TermsManagerDelegate 콜백 객체를 전달
     * @param currentAuthenticationEnvironment 서버 접속 환경 정보
     * @param option middle step info
     * @param listener Middle Step 화면의 동의 선택 (동의 / 취소) 결과 출력.
     */
    fun showPushSettingDialog(
        activity: Activity,
        policyDelegate: PolicyManagerDelegate,
        termsManagerDelegate: TermsManagerDelegate,
        currentAuthenticationEnvironment: NXPAuthenticationEnvironment,
        option: NUIPushMenuOption?,
        listener: ((NUIError) -> Unit)?
    ) {
        // Setting and menu come from one factory instance. The menu receives the setting along
        // with the delegates and reports the user's choice through listener.
        val pushFactory: NUIPushFactory = createPushFactory()
        // init
        val setting: NUIPushSetting = pushFactory.createSetting()
        val menu = pushFactory.createMenu()

        menu.showMenu(
            activity,
            setting,
            policyDelegate,
            termsManagerDelegate,
            currentAuthenticationEnvironment,
            option,
            listener
        )
    }
}
