/*
 * Posts app notifications through the system NotificationManager and keeps one summary
 * notification per non-banner group. It stores a map of summary ids to group names through
 * NUINotificationSharedPreferenceUtils. notify first posts the notification. It then runs
 * cancelInvalidGroupNotification to drop summaries whose groups have no counted notifications
 * left, and then notifyGroupNotification posts a summary once more than one counted notification
 * is active. cancel removes one notification and reruns the same cleanup. getChannelId maps a raw
 * sound resource name to a channel id built from the service id and creates that channel on
 * Android O and later.
 */
package com.callalin.platform.ui.push

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPApplicationManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import java.util.Locale

object NUINotificationManager {
    /**
     * Groups whose name contains this are skipped by notify's grouping step, and notifications
     * whose group key contains it are left out of every count.
     */
    const val NOTIFICATION_BANNER_KEYWORD = ".banner"

    // [Summary Notification]
    const val NOTIFICATION_DEFAULT_GROUP_ID = 1
    /**
     * Exclusive upper bound of the summary ids handed out by generateNotificationGroupIfNeeded, so
     * those ids run from 1 to 999.
     */
    const val NOTIFICATION_GROUP_LIMIT = 1000

    const val NOTIFICATION_DEFAULT_ID = 1001

    // NOTIFICATION SOUND LIST
    private const val NOTIFICATION_CHANNEL_ID_POSTFIX_ONE = "_general_default_one"
    private const val NOTIFICATION_CHANNEL_ID_POSTFIX_TWO = "_general_default_two"
    private const val NOTIFICATION_CHANNEL_ID_POSTFIX_THREE = "_general_default_three"
    private const val NOTIFICATION_CHANNEL_ID_POSTFIX_SILENT = "_general_default_silent"

    private const val NOTIFICATION_CHANNEL_DEFAULT = "default"
    private const val NOTIFICATION_CHANNEL_CUSTOM_SOUND_ONE = "custom_sound_1"
    private const val NOTIFICATION_CHANNEL_CUSTOM_SOUND_TWO = "custom_sound_2"
    private const val NOTIFICATION_CHANNEL_CUSTOM_SOUND_THREE = "custom_sound_3"
    private const val NOTIFICATION_CHANNEL_CUSTOM_SOUND_SILENT = "silent_sound"


    @Suppress("DEPRECATION")
    private fun generateNotificationGroupIfNeeded(context: Context, notification: Notification) : Int? {
        val groupList = NUINotificationSharedPreferenceUtils.getGroupsInfo(context)

        // Reuses the id already stored for this exact group name, so a group keeps one summary id
        // for as long as its entry is stored.
        for (groupId in groupList.keys) {
            groupList[groupId]?.let{ groupName ->
                if (notification.group == groupName) {
                    return groupId
                }
            }
        }

        // [Important] group limit setting
        // Normal case remove group id, when user swipe notification up or down.
        // Abnormal case remove group id, when user delete app's cache and data.
        for (groupId in NOTIFICATION_DEFAULT_GROUP_ID until NOTIFICATION_GROUP_LIMIT) {
            // Takes the lowest free id and persists the map at once. For example, with ids 1 and 3
            // stored, the new group gets 2. If all 999 ids are taken, null is returned and the
            // caller posts no summary.
            if (!groupList.containsKey(groupId)) {
                groupList[groupId] = notification.group
                NUINotificationSharedPreferenceUtils.setGroupsInfo(context, groupList)
                return groupId
            }
        }
        return null
    }

    @Suppress("DEPRECATION")
    private fun getCurrentActivatedNotificationCount(
            context: Context,
            notificationManager: NotificationManager,
            group: String,
    ) : Int {
        var count = 0
        // Lists this app's currently shown notifications, which include summaries posted earlier.
        val activeNotifications = notificationManager.activeNotifications

        val notificationGroupId = getNotificationGroupId(context, group)

        if (activeNotifications != null) {
            for (notification in activeNotifications) {
                // Skips the group's own summary so that it never counts itself.
                if (notificationGroupId != null && notification.id == notificationGroupId) {
                    continue
                }

                // Matches by substring of the system group key, so a group name contained in
                // another group's key is counted for that group too.
                if (notification.groupKey.contains(group)) {
                    // In order to remove banner type group notifications
                    // If group name contains banner keyword, skip counting.
                    if (notification.groupKey.contains(NOTIFICATION_BANNER_KEYWORD)) {
                        continue
                    }
                    count++
                }
            }
        }
        return count
    }

