package com.callalin.platform.ui.auth.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class PlatformWebOAuthViewTypeTest {

    @Test
    public void customTabOnlyWhenABrowserOffersTheService() {
        Application app = RuntimeEnvironment.getApplication();
        NUIWebOAuthViewTypeFinder finder = new NUIWebOAuthViewTypeFinder();

        Pair<NUIWebOAuthViewTypeFinder.ViewType, String> none = finder.getLaunchingViewTypeAndPackage(app);
        assertEquals(NUIWebOAuthViewTypeFinder.ViewType.WEB, none.getFirst());
        assertEquals("", none.getSecond());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser);
        // A browser without the Custom Tabs service still means the in-app web view.
        assertEquals(NUIWebOAuthViewTypeFinder.ViewType.WEB, finder.getLaunchingViewTypeAndPackage(app).getFirst());

        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "org.example.browser";
        service.serviceInfo.name = "org.example.browser.TabsService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("org.example.browser"), service);

        Pair<NUIWebOAuthViewTypeFinder.ViewType, String> tab = finder.getLaunchingViewTypeAndPackage(app);
        assertEquals(NUIWebOAuthViewTypeFinder.ViewType.CUSTOM_TAB, tab.getFirst());
        assertEquals("org.example.browser", tab.getSecond());
    }
}
