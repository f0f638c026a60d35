package kr.co.callalin.npaccount.auth.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.request.NXToyRequest;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.games.Games;
import com.callalin.toyserver.ToyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.auth.result.NXToyEmailPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyPhoneNumberPolicyResult;
import kr.co.callalin.npaccount.games.request.NXPCreateMetaInfoRequest;
import kr.co.callalin.npaccount.games.result.NXPGameMetaInfoResult;

/** The account SDK's own requests, sent by the core postman to the Toy server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class NpaccountRequestTest {
    private ToyServerStub server;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        Games.getInstance().setGameServerCode("");
        NXToySessionManager.getInstance().onUpdateUser(
                new NXToySession("4321", NXToyLoginType.LoginTypeGuest.value, "token-np"));
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static NXToyResult post(NXToyRequest request) throws InterruptedException {
        AtomicReference<NXToyResult> result = new AtomicReference<>();
        NXToyRequestPostman.getInstance().postRequest(request, result::set);
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no result reached the listener", result.get());
        return result.get();
    }

    @Test
    public void putEmailPolicySubscribesTheSessionUser() throws Exception {
        NXToyResult result = post(new NXToyPutEmailPolicyRequest("user@example.com"));

        assertEquals(NXToyErrorCode.SUCCESS.getCode(), result.errorCode);
        assertTrue(result instanceof NXToyEmailPolicyResult);
        assertEquals(1, ((NXToyEmailPolicyResult) result).result.isSubscription);
    }

    @Test
    public void deletePhoneNumberPolicyUnsubscribes() throws Exception {
        NXToyResult result = post(new NXToyDeletePhoneNumberPolicyRequest("01012345678"));

        assertTrue(result instanceof NXToyPhoneNumberPolicyResult);
        assertEquals(0, ((NXToyPhoneNumberPolicyResult) result).result.isSubscription);
    }

    @Test
    public void createGameMetaInfoGoesToTheGamesPath() throws Exception {
        NXToyResult result = post(new NXPCreateMetaInfoRequest("4321", "w1", "c1", Collections.singletonMap("level", "3")));

        assertEquals(NXToyErrorCode.SUCCESS.getCode(), result.errorCode);
        assertTrue(result instanceof NXPGameMetaInfoResult);
        assertEquals(1, server.requestCount());
    }
}