    /**
     * Reverse lookup in the stored map: gives the summary id for a group name, or null when no
     * entry holds it.
     */
    private fun getNotificationGroupId(context: Context, group: String) : Int? {
        NUINotificationSharedPreferenceUtils.getGroupsInfo(context).entries.forEach {
            if (it.value == group) {
                return it.key
            }
        }
        return null
    }

    @SuppressLint("DiscouragedApi")
    private fun isExistSoundFile(context: Context, sound: String): Boolean {
        // getIdentifier returns 0 when the app package has no raw resource with this name.
        val resNameForSound = context.resources.getIdentifier(sound, "raw", context.packageName)
        if (resNameForSound != 0) {
            return true
        }
        return false
    }

    @Suppress("DEPRECATION")
    private fun notifyGroupNotification(context: Context, notification: Notification) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        try {
            val group = notification.group
            var notificationId = getNotificationGroupId(context, group)
            val currentCount = getCurrentActivatedNotificationCount(context, manager, notification.group)

            // 기존에 id가 없는 경우 id를 새로 생성
            if (notificationId == null) {
                // 알림이 2개 이상인 경우에만 summary Notification 추가
                if (currentCount <= 1) {
                    // With no stored id, a summary is only created once at least two counted
                    // notifications are active. For example, a count of 1 returns here without
                    // reserving an id.
                    return
                }
                notificationId = generateNotificationGroupIfNeeded(context, notification)
            } else {
                // An existing summary stays in place when the count is 1. The cleanup pass removes
                // it only when the count reaches 0.
                if (currentCount <= 1) {
                    return // Not needed
                }
            }

            // Starts with an empty channel id, which is replaced below when getChannelId returns a
            // non-empty one. The small icon is copied from the posted notification:
            // smallIcon.resId on P and later, the older icon field before that.
            val builder = NotificationCompat.Builder(context, "")
                    .setSmallIcon(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) notification.smallIcon.resId else notification.icon)
                    .setGroup(notification.group)
                    .setGroupSummary(true)

            val summary: CharSequence? = NXPApplicationConfigManager.getInstance().notificationGroupSummary
            if (summary.isNullOrEmpty()) {
                ToyLog.d(Push.PUSH, "Summary string is empty or null.")
            } else {
                builder.setStyle(NotificationCompat.BigTextStyle().setSummaryText(summary))
            }

            // 노티피케이션 summary 채널 아이디 설정
            val notificationSummaryChannelId = getChannelId(context, null)
            // With a null sound, getChannelId gives the default channel id on O and later and null
            // below O, so older versions keep the empty id.
            if (notificationSummaryChannelId != null && notificationSummaryChannelId.isNotEmpty()) {
                builder.setChannelId(notificationSummaryChannelId)
            }

