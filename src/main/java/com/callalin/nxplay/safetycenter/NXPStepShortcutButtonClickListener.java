package com.callalin.nxplay.safetycenter;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.view.View;

import com.callalin.nxplay.R;

/**
 * The disposable (PC bang) login screen's shortcut button: puts the PC bang login on the home
 * screen (ENTER_NEXON_PCBANG_LOGIN), pinned where the launcher supports it, else through the
 * launcher's install broadcast.
 */
public final class NXPStepShortcutButtonClickListener implements View.OnClickListener {
    public final NXPDisposableLoginActivity activity;

    public NXPStepShortcutButtonClickListener(NXPDisposableLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent shortcut = new Intent("com.callalin.nxplay.intent.action.ENTER_NEXON_PCBANG_LOGIN");
            shortcut.putExtra("nexonPCBangLogin", true);
            shortcut.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            String title = activity.getString(R.string.shortcut_title_nexon_pcbang_login);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
                if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                    shortcutManager.requestPinShortcut(new ShortcutInfo.Builder(activity, title)
                            .setIcon(Icon.createWithResource(activity, R.drawable.launcher_secu_pcroom))
                            .setShortLabel(title)
                            .setIntent(shortcut)
                            .build(), null);
                    return;
                }
            }
            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(activity, R.drawable.launcher_secu_pcroom));
            intent.putExtra("duplicate", false);
            activity.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
