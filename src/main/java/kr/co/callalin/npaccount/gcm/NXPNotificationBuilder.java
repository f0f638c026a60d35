/*
 * Turns a received notification message into an Android Notification by filling one reusable
 * compat builder. build() sets the text, the icon and a tap intent aimed at the app's launcher
 * activity. It then picks an expanded layout from the message's style type, downloading images
 * over the network as needed and falling back to plain big text when an image cannot be fetched.
 * After that it adds up to three action buttons, except for banners, and sets sound or channel by
 * platform version. The builder field is shared state, so settings made through setGroup or
 * getCompatBuilder before build() end up in the same notification.
 */
package kr.co.callalin.npaccount.gcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RemoteViews;

import com.zenvitec.NxpDimen;
import com.zenvitec.NxpId;
import com.zenvitec.NxpLayout;
import com.zenvitec.NxpNotificationCompat;
import com.callalin.core.util.NXStringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import kr.co.callalin.npaccount.gcm.notification.NXPNotificationActionInfo;
import kr.co.callalin.npaccount.gcm.notification.NXPNotificationButtonInfo;
import kr.co.callalin.npaccount.gcm.notification.NXPNotificationMessage;
import kr.co.callalin.npaccount.gcm.notification.NXPNotificationStyleInfo;

/**
 * 전송된 Notification Message로 Notification을 생성하는 Class.
 */
public class NXPNotificationBuilder {

    /**
     * Caps how many entries of the button list are examined, not how many actions get added.
     * Undefined actions among the first three are skipped, and no later entry takes their place.
     */
    private final int MAX_ACTION_SIZE = 3;
    /**
     * Milliseconds, applied separately to the connect timeout and to each read in downloadImage.
     */
    private final int CONNECTION_TIMEOUT_SIZE = 3000;

    /**
     * Created once per instance and changed by every build() call. Nothing here resets it between
     * calls, so a second build() on the same instance starts from the settings the first one left.
     */
    NxpNotificationCompat.Builder builder;

    public NXPNotificationBuilder(Context context) {
        // The channel id given here is replaced by setChannelId on Android O and later; older
        // versions have no notification channels.
        builder = new NxpNotificationCompat.Builder(context, "");
    }

