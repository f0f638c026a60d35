package com.callalin.nxplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.callalin.nxplay.custom.NXPPopupActivity;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeWebViewActivity;
import com.callalin.nxplay.pointshop.NXPPointShopProductListActivity;
import com.callalin.nxplay.prime.NXPPrimeShopProductListActivity;
import com.callalin.nxplay.prime.NXPTENCouponBrowserActivity;
import com.callalin.nxplay.safetycenter.loginalarm.NXPLoginAlarmMainFragment;
import com.callalin.nxplay.safetycenter.loginalarm.NXPNXLogoutActivity;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * Title-bar buttons of the screens: a push popup's view opens what the push links to, an official
 * friend's page menu copies its link, the shops' and pages' close and back buttons close them, and
 * the title bar's back reports the Nexon sign-out screen's result.
 */
@RunWith(RobolectricTestRunner.class)
public class AppScreenButtonsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(context).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(context).getEditor().putString("ACCESSTOKEN", "token").putString("playID", "Alice").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(context, screen)).setup().get();
    }

    @Test
    public void popupViewOpensThePushsPage() {
        NXPPopupActivity popup = open(NXPPopupActivity.class, new Intent().putExtra("msg", "news").putExtra("webSiteURL", "https://example.test/news"));
        popup.findViewById(R.id.btnPopupView).performClick();
        assertEquals("https://example.test/news", shadowOf(popup).getNextStartedActivity().getDataString());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void officialPageMenuCopiesItsLink() {
        NXPOfficialFriendHomeWebViewActivity page = open(NXPOfficialFriendHomeWebViewActivity.class,
                new Intent().putExtra("linkurl", "https://example.test/official").putExtra("playID", "off-1"));
        page.findViewById(R.id.btnOfficialHomeMenu).performClick();
        View menu = page.findViewById(R.id.ly_menu_list);
        assertEquals(View.VISIBLE, menu.getVisibility());
        ((android.view.ViewGroup) menu).getChildAt(0).performClick();
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.test/official", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(View.GONE, menu.getVisibility());
        page.findViewById(R.id.btnOfficialHomeClose).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void closeAndBackButtonsCloseTheirScreens() {
        Activity[] screens = {
                open(NXPPointShopProductListActivity.class, new Intent()),
                open(NXPPrimeShopProductListActivity.class, new Intent()),
                open(NXPTENCouponBrowserActivity.class, new Intent().putExtra("linkurl", "http://127.0.0.1:9/coupon")),
                open(NXPWebViewActivity.class, new Intent().putExtra("url", "http://127.0.0.1:9/page"))};
        int[] buttons = {R.id.btnPointShopClose, R.id.btnPrimeShopClose, R.id.layout_close, R.id.btnWebViewBack};
        for (int i = 0; i < screens.length; i++) {
            screens[i].findViewById(buttons[i]).performClick();
            assertTrue(screens[i].getClass().getSimpleName(), screens[i].isFinishing());
        }
    }

    @Test
    public void titleBarBackReportsTheSignOutScreensResult() {
        NXPNXLogoutActivity screen = open(NXPNXLogoutActivity.class, new Intent());
        screen.findViewById(R.id.headerBackLayout).performClick();
        assertTrue(shadowOf(screen).getResultIntent().hasExtra(NXPLoginAlarmMainFragment.loginAlarmResultKey));
        assertTrue(screen.isFinishing());
    }
}
