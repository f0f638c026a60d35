package com.callalin.nxplay.safetycenter;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.view.View;

import com.callalin.nxplay.R;

/**
 * Home screen shortcut buttons of the safety center screens, by classId: 2 the login alarm screen's
 * shortcut, which opens the login alarm through ENTER_NEXON_SESSION_ALARM. A pinned shortcut is
 * asked for where the launcher supports it, else the launcher's install broadcast is sent.
 */
public final class NXPNexonOTPActivity$18 implements View.OnClickListener {
    public final Object this$0;
    public final int classId;

    public NXPNexonOTPActivity$18(Object owner, int classId) {
        this.this$0 = owner;
        this.classId = classId;
    }

    @Override
    public final void onClick(View view) {
        NXPLoginAlarmActivity activity = (NXPLoginAlarmActivity) this$0;
        try {
            Intent shortcut = new Intent("com.callalin.nxplay.intent.action.ENTER_NEXON_SESSION_ALARM");
            shortcut.putExtra("nexonSessionAlarm", true);
            shortcut.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            String title = activity.getString(R.string.shortcut_title_nexon_login_alarm);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
                if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                    ShortcutInfo info = new ShortcutInfo.Builder(activity, title)
                            .setIcon(Icon.createWithResource(activity, R.drawable.launcher_secu_logout))
                            .setShortLabel(title)
                            .setIntent(shortcut)
                            .build();
                    shortcutManager.requestPinShortcut(info, null);
                    return;
                }
            }
            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(activity, R.drawable.launcher_secu_logout));
            intent.putExtra("duplicate", false);
            activity.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
