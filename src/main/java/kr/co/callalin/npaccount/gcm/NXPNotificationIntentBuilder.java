/*
 * Builds the intents behind a push notification: the tap intent that opens the app's launcher
 * activity, view intents for links and videos, and intents carrying the message for action
 * buttons. Each is filled with extras under the keys declared here. The launch intent gets the
 * message bundle and a click-event bundle, while action intents get the button, the message, the
 * notification id and the group.
 */
package kr.co.callalin.npaccount.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXPackageUtil;

import kr.co.callalin.npaccount.gcm.notification.NXPNotificationButtonInfo;
import kr.co.callalin.npaccount.gcm.notification.NXPNotificationMessage;
import kr.co.callalin.npaccount.push.NXPNotificationOpenActivity;

/**
 * Push Notification Message 클릭시 실행되는 PendingIntent, Notification Action에 의해 실행되는 PendingIntent 를 위한 Intent를 생성하는 Class
 *
 */
public class NXPNotificationIntentBuilder {
    /**
     * The message-only bundle and the action bundle are both stored under this key, so a receiver
     * reads the message from the same place either way.
     */
    public static final String TOY_NOTIFICATION_BUNDLE_EXTRA = "toy_notification_bundle_extra";
    public static final String TOY_PUSH_CLICK_EVENT_EXTRA = "toy_push_click_event_extra";
    public static final String TOY_LOCAL_PUSH_CLICK_EVENT_EXTRA = "toy_local_push_click_event_extra";

    public static final String TOY_PUSH_ACTION_BUTTON_INFO = "BUTTON_INFO";
    public static final String TOY_PUSH_NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
    public static final String TOY_PUSH_NOTIFICATION_ID = "TOY_NOTIFICATION_ID";
    public static final String TOY_PUSH_NOTIFICATION_GROUP = "TOY_NOTIFICATION_GROUP";

    public static Intent getBaseIntent(Context context) {
        Intent intent = new Intent(context, NXPNotificationOpenActivity.class);
        // With both flags, an already running instance of the activity is brought forward and
        // receives the intent in place instead of being stacked again.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;

        intent.addFlags(flags);
        return intent;
    }

    /**
     * Rebuilds the launcher entry as an explicit intent from its class name. Returns null when the
     * package has no launch intent, when that intent names no component, or when the class cannot
     * be loaded.
     */
    public static Intent getLaunchingIntent(Context context) {
        Intent intent = null;
        try {
            ComponentName componentName = null;
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launchIntent != null) {
                componentName = launchIntent.getComponent();
            }
            if (componentName != null) {
                Class result = Class.forName(componentName.getClassName());
                intent = new Intent(context, result);
                // Lets the activity unmarshal the Parcelable message extras with the app's class
                // loader.
                intent.setExtrasClassLoader(context.getClassLoader());
            }
        }
        catch (ClassNotFoundException e) {
            ToyLog.d( "Intent is null. catch ClassNotFoundException");
            return null;
        }
        return intent;
    }

    /**
     * Builds the same ACTION_VIEW intent as getOpenWebIntent; which app answers depends on the URI
     * scheme.
     */
    public static Intent getOpenAppIntent(Context context, String uri) {
        Uri openAppUri = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(openAppUri);
        return intent;
    }

    public static Intent getOpenWebIntent(Context context, String webUrl) {
        Uri uri = Uri.parse(webUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        return intent;
    }

    public static Intent getVideoIntent(Context context, String videoUrl, NXPNotificationMessage.NXPNotificationVideoUrlType videoUrlType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(videoUrl);
        // For any type other than the two handled here, the intent is returned with no data.
        switch (videoUrlType) {
            case Youtube:
                intent.setData(uri);
                // Short youtu.be links go straight to the YouTube app when it is enabled; other
                // YouTube URLs are left for the system to resolve.
                if (uri.toString().contains("youtu.be") && NXPackageUtil.isAppEnabled(context.getPackageManager(), "com.google.android.youtube")) {
                    intent.setComponent(new ComponentName("com.google.android.youtube", "com.google.android.youtube.UrlActivity"));
                }
                break;
            case Normal:
                // Declaring a video MIME type lets the system resolve the URL to apps that handle
                // video.
                intent.setDataAndType(uri, "video/*");
                break;
        }
        return intent;
    }

    // 버튼 정보와 Notification Message를 bundle로 저장
    public static void setActionInformationBundleExtra(Intent intent, NXPNotificationButtonInfo buttonInfo, NXPNotificationMessage notificationMessage, int notificationId) {
        // Leaves the intent unchanged, with no error, when any argument is null.
        if (intent == null || notificationMessage == null || buttonInfo == null) {
            return;
        }
        // Id and group are top-level extras outside the bundle, so they are read directly from the
        // intent.
        intent.putExtra(TOY_PUSH_NOTIFICATION_ID, notificationId);
        intent.putExtra(TOY_PUSH_NOTIFICATION_GROUP, notificationMessage.group);
        Bundle bundle = new Bundle();
        bundle.putParcelable(TOY_PUSH_ACTION_BUTTON_INFO, buttonInfo);
        bundle.putParcelable(TOY_PUSH_NOTIFICATION_MESSAGE, notificationMessage);
        intent.putExtra(TOY_NOTIFICATION_BUNDLE_EXTRA, bundle);
    }

    // 앱 실행을 위해 Launching Intent에 message_id와 push_id 저장
    public static void setClickInformationBundleExtra(Intent intent, NXPNotificationMessage notificationMessage, boolean isSentByServer) {
        if (intent == null || notificationMessage == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // A server push and a local push store this same bundle under different keys, so the
        // reader can tell them apart by which key is present.
        bundle.putString("google.message_id", notificationMessage.messageId);
        bundle.putString("pushId", notificationMessage.pushId);
        if (isSentByServer) {
            intent.putExtra(TOY_PUSH_CLICK_EVENT_EXTRA, bundle);
        }
        else {
            intent.putExtra(TOY_LOCAL_PUSH_CLICK_EVENT_EXTRA, bundle);
        }
    }

    // setContentIntent 함수를 통해 실행되는 intent(getLaunchingIntent로 접근하는 앱의 Activity)를 위한 Notification Message Intent 생성
    public static void setNotificationMessageBundleExtra(Intent intent, NXPNotificationMessage notificationMessage) {
        if (intent == null || notificationMessage == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(TOY_PUSH_NOTIFICATION_MESSAGE, notificationMessage);
        intent.putExtra(TOY_NOTIFICATION_BUNDLE_EXTRA, bundle);
    }

    /**
     * An explicit intent, so it is delivered only to this package's receiver class.
     */
    public static Intent getBroadcastIntent(Context context) {
        return new Intent(context, NXPNotificationBroadcastReceiver.class);
    }
}