    /**
     * Returns null for null or empty input, so callers can pass optional fields straight through.
     * From Android N the legacy mode flag is passed explicitly, because the one-argument overload
     * is deprecated there.
     */
    private Spanned fromHtml(String html) {
        if (NXStringUtil.isNullOrEmpty(html)) {
            return null;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
    }

    /**
     * Prefers the dedicated expanded text and falls back to the normal body when that text is null
     * or empty. The title method below does the same with the subject.
     */
    private String getAvailableBodyInExpandedNotification(NXPNotificationMessage message) {
        if (NXStringUtil.isNotEmpty(message.bigContentText)) {
            return message.bigContentText;
        }
        return message.body;
    }

    private String getAvailableTitleInExpandedNotification(NXPNotificationMessage message) {
        if (NXStringUtil.isNotEmpty(message.bigContentTitle)) {
            return message.bigContentTitle;
        }
        return message.subject;
    }

    /**
     * Skips the network entirely when no icon URL is given.
     */
    private Bitmap getLargeIconBitmap(String imageUrl) {
        if (NXStringUtil.isNotEmpty(imageUrl)) {
            return downloadImage(imageUrl);
        }
        return null;
    }

    /**
     * Shrinks both sides by one whole-number factor so the aspect ratio is roughly kept. Example:
     * a 1000x500 source with a 300x300 limit gives a width factor of ceil(3.33)=4 and a height
     * factor of ceil(1.67)=2, so the factor is 4 and the result is 250x125. Returns null for a
     * null source or a non-positive limit, and callers treat that as no image.
     */
    private Bitmap samplingBitmapImage(Bitmap sourceBitmap, int maxImgWidth, int maxImgHeight) {
        if (sourceBitmap == null || maxImgWidth <= 0 || maxImgHeight <= 0) {
            return null;
        }

        int sourceBitmapWidth = sourceBitmap.getWidth();
        int sourceBitmapHeight = sourceBitmap.getHeight();
        if (sourceBitmapWidth <= maxImgWidth && sourceBitmapHeight <= maxImgHeight) {
            return sourceBitmap; // If original bitmap size is smaller than max image, do not resize bitmap.
        }

        int widthScaleFactor = (int) Math.ceil(sourceBitmapWidth / (float) maxImgWidth);
        int heightScaleFactor = (int) Math.ceil(sourceBitmapHeight / (float) maxImgHeight);
        // Taking the larger factor keeps both sides within their limits.
        int scaleFactor = Math.max(widthScaleFactor, heightScaleFactor);

        int scaledBitmapWidth = Math.round(sourceBitmapWidth / (float) scaleFactor);
        int scaledBitmapHeight = Math.round(sourceBitmapHeight / (float) scaleFactor);
        return resizeBitmapImage(sourceBitmap, scaledBitmapWidth, scaledBitmapHeight);
    }

    /**
     * notificationId is only forwarded to action intents, and isSentByServer decides which
     * click-event key the launch intent carries.
     */
    public Notification build(Context context, final NXPNotificationMessage notificationMessage, final boolean isSentByServer, final int notificationId) {
        builder.setContentText(fromHtml(notificationMessage.body));
        builder.setContentTitle(fromHtml(notificationMessage.subject));
        builder.setSmallIcon(notificationMessage.iconResource);
        // Auto-cancel removes the notification when its content intent is tapped.
        builder.setAutoCancel(true);

        int sdkVersion = Build.VERSION.SDK_INT;
        builder.setCategory(Notification.CATEGORY_RECOMMENDATION);

        // Zero is treated as no color, which leaves the platform default accent.
        if (notificationMessage.color != 0) {
            builder.setColor(notificationMessage.color);
        }

        Intent launchingIntent = NXPNotificationIntentBuilder.getLaunchingIntent(context);
        if (launchingIntent != null) {
            NXPNotificationIntentBuilder.setNotificationMessageBundleExtra(launchingIntent, notificationMessage);
            NXPNotificationIntentBuilder.setClickInformationBundleExtra(launchingIntent, notificationMessage, isSentByServer);

            // PendingIntent identity ignores extras. Without a distinguishing action or request
            // code, FLAG_UPDATE_CURRENT would rewrite the extras of a pending intent already held
            // by another notification.
            int requestCode = NXPNotificationSharedPreferenceUtils.getCurrentRequestCode(context);
            launchingIntent.setAction(String.valueOf(requestCode));

            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            // Apps targeting Android S must state mutability on every PendingIntent. Immutable is
            // added only from S on, so older versions keep their plain flags.
            if (sdkVersion >= Build.VERSION_CODES.S) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }

            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, launchingIntent, flags);

            builder.setContentIntent(pendingIntent);
        }

