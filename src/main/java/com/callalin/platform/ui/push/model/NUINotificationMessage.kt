package com.callalin.platform.ui.push.model

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import com.google.gson.JsonArray
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import kotlinx.parcelize.Parcelize

/**
 * A push as the notification shows it, read from the push's data (a remote message's data or a
 * local push's bundle) by [from]. It travels in the notification's intents as a Parcelable and is
 * stored as JSON while its delivery waits.
 */
@Parcelize
class NUINotificationMessage internal constructor(
    val messageId: String? = null,
    val pushId: String? = null,
    val subject: String? = null,
    val body: String? = null,
    val bigContentTitle: String? = null,
    val bigContentText: String? = null,
    val url: String? = null,
    val sound: String? = null,
    val iconUrl: String? = null,
    val console: String? = null,
    val abGroup: String? = null,
    val pushSourceType: String? = null,
    val metaString: String? = null,
    val useActivity: String? = null,
    val isForeground: String? = null,
    val isForce: Boolean = false,
    val group: String? = null,
    val isLocalPush: Boolean = false,
    val iconResource: Int = 0,
    val color: Int = 0,
    val videoUrlType: VideoUrlType? = null,
    val bigPictureImageInfo: ImageInfo? = null,
    internal val styleInfo: NUINotificationStyleInfo? = null,
    internal val buttonInfoList: List<NUINotificationButtonInfo>? = null,
    var originalJson: String = "{}"
) : Parcelable {

    @Parcelize
    data class ImageInfo(val imgUrl: String? = null) : Parcelable

    /** How the video of a Video-style push opens: the YouTube app for youtu.be links, or any video player. */
    enum class VideoUrlType {
        Youtube,
        Normal;

        companion object {
            fun of(value: String?): VideoUrlType? = when (value) {
                "0", "youtube", "Youtube" -> Youtube
                "1", "normal", "Normal" -> Normal
                else -> null
            }
        }
    }

    companion object {
        private const val META_NOTIFICATION_ICON = "com.callalin.nxgcmnoti.icon"
        private const val META_NOTIFICATION_COLOR = "com.callalin.nxgcmnoti.color"

        private fun Bundle.text(vararg keys: String): String? =
            keys.firstNotNullOfOrNull { key -> getString(key)?.takeIf { it.isNotEmpty() } }

        /**
         * Reads a push's data. Remote pushes carry subject/body; local pushes (isLocalPush "true")
         * title/message and their notificationID. The small icon and colour are the app's
         * meta-data (com.callalin.nxgcmnoti.icon/.color), else the app's icon.
         */
        @JvmStatic
        fun from(context: Context, bundle: Bundle): NUINotificationMessage {
            val isLocalPush = bundle.getString("isLocalPush") == "true"
            val metaData = try {
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            val iconResource = metaData?.getInt(META_NOTIFICATION_ICON, 0)?.takeIf { it != 0 }
                ?: context.applicationInfo.icon
            val buttons = bundle.text("buttons")?.let { json ->
                try {
                    NXPJsonUtil.fromObject(json, JsonArray::class.java)
                        ?.filter { it.isJsonObject }
                        ?.map { NUINotificationButtonInfo.from(it.asJsonObject) }
                } catch (e: Exception) {
                    null
                }
            }
            val styleType = bundle.text("contentType")?.toIntOrNull() ?: NUINotificationStyleInfo.StyleType.Normal.type
            return NUINotificationMessage(
                messageId = bundle.text("google.message_id"),
                pushId = if (isLocalPush) bundle.text("notificationID") else bundle.text("pushId"),
                subject = if (isLocalPush) bundle.text("title") else bundle.text("subject", "title"),
                body = if (isLocalPush) bundle.text("message") else bundle.text("body"),
                bigContentTitle = bundle.text("bigContentTitle"),
                bigContentText = bundle.text("bigContentText"),
                url = bundle.text("url"),
                sound = bundle.text("sound"),
                iconUrl = bundle.text("iconUrl"),
                console = bundle.text("console"),
                abGroup = bundle.text("abGroup"),
                pushSourceType = bundle.text("pushSourceType"),
                metaString = bundle.text("meta"),
                useActivity = bundle.text("useActivity"),
                isForeground = bundle.text("isForeground"),
                isForce = bundle.text("isForce").let { it == "1" || it == "true" },
                group = bundle.text("group"),
                isLocalPush = isLocalPush,
                iconResource = iconResource,
                color = metaData?.getInt(META_NOTIFICATION_COLOR, 0) ?: 0,
                videoUrlType = VideoUrlType.of(bundle.text("videoUrlType")),
                bigPictureImageInfo = bundle.text("imgUrl")?.let { ImageInfo(it) },
                styleInfo = NUINotificationStyleInfo(styleType),
                buttonInfoList = buttons
            )
        }
    }
}
