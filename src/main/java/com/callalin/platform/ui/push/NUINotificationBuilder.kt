/*
 * Builds an Android notification from a push message by filling one shared
 * NotificationCompat.Builder and returning its build() result. build sets the text, icon and tap
 * intent, then picks a layout by the message's style type, adds up to three action buttons and
 * finally sets either the sound (before Android O) or a channel id. Images are fetched with the
 * suspending downloadImage and scaled to dimension resources before they reach the builder.
 * setGroup writes to the same builder, so it can change a later build().
 */
package com.callalin.platform.ui.push

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.callalin.core_ktx.core.extensions.isValidHttpUrl
import com.callalin.core_ktx.core.networking.NXPNetworkManager
import com.callalin.platform.ui.R
import com.callalin.platform.ui.push.model.NUINotificationActionInfo
import com.callalin.platform.ui.push.model.NUINotificationButtonInfo
import com.callalin.platform.ui.push.model.NUINotificationMessage
import com.callalin.platform.ui.push.model.NUINotificationStyleInfo

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt

class NUINotificationBuilder(val context: Context) {

	/**
	 * A single builder is kept for the object's lifetime; every build() call writes into it, and
	 * setGroup hands it out directly.
	 */
	private var compatBuilder = NotificationCompat.Builder(context, "")
	private val MAX_ACTION_SIZE: Int = 3
	private val CONNECTION_TIMEOUT_SIZE: Int = 3000

	@Suppress("SameParameterValue", "BlockingMethodInNonBlockingContext")
	private suspend fun downloadImage(imgUrl: String?): Bitmap? {
		// Anything that is not a valid http(s) URL, null included, returns null with no network
		// call.
		if (imgUrl?.isValidHttpUrl() != true) return null

		// A failed download is turned into null through the Result's getOrNull, so callers only
		// need to check for null.
		return NXPNetworkManager
			.downloadBitmap(imgUrl)
			.getOrNull()
	}

	private fun fromHtml(message: String?): Spanned? {
		// Null or empty text gives null, so the builder receives no content rather than an empty
		// Spanned.
		if (message.isNullOrEmpty()) return null

		return Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
	}

	private fun getAvailableBodyInExpandedNotification(message: NUINotificationMessage): String? {
		// Prefers the expanded-view text and falls back to the collapsed body when it is null or
		// empty; the title helper below does the same with bigContentTitle and subject.
		return if (message.bigContentText.isNullOrEmpty()) { message.body } else { message.bigContentText }
	}

	private fun getAvailableTitleInExpandedNotification(message: NUINotificationMessage): String? {
		return if (message.bigContentTitle.isNullOrEmpty()) { message.subject } else { message.bigContentTitle }
	}

	private suspend fun getLargeIconBitmap(iconUrl: String): Bitmap? {
		return if (iconUrl.isNotEmpty()) downloadImage(iconUrl) else null
	}

	@SuppressLint("DiscouragedApi")
	private fun isExistSoundFile(context: Context, sound: String): Boolean {
		// getIdentifier returns 0 when no raw resource has this name, which is why 0 means
		// "missing".
		return context.resources.getIdentifier(sound, "raw", context.packageName) != 0
	}

	private fun resizeBitmapImage(source: Bitmap?, reqWidth: Int, reqHeight: Int): Bitmap? {
		source ?: return null
		if (reqWidth <= 0 || reqHeight <= 0) return null
		// Stretches to exactly the requested size, so the aspect ratio is not kept.
		return Bitmap.createScaledBitmap(source, reqWidth, reqHeight, false)
	}

	/**
	 * Shrinks by a whole-number factor so the result fits both bounds with the aspect ratio
	 * roughly kept; images that already fit are returned unchanged.
	 */
	private fun samplingBitmapImage(source: Bitmap?, maxWidth: Int, maxHeight: Int): Bitmap? {
		source ?: return null
		if (maxWidth <= 0 || maxHeight <= 0) return null

		val srcWidth = source.width
		val srcHeight = source.height
		if (srcWidth <= maxWidth && srcHeight <= maxHeight) return source

		// Example: a 1000x500 source with a 400x300 limit gives ceil(2.5)=3 and ceil(1.67)=2, so
		// the factor is 3 and the result is 333x167.
		val samplingFactor = max(
			ceil(srcWidth.toFloat() / maxWidth).toInt(),
			ceil(srcHeight.toFloat() / maxHeight).toInt()
		).toFloat()

		return resizeBitmapImage(source, (srcWidth.toFloat() / samplingFactor).roundToInt(), (srcHeight.toFloat() / samplingFactor).roundToInt() )
	}

