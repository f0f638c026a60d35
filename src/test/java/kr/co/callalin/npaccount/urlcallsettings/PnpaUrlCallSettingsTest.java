package kr.co.callalin.npaccount.urlcallsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.games.Games;
import com.callalin.platform.ui.web.NUIWebDialogBase;
import com.callalin.toyserver.ToyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.NXPGetUrlCallSettingsResult;

/** Deep links (PLCC), through NPAccount as the JNI support calls it: fetched per placement, kept by the request cache, then opened by their type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class PnpaUrlCallSettingsTest {
    private ToyServerStub server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        Games.getInstance().setGameServerCode("");
        NXToySessionManager.getInstance().onUpdateUser(
                new NXToySession("4321", NXToyLoginType.LoginTypeGuest.value, "token-np"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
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
        return value.get();
    }

    private NXPGetUrlCallSettingsResult fetch(String... placementIds) throws InterruptedException {
        AtomicReference<NXPGetUrlCallSettingsResult> result = new AtomicReference<>();
        NPAccount.getInstance(activity).getPLCCInfo(activity, Arrays.asList(placementIds), result::set);
        assertNotNull("no answer", await(result::get));
        return result.get();
    }

    private NXToyResult show(String placementId) throws InterruptedException {
        AtomicReference<NXToyResult> result = new AtomicReference<>();
        NPAccount.getInstance(activity).showPLCC(activity, placementId, result::set);
        return await(result::get);
    }

    @Test
    public void settingsAreFetchedCachedAndOpenedByType() throws Exception {
        NXPGetUrlCallSettingsResult fetched = fetch("web-1", "browser-2", "other-3", "none-4");
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), fetched.errorCode);
        assertEquals(3, fetched.result.urlCallSettings.size());
        assertEquals(1, server.requestCount());

        assertEquals(3, fetch("web-1", "browser-2", "other-3", "none-4").result.urlCallSettings.size());
        assertEquals("the second fetch is served by the request cache", 1, server.requestCount());

        AtomicReference<NXToyResult> closed = new AtomicReference<>();
        NPAccount.getInstance(activity).showPLCC(activity, "web-1", closed::set);
        NUIWebDialogBase dialog = await(() -> (NUIWebDialogBase) activity.getFragmentManager().findFragmentByTag("NUIWeb"));
        assertNotNull("the web view link is not shown", dialog);
        assertEquals(server.baseUrl() + "/plcc/web-1", dialog.getWebInfo().getUrl());
        dialog.onBackPressed();
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), await(closed::get).errorCode);

        assertEquals(NXToyErrorCode.URL_CALL_SETTINGS_BROWSER_NOT_FOUND.getCode(), show("browser-2").errorCode);
        assertEquals(NXToyErrorCode.URL_CALL_SETTINGS_INVALID_LINK_TYPE.getCode(), show("other-3").errorCode);
        assertEquals(NXToyErrorCode.URL_CALL_SETTINGS_EMPTY_DATA.getCode(), show("none-4").errorCode);
    }

    @Test
    public void placementsWithoutLinksAreEmptyDataAndNotCached() throws Exception {
        assertEquals(NXToyErrorCode.URL_CALL_SETTINGS_EMPTY_DATA.getCode(), fetch("none-5").errorCode);
        assertEquals(NXToyErrorCode.URL_CALL_SETTINGS_EMPTY_DATA.getCode(), fetch("none-5").errorCode);
        assertEquals(2, server.requestCount());

        assertEquals(NXToyErrorCode.URL_CALL_SETTINGS_INVALID_PARAMETER.getCode(), fetch("web-6", " ").errorCode);
        NXToySessionManager.getInstance().onUpdateUser(null);
        assertEquals(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), fetch("web-6").errorCode);
        assertEquals(2, server.requestCount());
    }
}