        // Each branch that needs a picture downloads it synchronously, so build() blocks the
        // calling thread for the transfer.
        switch (notificationMessage.styleInfo.styleType) {
            case Image:
                int maxImageWidth = context.getResources().getDimensionPixelSize(NxpDimen.notification_bitmap_image_max_width);
                int maxImageHeight = context.getResources().getDimensionPixelSize(NxpDimen.notification_bitmap_image_max_height);
                Bitmap imageBitmap = downloadImage(notificationMessage.bigPictureImageInfo.imgUrl);
                // Sampling returns null when the download failed, and that selects the text-only
                // layout below.
                imageBitmap = samplingBitmapImage(imageBitmap, maxImageWidth, maxImageHeight);
                if (imageBitmap != null) {
                    builder.setStyle(new NxpNotificationCompat.BigPictureStyle()
                            .bigPicture(imageBitmap)
                            .setBigContentTitle(fromHtml(getAvailableTitleInExpandedNotification(notificationMessage)))
                            .setSummaryText(fromHtml(getAvailableBodyInExpandedNotification(notificationMessage)))
                    );
                } else {
                    builder.setStyle(new NxpNotificationCompat.BigTextStyle()
                            .bigText(fromHtml(getAvailableBodyInExpandedNotification(notificationMessage)))
                            .setBigContentTitle(fromHtml(getAvailableTitleInExpandedNotification(notificationMessage)))
                    );
                }
                Bitmap largeIconBitmap = getLargeIconBitmap(notificationMessage.iconUrl);
                if (largeIconBitmap != null) {
                    builder.setLargeIcon(largeIconBitmap);
                }
                break;
            case Video:
                // The video layout is a custom expanded view whose play button opens the video
                // directly rather than the app.
                builder.setStyle(new NxpNotificationCompat.VideoStyle());
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), NxpLayout.nxp_notification_video_expanded_view);
                remoteViews.setTextViewText(NxpId.nxp_notification_video_expanded_title, fromHtml(getAvailableTitleInExpandedNotification(notificationMessage)));
                remoteViews.setTextViewText(NxpId.nxp_notification_video_expanded_body, fromHtml(getAvailableBodyInExpandedNotification(notificationMessage)));

                maxImageWidth = context.getResources().getDimensionPixelSize(NxpDimen.notification_bitmap_image_max_width);
                maxImageHeight = context.getResources().getDimensionPixelSize(NxpDimen.notification_bitmap_image_max_height);
                Bitmap videoThumbnail = downloadImage(notificationMessage.bigPictureImageInfo.imgUrl);
                videoThumbnail = samplingBitmapImage(videoThumbnail, maxImageWidth, maxImageHeight);
                // Both a thumbnail and a video URL are needed to show the player. Otherwise the
                // expanded view shows the offline message and hides the video area, even when only
                // the URL is missing.
                if (videoThumbnail != null && NXStringUtil.isNotEmpty(notificationMessage.url)) {
                    remoteViews.setImageViewBitmap(NxpId.nxp_notification_thumbnail_image_view, videoThumbnail);
                    Intent videoIntent = NXPNotificationIntentBuilder.getVideoIntent(context, notificationMessage.url, notificationMessage.videoUrlType);
                    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                    if (sdkVersion >= Build.VERSION_CODES.S) {
                        flags |= PendingIntent.FLAG_IMMUTABLE;
                    }
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, NXPNotificationSharedPreferenceUtils.getCurrentRequestCode(context), videoIntent, flags);
                    remoteViews.setOnClickPendingIntent(NxpId.nxp_notification_play_button, pendingIntent);
                    remoteViews.setViewVisibility(NxpId.nxp_notification_network_error_layout, View.GONE);
                } else {
                    remoteViews.setTextViewText(NxpId.nxp_notification_video_expanded_network_error_msg, "The Internet connection appears to be offline.");
                    remoteViews.setViewVisibility(NxpId.nxp_notification_video_layout, View.GONE);
                }
                builder.setCustomBigContentView(remoteViews);
                break;
            case Banner:
                maxImageWidth = context.getResources().getDimensionPixelSize(NxpDimen.notification_banner_view_image_max_width);
                maxImageHeight = context.getResources().getDimensionPixelSize(NxpDimen.notification_banner_view_image_max_height);

                // Versions before N get a separate height limit for the banner image, taken from
                // its own dimension resource.
                if (sdkVersion < Build.VERSION_CODES.N) {
                    maxImageHeight = context.getResources().getDimensionPixelSize(NxpDimen.notification_banner_view_image_max_height_in_older_version);
                }

                remoteViews = new RemoteViews(context.getPackageName(), NxpLayout.nxp_notification_banner_image_view);
                // Unlike the other styles, the banner is stretched to exactly the limit size, so
                // the source aspect ratio is not kept. A failed download yields null here.
                Bitmap bannerImageViewBitmap = resizeBitmapImage(downloadImage(notificationMessage.bigPictureImageInfo.imgUrl), maxImageWidth, maxImageHeight);
                if(bannerImageViewBitmap != null){
                    remoteViews.setImageViewBitmap(NxpId.banner_image_view, bannerImageViewBitmap);
                    // The same view serves as both the collapsed and the expanded content, so the
                    // banner looks identical in both states.
                    builder.setCustomContentView(remoteViews);
                    builder.setCustomBigContentView(remoteViews);
                    break;
                }
                // 배너 이미지가 없으면 Normal 스타일로 표시
            case Normal:
            // GIF messages get the same big-text layout as Normal; no animated content is built.
            case GIF:
                builder.setStyle(new NxpNotificationCompat.BigTextStyle()
                        .bigText(fromHtml(getAvailableBodyInExpandedNotification(notificationMessage)))
                        .setBigContentTitle(fromHtml(getAvailableTitleInExpandedNotification(notificationMessage)))
                );
                Bitmap normalIconBitmap = getLargeIconBitmap(notificationMessage.iconUrl);
                if (normalIconBitmap != null) {
                    builder.setLargeIcon(normalIconBitmap);
                }
                break;
            // Any other style type gets no style and no large icon, only the basic text set above.
            default:
                break;
        }

        // Banners take no buttons, including banners that fell back to the Normal layout, because
        // this check reads the style type, not the layout actually used.
        if (notificationMessage.styleInfo.styleType != NXPNotificationStyleInfo.StyleType.Banner) {
            if (notificationMessage.buttonInfoList != null && notificationMessage.buttonInfoList.size() > 0) {

                // Example: with four buttons whose first is NotDefined, only two actions are
                // added, since the loop stops after index 2.
                for (int index = 0; index < Math.min(notificationMessage.buttonInfoList.size(), MAX_ACTION_SIZE); index++) {
                    NXPNotificationButtonInfo buttonInfo = notificationMessage.buttonInfoList.get(index);
                    if (buttonInfo.actionInfo.action != NXPNotificationActionInfo.Action.NotDefined) {
                        // Each action receives the notification id and a freshly read current
                        // request code to build its own intent.
                        NxpNotificationCompat.ActionItem actionItem = NXPNotificationActionBuilder.build(context, buttonInfo, notificationMessage, notificationId, NXPNotificationSharedPreferenceUtils.getCurrentRequestCode(context));
                        builder.addAction(actionItem);
                    }
                }
            }
        }

        // Before Android O, sound is set per notification: a raw resource named by the message
        // when one exists, otherwise the system default notification sound. From O on, the channel
        // carries the sound, so the sound name is handed to the channel lookup instead.
        if (sdkVersion < Build.VERSION_CODES.O) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
            if (NXStringUtil.isNotEmpty(notificationMessage.sound) && isExistSoundFile(context, notificationMessage.sound)) {
                // The URI names the resource by type and entry name, matching the lookup
                // isExistSoundFile just made.
                Uri soundFileUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + notificationMessage.sound);
                builder.setSound(soundFileUri);
            } else {
                builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
            }
        } else {
            builder.setChannelId(NXPNotificationManager.getInstance().getChannelId(context, notificationMessage.sound));
        }

        return builder.build();
    }

    /**
     * Returns null when the URL is malformed, the connection or read fails or times out, or the
     * data is not a decodable image. Once opened, the stream is closed on every path.
     */
    public Bitmap downloadImage(String imgUrl) {
        try {
            URL url = new URL(imgUrl);
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(CONNECTION_TIMEOUT_SIZE);
            connection.setReadTimeout(CONNECTION_TIMEOUT_SIZE);
            InputStream inputStream = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets the group on the shared builder and returns that builder. It must be called before
     * build() to affect the notification build() returns.
     */
    public NxpNotificationCompat.Builder setGroup(String groupName) {
        builder.setGroup(groupName);
        return builder;
    }

    private boolean isExistSoundFile(Context context, String soundFileName) {
        // getIdentifier returns 0 when no raw resource with this name exists in the app package.
        int resId = context.getResources().getIdentifier(soundFileName, "raw", context.getPackageName());
        return resId != 0;
    }

    /**
     * Scales to exactly the given size with filtering off, without preserving the aspect ratio.
     */
    private Bitmap resizeBitmapImage(Bitmap source, int maxWidth, int maxHeight) {
        if (source == null || maxWidth <= 0 || maxHeight <= 0) {
            return null;
        }

        return Bitmap.createScaledBitmap(source, maxWidth, maxHeight, false);
    }

    /**
     * Exposes the same builder that build() fills, for callers that need settings this class does
     * not offer.
     */
    public NxpNotificationCompat.Builder getCompatBuilder() {
        return builder;
    }
}