	suspend fun build(context: Context, message: NUINotificationMessage, isRemotePush: Boolean, notificationId: Int): Notification {
		compatBuilder.setContentText(fromHtml(message.body))
		compatBuilder.setContentTitle(fromHtml(message.subject))
		compatBuilder.setSmallIcon(message.iconResource)
		compatBuilder.setAutoCancel(true)
		compatBuilder.setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
		// 0 means no color was given, so the builder's default is left in place.
		if (message.color != 0) {
			compatBuilder.color = message.color
		}

		// A custom intent from the FCM service takes priority; the app's launch intent is the
		// fallback.
		var pushIntent = NUIBaseFcmMessagingServiceImpl.customPushIntent
		if (pushIntent == null) {
			pushIntent = NUINotificationIntentBuilder().getLaunchingIntent(context)
		}
		if (pushIntent != null) {
			val intent = Intent(pushIntent)
			val requestCode = NUINotificationSharedPreferenceUtils.getCurrentRequestCode(context)

			val intentBuilder = NUINotificationIntentBuilder()
			intentBuilder.setNotificationMessageBundleExtra(intent, message)
			intentBuilder.setClickInformationBundleExtra(intent, message, isRemotePush)

			// Using the request code as the action makes each intent distinct under Intent
			// equality. With FLAG_UPDATE_CURRENT, this keeps a new notification from overwriting
			// the extras of an earlier pending intent.
			intent.action = requestCode.toString()

			// Android S and later require a mutability flag, so FLAG_IMMUTABLE is added only
			// there.
			val flags: Int = if (SDK_INT >= Build.VERSION_CODES.S) {
				PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
			} else {
				PendingIntent.FLAG_UPDATE_CURRENT
			}

			val contentIntent = PendingIntent.getActivity(context, requestCode, intent, flags)

			compatBuilder.setContentIntent(contentIntent)
		}

		// styleInfo must be present; the when below covers every style type.
		val styleType = message.styleInfo!!.styleType
		when (styleType) {
			NUINotificationStyleInfo.StyleType.Banner -> {
				val maxWidth = context.resources.getDimensionPixelSize(R.dimen.notification_banner_view_image_max_width)
				val maxHeight = context.resources.getDimensionPixelSize(R.dimen.notification_banner_view_image_max_height)

				val contentView = RemoteViews(context.packageName, R.layout.nxp_notification_banner_image_view_light)
				// The custom banner view is installed only when the image downloads and scales;
				// otherwise the notification keeps the standard text layout set up below.
				message.bigPictureImageInfo?.let { info ->
					info.imgUrl?.let { imgUrl -> resizeBitmapImage(downloadImage(imgUrl), maxWidth, maxHeight)?.let { bannerImage ->
						contentView.setImageViewBitmap(R.id.banner_image_view, bannerImage)
						compatBuilder.setCustomContentView(contentView)
						compatBuilder.setCustomBigContentView(contentView)
					} }
				}

				val bigTextStyle = NotificationCompat.BigTextStyle()
					.bigText(fromHtml(getAvailableBodyInExpandedNotification(message)))
					.setBigContentTitle(fromHtml(getAvailableTitleInExpandedNotification(message)))
				compatBuilder.setStyle(bigTextStyle)
				// This passes whatever getLargeIconBitmap returns, so a failed download sets a
				// null large icon.
				message.iconUrl?.let { url -> compatBuilder.setLargeIcon(getLargeIconBitmap(url)) }
			}
			NUINotificationStyleInfo.StyleType.Normal,
			NUINotificationStyleInfo.StyleType.GIF -> {
				val bigTextStyle = NotificationCompat.BigTextStyle()
					.bigText(fromHtml(getAvailableBodyInExpandedNotification(message)))
					.setBigContentTitle(fromHtml(getAvailableTitleInExpandedNotification(message)))
				compatBuilder.setStyle(bigTextStyle)
				message.iconUrl?.let { url -> compatBuilder.setLargeIcon(getLargeIconBitmap(url)) }
			}
			NUINotificationStyleInfo.StyleType.Image -> {
				val imgUrl = message.bigPictureImageInfo!!.imgUrl
				val reqWidth = context.resources.getDimensionPixelSize(R.dimen.notification_bitmap_image_max_width)
				val reqHeight = context.resources.getDimensionPixelSize(R.dimen.notification_bitmap_image_max_height)

				// The image is fitted with sampling, not stretched as in the banner case; a
				// download failure gives null and falls back to big-text style.
				val bitmap = downloadImage(imgUrl)?.let { samplingBitmapImage(it, reqWidth, reqHeight) }
				if (bitmap != null) {
					val bigPictureStyle = NotificationCompat
						.BigPictureStyle()
						.bigPicture(bitmap)
						.setBigContentTitle(fromHtml(getAvailableTitleInExpandedNotification(message)))
						.setSummaryText(fromHtml(getAvailableBodyInExpandedNotification(message)))
					compatBuilder.setStyle(bigPictureStyle)
				} else {
					val bigTextStyle = NotificationCompat.BigTextStyle()
						.bigText(fromHtml(getAvailableBodyInExpandedNotification(message)))
						.setBigContentTitle(fromHtml(getAvailableTitleInExpandedNotification(message)))
					compatBuilder.setStyle(bigTextStyle)
				}

				// Unlike the other branches, the large icon is set here only when the download
				// succeeds.
				message.iconUrl?.let { url -> getLargeIconBitmap(url) }?.let { largeIconBitmap -> compatBuilder.setLargeIcon(largeIconBitmap) }
			}
			NUINotificationStyleInfo.StyleType.Video -> {
				compatBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())

				val contentView = RemoteViews(context.packageName, R.layout.nxp_notification_video_expanded_view_light)

				contentView.setTextViewText(R.id.nxp_notification_video_expanded_title, fromHtml(getAvailableTitleInExpandedNotification(message)))
				contentView.setTextViewText(R.id.nxp_notification_video_expanded_body, fromHtml(getAvailableBodyInExpandedNotification(message)))

				// Image 설정
				val imgUrl = message.bigPictureImageInfo!!.imgUrl
				val reqWidth = context.resources.getDimensionPixelSize(R.dimen.notification_bitmap_image_max_width)
				val reqHeight = context.resources.getDimensionPixelSize(R.dimen.notification_bitmap_image_max_height)

				val bitmap = downloadImage(imgUrl)?.let { samplingBitmapImage(it, reqWidth, reqHeight) }
				val url = message.url
				// The thumbnail and play button are shown only when both the image and the message
				// URL are present; otherwise the error text is shown instead.
				if (bitmap != null && !url.isNullOrEmpty()) {
					// 접속이 되었을 때 동작
					contentView.setImageViewBitmap(R.id.nxp_notification_thumbnail_image_view, bitmap)

					val intent = if (message.videoUrlType != null) {
						NUINotificationIntentBuilder().getVideoIntent(context, message.url, message.videoUrlType!!)
					} else {
						null
					}
					val flags = if (SDK_INT >= Build.VERSION_CODES.S) {
						PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
					} else {
						PendingIntent.FLAG_UPDATE_CURRENT
					}
					// Without a video URL type there is no intent, so the play button gets no
					// click action.
					if (intent != null) contentView.setOnClickPendingIntent(R.id.nxp_notification_play_button, PendingIntent.getActivity(context, NUINotificationSharedPreferenceUtils.getCurrentRequestCode(context), intent, flags))
					contentView.setViewVisibility(R.id.nxp_notification_network_error_layout, View.GONE)
				} else {
					// 접속이 되지 않았을 때의 동작
					contentView.setTextViewText(R.id.nxp_notification_video_expanded_network_error_msg, "The Internet connection appears to be offline.")
					contentView.setViewVisibility(R.id.nxp_notification_video_layout, View.GONE)
				}

				compatBuilder.setCustomBigContentView(contentView)
			}
		}

