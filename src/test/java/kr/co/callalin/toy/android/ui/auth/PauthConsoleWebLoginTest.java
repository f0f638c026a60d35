package kr.co.callalin.toy.android.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import androidx.browser.customtabs.CustomTabsService;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.toyserver.ToyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import kotlin.Unit;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult;

/**
 * The console web login: the sign-in page opens in a Custom Tab, and the ticket it ends with is
 * exchanged on the server (ToyServerStub) for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class PauthConsoleWebLoginTest {
    private ToyServerStub server;
    private Activity activity;
    private ToyLoginResult result;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NXToySessionManager.getInstance().onUpdateUser(null);
        // A browser with the Custom Tabs service.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "org.example.browser";
        service.serviceInfo.name = "org.example.browser.TabsService";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("org.example.browser"), service);
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private void signInOnThePage(String resultUri) throws InterruptedException {
        new NPConsoleWebLoginSelector().show(activity, r -> {
            result = r;
            return Unit.INSTANCE;
        });
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(page);
        NPAccount.getInstance(activity).onActivityResult(activity, page.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("ResultUri", resultUri), null);
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void pageTicketSignsTheUserIn() throws Exception {
        signInOnThePage("nxptoy://signinresult?web_ticket=wt-42&signed_in_by=psn");

        assertEquals(NXToyErrorCode.SUCCESS.getCode(), result.errorCode);
        assertEquals(NXToyLoginType.LoginTypePSN.getValue(), result.result.loginType);
        NXToySession session = NXToySessionManager.getInstance().getValidSession();
        assertEquals("1399662", session.getUserId());
        assertEquals(NXToyLoginType.LoginTypePSN.getValue(), session.getType());
    }

    @Test
    public void refusedTicketLeavesNobodySignedIn() throws Exception {
        signInOnThePage("nxptoy://signinresult?web_ticket=expired-7&signed_in_by=xbox");

        assertEquals(NXToyErrorCode.INVALID_ARGS.getCode(), result.errorCode);
        assertNull(NXToySessionManager.getInstance().getValidSession());
    }
}
