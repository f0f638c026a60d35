package com.callalin.nxplay.setting;

import static com.callalin.Finger.tap;
import static com.callalin.Finger.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPIntroActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The settings screens' buttons: the popup alarm's OK stores the choice, the notification settings'
 * Notification types row opens the kinds, a home-screen shortcut made
 * by the shortcut screen opens its screen, the app info's Update and policy buttons open their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingScreenButtonsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void alarmPopupOkStoresTheChoice() {
        NXPSettingAlarmPopupActivity screen = Robolectric.buildActivity(NXPSettingAlarmPopupActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.alarm_popup_listView);
        list.performItemClick(null, 1, 1);
        screen.findViewById(R.id.btnOk).performClick();
        assertEquals(1, NXPPrefCtl.getInstance(app).getAlarmPopupType());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("alarmPopup", -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void notificationTypesRowOpensTheKinds() {
        NXPSettingAlarmActivity screen = Robolectric.buildActivity(NXPSettingAlarmActivity.class).setup().get();
        tap(find(screen.getWindow().getDecorView(), screen.getString(R.string.config_alarm_range)));
        assertEquals(NXPSettingAlarmRangeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void madeShortcutOpensItsScreen() {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(app);
        pref.getPref().edit().putString("ACCESSTOKEN", "token").commit();
        pref.setNexonComID("comid");
        pref.setNexonSN("12345");
        NXPSettingShortCutActivity screen = Robolectric.buildActivity(NXPSettingShortCutActivity.class).setup().get();
        screen.findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());

        Intent playPass = null;
        int made = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (!"com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) continue;
            Intent shortcut = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            ResolveInfo opens = app.getPackageManager().resolveActivity(shortcut, 0);
            assertEquals(shortcut.getAction(), NXPIntroActivity.class.getName(), opens.activityInfo.name);
            made++;
            if (shortcut.hasExtra("playPass")) playPass = shortcut;
        }
        assertEquals(5, made);

        NXPIntroActivity intro = Robolectric.buildActivity(NXPIntroActivity.class, playPass).setup().get();
        ShadowLooper.idleMainLooper();
        Intent main = shadowOf(intro).getNextStartedActivity();
        assertTrue(main.getBundleExtra("com.callalin.nxplay.app_landing_bundle_key").getBoolean("playPass"));
    }

    @Test
    public void appInfoUpdateAndPolicyButtonsOpenTheirPages() throws Exception {
        NXPApiStubServer server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(app).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        PackageInfo web = new PackageInfo();
        web.packageName = "com.google.android.webview";
        web.versionName = "120.0";
        web.applicationInfo = new ApplicationInfo();
        web.applicationInfo.packageName = web.packageName;
        shadowOf(app.getPackageManager()).installPackage(web);
        ShadowWebView.setCurrentWebViewPackage(web);
        NXPPrefCtl.getInstance(app).getPref().edit().putString("LASTESTVERSION", "999.0.0").putString("ACCESSTOKEN", "token")
                .putString("guid", "77").putString("npToken", "np").commit();
        NXPSettingInfoActivity screen = Robolectric.buildActivity(NXPSettingInfoActivity.class).setup().get();
        screen.findViewById(R.id.btnUpdate).performClick();
        assertEquals("market://details?id=com.callalin.nxplay", shadowOf(screen).getNextStartedActivity().getDataString());
        try {
            assertTrue(page(screen, R.id.btnPrivacyPolicy).contains("policy/privacy.aspx"));
            assertTrue(page(screen, R.id.btnNexonCashTerms).contains("policy/stipulation.aspx"));
        } finally {
            server.stop();
            System.clearProperty("nxplay.api.baseUrl");
        }
    }

    // the address of the page that the button opens, once the web sign-in token is in
    private static String page(Activity screen, int button) {
        screen.findViewById(button).performClick();
        Intent started = null;
        for (long end = System.currentTimeMillis() + WaitDeadline.MILLIS; started == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(screen).getNextStartedActivity();
        }
        return Uri.decode(started.getDataString());
    }
}
