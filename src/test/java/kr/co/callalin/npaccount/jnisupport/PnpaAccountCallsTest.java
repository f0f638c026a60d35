package kr.co.callalin.npaccount.jnisupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.ui.push.NUIFcmUtil;
import com.callalin.platform.ui.web.NUIInAppWebFragment;
import com.callalin.toyserver.ToyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.request.NXPDeleteAccountRequest;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.auth.result.NXToyNexonSNResult;
import kr.co.callalin.toy.android.ui.board.NPCSDialog;
import kr.co.callalin.toy.android.ui.board.NPNCSDialog;

/** The engine's account calls that reach a request or a screen: the Nexon SN by ID, a deleted user's recovery, the custom web view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class PnpaAccountCallsTest {
    private ToyServerStub server;
    private Activity activity;
    private NPAccount account;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NXToySessionManager.getInstance().onUpdateUser(new NXToySession("1001", NPAccount.LoginTypeGuest, "npt-1001"));
        account = NPAccount.getInstance(activity);
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer reached the listener", value.get());
        return value.get();
    }

    @Test
    public void nexonSNOfANexonComAccountComesFromTheServer() throws Exception {
        AtomicReference<NXToyResult> answer = new AtomicReference<>();
        NPAccountJNISupport.getNexonSN(account, activity, "gamer", "pw-gamer", false, answer::set);
        NXToyNexonSNResult result = (NXToyNexonSNResult) await(answer::get);
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), result.errorCode);
        assertTrue(result.result.nexonSN >= 1_000_000L);
    }

    @Test
    public void nexonSNWithAWrongPasswordIsRefused() throws Exception {
        AtomicReference<NXToyResult> answer = new AtomicReference<>();
        NPAccountJNISupport.getNexonSN(account, activity, "gamer", "wrong", false, answer::set);
        assertEquals(NXToyErrorCode.INVALID_ARGS.getCode(), await(answer::get).errorCode);
    }

    @Test
    public void deletedUserIsRecoveredAndSignedInAgain() throws Exception {
        AtomicReference<NXToyResult> deleted = new AtomicReference<>();
        NXToyRequestPostman.getInstance().postRequest(new NXPDeleteAccountRequest(), deleted::set);
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), await(deleted::get).errorCode);

        AtomicReference<NXToyResult> recovered = new AtomicReference<>();
        NPAccountJNISupport.recoverUser(account, activity, recovered::set);
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), await(recovered::get).errorCode);
        assertEquals("1001", NXToySessionManager.getInstance().getSession().getUserId());
        assertTrue(NXToySessionManager.getInstance().getSession().getNptoken().startsWith("npt-1001-r"));
    }

    @Test
    public void userNotBeingDeletedIsNotRecovered() throws Exception {
        AtomicReference<NXToyResult> recovered = new AtomicReference<>();
        NPAccountJNISupport.recoverUser(account, activity, recovered::set);
        assertEquals(NXToyErrorCode.INVALID_ARGS.getCode(), await(recovered::get).errorCode);
    }

    @Test
    public void customWebShowsThePageWithinTheGamesMarginsUntilClosed() throws Exception {
        AtomicReference<NXToyResult> shown = new AtomicReference<>();
        NPAccountJNISupport.showCustomWeb(account, activity, "0 100 0 50", shown::set);
        AtomicReference<NXToyResult> loaded = new AtomicReference<>();
        NPAccountJNISupport.goCustomWebUrl(account, activity, server.baseUrl() + "/event", "id=7", loaded::set);
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), await(loaded::get).errorCode);
        shadowOf(Looper.getMainLooper()).idle();

        NUIInAppWebFragment page = (NUIInAppWebFragment) activity.getFragmentManager().findFragmentByTag("NUIInAppWebFragment");
        assertEquals(server.baseUrl() + "/event?id=7", page.getNuiInAppWeb().getRequest().getUrl());
        assertEquals(100, page.getNuiInAppWeb().getWebSettings().getMargins().top);

        AtomicReference<NXToyResult> closed = new AtomicReference<>();
        NPAccountJNISupport.closeCustomWeb(account, activity, closed::set);
        await(closed::get);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("NUIInAppWebFragment"));
    }

    @Test
    public void helpCenterOpensItsPageUntilClosed() throws Exception {
        AtomicReference<NXToyCloseResult> closed = new AtomicReference<>();
        NPAccountJNISupport.showHelpCenter(account, activity, "{\"questionInfos\":[\"stage 3\"]}", closed::set);
        NPCSDialog dialog = await(() -> (NPCSDialog) activity.getFragmentManager().findFragmentByTag(NPCSDialog.TAG));
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup pages = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.getView()).getChildAt(1);
        String url = shadowOf((android.webkit.WebView) pages.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/cc?gid="));
        try (Scanner in = new Scanner(new URL(url).openStream()).useDelimiter("\\A")) {
            String gid = url.substring((server.baseUrl() + "/cc?gid=").length()).split("&")[0];
            assertFalse(gid.isEmpty());
            assertTrue(in.next().contains("Help center of game " + java.net.URLDecoder.decode(gid, "UTF-8")));
        }
        dialog.onBackPressed();
        assertEquals("customerCenter", await(closed::get).screenName);
    }

    @Test
    public void helpCenterClosedReleasesItsPage() throws Exception {
        AtomicReference<NXToyCloseResult> closed = new AtomicReference<>();
        NPAccountJNISupport.showHelpCenter(account, activity, "{}", closed::set);
        NPCSDialog dialog = await(() -> (NPCSDialog) activity.getFragmentManager().findFragmentByTag(NPCSDialog.TAG));
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup pages = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.getView()).getChildAt(1);
        android.webkit.WebView page = (android.webkit.WebView) pages.getChildAt(0);
        dialog.onBackPressed();
        await(closed::get);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).wasDestroyCalled());
    }

    @Test
    public void customerCenterOpensAsTheSignedInUser() throws Exception {
        NPAccountJNISupport.showNexonCustomerCenter(account, activity, "", null);
        NPNCSDialog dialog = await(() -> (NPNCSDialog) activity.getFragmentManager().findFragmentByTag(NPNCSDialog.TAG));
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup pages = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.getView()).getChildAt(1);
        String url = shadowOf((android.webkit.WebView) pages.getChildAt(0)).getLastLoadedUrl();
        try (Scanner in = new Scanner(new URL(url).openStream()).useDelimiter("\\A")) {
            assertTrue(url, in.next().contains("Customer center of Player 1001"));
        }
    }

    @Test
    public void unregisteringPushRemovesTheDevicesToken() throws Exception {
        new NUIFcmUtil().storeRegistrationToken(activity, "fcm-token-1");
        AtomicReference<NXToyResult> answer = new AtomicReference<>();
        NPAccountJNISupport.unregisterPush(account, answer::set);
        // Firebase has no project here: its own token's deletion fails and is reported.
        assertEquals(NXToyErrorCode.CODE_PUSH_UNKNOWN_ERROR.getCode(), await(answer::get).errorCode);
        assertEquals("", new NUIFcmUtil().getRegistrationToken(activity));
    }
}
