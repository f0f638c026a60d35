package com.zenvitec.buzzad.benefit.pop

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.zenvitec.HoverView
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.ad.AdConfig
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceOnStartCommandEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowPop
import com.zenvitec.buzzad.benefit.pop.popicon.PopHoverViewController
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginActionFactory
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.disposables.CompositeDisposable

/**
 * The pop's foreground service: it runs while the pop is on, under the notification that
 * buildForegroundNotification makes (a tap opens the pop's content screen), and takes the show
 * requests that ShowPopUseCase posts (the latest is currentPopParams). Each start command is
 * answered on RxBus with PopControlServiceOnStartCommandEvent. While it runs, the pop's icon over
 * other apps is its PopHoverViewController's (shown, hidden and closed by the RxBus requests it
 * hears), released when the service stops.
 */
abstract class PopControlService : Service() {
    private val disposables = CompositeDisposable()

    /** The latest show request while the service runs, or null. */
    var currentPopParams: PopParams? = null
        private set

    private var popHoverViewController: PopHoverViewController? = null

    abstract fun buildForegroundNotification(action: String?, config: PopNotificationConfig): Notification

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        disposables.add(
            RxBus.register(PopControlServiceShowPop::class.java)
                .subscribe({ currentPopParams = it.popParams }, { BuzzLog.e(TAG, it) }),
        )
        popHoverViewController = createPopHoverViewController()
    }

    /**
     * The overlay pop of BuzzAdPop's config (none before BuzzAdPop.initialize); the SDK's ad and
     * external login features when configured, else every user logged in.
     */
    private fun createPopHoverViewController(): PopHoverViewController? = try {
        val pop = BuzzAdPop.getInstance()
        val baseConfig = BuzzAdBenefitBase.getInstance().config
        PopHoverViewController(
            this,
            pop.config,
            currentPopParams,
            pop.theme,
            false,
            HoverView(this),
            baseConfig.getFeatureConfig(ConfigurableFeature.AD, AdConfig::class.java) ?: AdConfig(),
            baseConfig.getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig::class.java)
                ?: ExtauthProviderConfig(CheckLoginActionFactory.Builder({ true }, { _, _ -> })),
        )
    } catch (e: IllegalStateException) {
        BuzzLog.e(TAG, "pop icon cannot be made", e)
        null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val started = try {
            val config = BuzzAdPop.getInstance().config
            startForeground(NOTIFICATION_ID, buildForegroundNotification(intent?.action, config.getPopNotificationConfig(this)))
            true
        } catch (e: RuntimeException) {
            BuzzLog.e(TAG, "pop service cannot start", e)
            false
        }
        RxBus.publish(PopControlServiceOnStartCommandEvent(started))
        if (!started) {
            stopSelf()
            return START_NOT_STICKY
        }
        return START_STICKY
    }

    override fun onDestroy() {
        popHoverViewController?.release()
        popHoverViewController = null
        disposables.dispose()
        currentPopParams = null
        super.onDestroy()
    }

    /** Opens the pop's content screen, marked as coming from this notification. */
    fun getPopPendingIntent(action: String?, context: Context): PendingIntent {
        val intent = Intent()
            .setClassName(context, POP_CONTENT_ACTIVITY)
            .setAction(action)
            .putExtra(EXTRA_FROM_POP_NOTIFICATION, true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    fun createNotificationChannelIfNeeded() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.zenvitec_pop_name), NotificationManager.IMPORTANCE_LOW),
            )
        }
    }

    companion object {
        private const val TAG = "PopControlService"
        private const val NOTIFICATION_ID = 0x5a0b
        private const val CHANNEL_ID = "BuzzAdBenefitPop"
        private const val POP_CONTENT_ACTIVITY = "com.zenvitec.buzzad.benefit.pop.PopContentActivity"
        private const val EXTRA_FROM_POP_NOTIFICATION =
            "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_FROM_POP_NOTIFICATION"
        const val ACTION_START = "com.zenvitec.buzzad.benefit.pop.ACTION_START"
        const val EXTRA_IS_RESTART = "com.zenvitec.buzzad.benefit.pop.EXTRA_IS_RESTART"
    }
}