		// Banner notifications never get action buttons.
		if (styleType != NUINotificationStyleInfo.StyleType.Banner) {
			if (message.buttonInfoList?.isEmpty() == false) {
				// Only the first three entries are looked at, and skipped NotDefined entries still
				// use up one of those slots. For example, with [NotDefined, A, B, C] only A and B
				// are added.
				for (index in 0 until Math.min(message.buttonInfoList!!.size, MAX_ACTION_SIZE)) {
					val buttonInfo: NUINotificationButtonInfo = message.buttonInfoList!![index]
					if (buttonInfo.actionInfo.action != NUINotificationActionInfo.Action.NotDefined) {
						val action = NUINotificationActionBuilder().build(context, buttonInfo, message, notificationId, NUINotificationSharedPreferenceUtils.getCurrentRequestCode(context))
						compatBuilder.addAction(action)
					}
				}
			}
		}

		// Before Android O, priority and sound live on the notification itself. From O onward, the
		// channel chosen from the sound name controls them.
		if (SDK_INT < Build.VERSION_CODES.O) {
			compatBuilder.priority = NotificationCompat.PRIORITY_HIGH
			// A named sound is used only if a raw resource with that name exists; otherwise the
			// system default notification sound is used.
			if (!message.sound.isNullOrEmpty() && isExistSoundFile(context, message.sound)) {
				val soundUri = Uri.parse("android.resource://" + context.packageName + "/raw/" + message.sound)
				compatBuilder.setSound(soundUri)
			} else {
				compatBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
			}
		} else {
			compatBuilder.setChannelId(NUINotificationManager.getChannelId(context, message.sound)!!)
		}

		return compatBuilder.build()
	}

	/**
	 * Returns the shared builder itself, so later changes to it also affect the next build().
	 */
	infix fun setGroup(groupName: String): NotificationCompat.Builder {
		compatBuilder.setGroup(groupName)
		return compatBuilder
	}
}
