package com.callalin.platform.ui.push

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.callalin.core.util.NXPackageUtil
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.platform.ui.push.model.NUINotificationButtonInfo
import com.callalin.platform.ui.push.model.NUINotificationMessage

/**
 * The intents a notification opens: the app's launcher screen on a tap (with the push's click
 * data, which NUIPush.onNewIntent reads), and the targets of its buttons.
 */
internal class NUINotificationIntentBuilder {

    /** The app's launcher activity, or null when the package has none. */
    fun getLaunchingIntent(context: Context): Intent? {
        val componentName = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
            ?: return null
        return try {
            Intent(context, Class.forName(componentName.className)).apply {
                setExtrasClassLoader(context.classLoader)
            }
        } catch (e: ClassNotFoundException) {
            ToyLog.d(Push.PUSH, "Intent is null. catch ClassNotFoundException")
            null
        }
    }

    fun getOpenUriIntent(uri: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    /** A youtu.be link opens in the YouTube app when it is installed; other videos in any player. */
    fun getVideoIntent(context: Context, videoUrl: String?, videoUrlType: NUINotificationMessage.VideoUrlType): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse(videoUrl ?: "")
        when (videoUrlType) {
            NUINotificationMessage.VideoUrlType.Youtube -> {
                intent.data = uri
                if (uri.toString().contains("youtu.be") &&
                    NXPackageUtil.isAppEnabled(context.packageManager, "com.google.android.youtube")) {
                    intent.component = ComponentName("com.google.android.youtube", "com.google.android.youtube.UrlActivity")
                }
            }
            NUINotificationMessage.VideoUrlType.Normal -> intent.setDataAndType(uri, "video/*")
        }
        return intent
    }

    /** A button's data: the notification's id and group beside the button and message. */
    fun setActionInformationBundleExtra(
        intent: Intent,
        buttonInfo: NUINotificationButtonInfo,
        message: NUINotificationMessage,
        notificationId: Int
    ) {
        intent.putExtra(TOY_PUSH_NOTIFICATION_ID, notificationId)
        intent.putExtra(TOY_PUSH_NOTIFICATION_GROUP, message.group)
        intent.putExtra(TOY_NOTIFICATION_BUNDLE_EXTRA, Bundle().apply {
            putParcelable(TOY_PUSH_ACTION_BUTTON_INFO, buttonInfo)
            putParcelable(TOY_PUSH_NOTIFICATION_MESSAGE, message)
        })
    }

    /** The message and push ids of the push, under the key of a server push or a local one. */
    fun setClickInformationBundleExtra(intent: Intent, message: NUINotificationMessage, isRemotePush: Boolean) {
        val bundle = Bundle().apply {
            putString("google.message_id", message.messageId)
            putString("pushId", message.pushId)
        }
        intent.putExtra(if (isRemotePush) TOY_PUSH_CLICK_EVENT_EXTRA else TOY_LOCAL_PUSH_CLICK_EVENT_EXTRA, bundle)
    }

    fun setNotificationMessageBundleExtra(intent: Intent, message: NUINotificationMessage) {
        intent.putExtra(TOY_NOTIFICATION_BUNDLE_EXTRA, Bundle().apply {
            putParcelable(TOY_PUSH_NOTIFICATION_MESSAGE, message)
        })
    }

    companion object {
        const val TOY_NOTIFICATION_BUNDLE_EXTRA = "toy_notification_bundle_extra"
        const val TOY_PUSH_CLICK_EVENT_EXTRA = "toy_push_click_event_extra"
        const val TOY_LOCAL_PUSH_CLICK_EVENT_EXTRA = "toy_local_push_click_event_extra"
        const val TOY_PUSH_ACTION_BUTTON_INFO = "BUTTON_INFO"
        const val TOY_PUSH_NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE"
        const val TOY_PUSH_NOTIFICATION_ID = "TOY_NOTIFICATION_ID"
        const val TOY_PUSH_NOTIFICATION_GROUP = "TOY_NOTIFICATION_GROUP"
    }
}