            if (notificationId != null) {
                // Posting under the stored id replaces any earlier summary for this group instead
                // of adding a second one.
                manager.notify(notificationId, builder.build())
            }
        } catch (e: Exception) {
            // Any exception while building or posting the summary is only logged, so notify itself
            // never fails here.
            ToyLog.d(Push.PUSH, "Current android SDK version is not included setGroupSummary Methods.")
        }
    }

    @Suppress("DEPRECATION")
    fun cancel(context: Context, notificationId : Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 1. 노티피케이션 Open시 notify에서 생성한 객체로 노티피케이션 삭제
        manager.cancel(notificationId)

        // 2. 1번 내용으로 노티피케이션의 모든 객체가 삭제된 경우, 그룹화된 Summary Notification을 삭제
        cancelInvalidGroupNotification(context, manager)
    }

    @Suppress("DEPRECATION")
    fun cancelInvalidGroupNotification(context: Context, notificationManager: NotificationManager) {
        val groupList = NUINotificationSharedPreferenceUtils.getGroupsInfo(context)

        // removeIf on the entries view edits the map in place. Each group with zero counted
        // notifications has its summary cancelled by id and its entry dropped.
        groupList.entries.removeIf { (groupId, groupName) ->
            if (getCurrentActivatedNotificationCount(context, notificationManager, groupName) == 0) {
                notificationManager.cancel(groupId)
                true
            } else {
                false
            }
        }
        // The map is written back even when nothing was removed.
        NUINotificationSharedPreferenceUtils.setGroupsInfo(context, groupList)
    }

    /**
     * Returns null below Android O. Otherwise it creates a channel and returns its id, which is
     * NUIFcmUtil's default id unless a known custom sound applies.
     */
    fun getChannelId(context: Context, sound: String?) : String? {
        var channelId: String? = null

        // Android O이상에서ChannelId를 설정할 수 있음
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If getInstance(true) throws, the config manager is initialized with the application
            // manager instance and used instead.
            val appConfig = try {
                NXPApplicationConfigManager.getInstance(true)
            } catch (e: Exception) {
                ToyLog.e(Push.PUSH, "In setChannelIdIfNeed, NXPApplicationConfigManager is not initialized. $e")
                NXPApplicationConfigManager.getInstance()
                        .apply { initialize(NXPApplicationManager.getInstance()) }
            }
            val serviceId = appConfig.serviceId

            // default channelId
            var notificationChannelId = NUIFcmUtil.getDefaultChannelId()
            var notificationChannelName = ""
            // A custom channel is picked only when the sound exists as a raw resource; the name is
            // lowercased just for the comparison. For example, "custom_sound_2" gives serviceId +
            // "_general_default_two" with channel name "custom_sound_2". "default" or any unlisted
            // name keeps the default id and an empty name.
            if (!sound.isNullOrEmpty() && isExistSoundFile(context, sound)){
                when (sound.lowercase(Locale.getDefault())) {
                    NOTIFICATION_CHANNEL_CUSTOM_SOUND_ONE -> {
                        notificationChannelId =
                            serviceId + NUINotificationManager.NOTIFICATION_CHANNEL_ID_POSTFIX_ONE
                        notificationChannelName =
                            NUINotificationManager.NOTIFICATION_CHANNEL_CUSTOM_SOUND_ONE
                    }
                    NOTIFICATION_CHANNEL_CUSTOM_SOUND_TWO -> {
                        notificationChannelId =
                            serviceId + NUINotificationManager.NOTIFICATION_CHANNEL_ID_POSTFIX_TWO
                        notificationChannelName =
                            NUINotificationManager.NOTIFICATION_CHANNEL_CUSTOM_SOUND_TWO
                    }
                    NOTIFICATION_CHANNEL_CUSTOM_SOUND_THREE -> {
                        notificationChannelId =
                            serviceId + NUINotificationManager.NOTIFICATION_CHANNEL_ID_POSTFIX_THREE
                        notificationChannelName =
                            NUINotificationManager.NOTIFICATION_CHANNEL_CUSTOM_SOUND_THREE
                    }
                    NOTIFICATION_CHANNEL_CUSTOM_SOUND_SILENT -> {
                        notificationChannelId =
                            serviceId + NUINotificationManager.NOTIFICATION_CHANNEL_ID_POSTFIX_SILENT
                        notificationChannelName =
                            NUINotificationManager.NOTIFICATION_CHANNEL_CUSTOM_SOUND_SILENT
                    }
                    NOTIFICATION_CHANNEL_DEFAULT -> {
                        // 기본값이 설정 되어 있으므로 skip
                    }
                }
            }
            // Runs on every call, including for the default channel, always with the label
            // "General Notifications".
            NUIFcmUtil.createNotificationChannel(
                context,
                notificationChannelId,
                "General Notifications",
                notificationChannelName
            )
            channelId = notificationChannelId
        }

        return channelId
    }

    @Suppress("DEPRECATION")
    fun notify(context: Context, notification: Notification, notificationId: Int) {
        // The grouping step runs only when the group name exists and lacks ".banner". A null group
        // makes the check null rather than false, so ungrouped notifications get no summary
        // handling.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 1. 노티피케이션 생성
        manager.notify(notificationId, notification)

        // 2. 배너 타입 노티피케이션 생성이 아닌경우에만, 그룹화된 Notification을 생성
        if(notification.group?.contains(NOTIFICATION_BANNER_KEYWORD) == false) {
            // 2-1. Notification의 Count를 계산하여 무효한 Group Notification Id를 제거
            cancelInvalidGroupNotification(context, manager)
            // 2-2. 유효성 처리 이후 Group Notification을 생성
            notifyGroupNotification(context, notification)
        }
    }
}
